package com.jalrodex.starlantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.InOutRecordListActivity;
import com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.billnoted.BillNotedActivity;
import com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill.RecordBillActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;



public class FinanceTest extends TestSupport {
    /**
     * The phone number every test in this class signs in with.
     */
    private static final String CHIEF = "13800000005";

    @Test
    public void incomeAndOutlayRecordsAndADetailWithPhotosAndItsOrder() throws Exception {
        signIn(CHIEF);
        // The ten added outlay records plus the three seeded bills make 13. The first page shows
        // 10, so the pull-up below must bring exactly the remaining 3.
        for (int i = 0; i < 10; i++) {
            server.list("bills").add(record("bx" + i, "outlay"));
        }
        Activity list = open("jalrodex://inOutRecordList");
        assertEquals(10, rows(list, R.id.prv_inoutrecordlist).getAdapter().getItemCount());
        // a failed pull-up or pull-down, and one past the last page, ends its indicator
        offline();
        assertFalse(stillLoading(list, R.id.prv_inoutrecordlist, true));
        assertFalse(stillLoading(list, R.id.prv_inoutrecordlist, false));
        // Back online before the real pull-up, so that it succeeds and can be told apart from the
        // failed loads above.
        online();
        pullUp(list, R.id.prv_inoutrecordlist);
        RecyclerView rows = rows(list, R.id.prv_inoutrecordlist);
        assertEquals(13, rows.getAdapter().getItemCount());
        assertFalse(stillLoading(list, R.id.prv_inoutrecordlist, true));
        // Each row shows three lines: name, signed amount, date. The added copies carry a later
        // date than the seeded bills, so they come first and the seeded rows end the list with the
        // oldest last.
        assertTrue(texts(rows).endsWith("孙厂长\n-800.00\n2026-12-10\n孙厂长\n+1000.00\n2026-12-05\n孙厂长\n+2000.00\n2026-11-25\n"));

        // Position 12 is the last of the 13 rows, the oldest seeded bill, which the detail shows
        // as +2000.00.
        rows.findViewHolderForAdapterPosition(12).itemView.performClick();
        Activity detail = next();
        assertEquals("+2000.00", text(detail, R.id.tv_record_money));
        assertEquals("宁波海天贸易", text(detail, R.id.tv_client_name));
        ((ViewGroup) detail.findViewById(R.id.ll_add_pic)).getChildAt(0).findViewById(R.id.iv_desc).performClick();
        // The first photo tile starts the image browser and passes the photo's address as the
        // first entry of the "filePath" string list extra.
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals(BrowserImageActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.example.com/bill/b1-1.jpg", browser.getStringArrayListExtra("filePath").get(0));

        // the order's screen is another area's: stand in for its route to see the link started
        ComponentName sale = new ComponentName(app(), "com.jalrodex.starlantern.manage.chief.sale.ChiefSaleDetailActivity");
        // Registering the activity with a VIEW filter for the jalrodex scheme and the
        // chiefSaleDetail host lets the ll_order click resolve and be recorded as a started
        // activity.
        ShadowPackageManager packages = shadowOf(app().getPackageManager());
        packages.addActivityIfNotPresent(sale);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("jalrodex");
        filter.addDataAuthority("chiefSaleDetail", null);
        packages.addIntentFilterForActivity(sale, filter);
        click(detail, R.id.ll_order);
        // The detail passes its order's id, o1, as the orderId query parameter.
        assertEquals("jalrodex://chiefSaleDetail?orderId=o1", shadowOf(app()).getNextStartedActivity().getDataString());

        // a refresh that finds no records empties the list
        server.data.add("bills", new JsonArray());
        pullDown(list, R.id.prv_inoutrecordlist);
        // getChildCount counts the laid-out row views, so 0 means no row is drawn after the
        // refresh.
        assertEquals(0, rows(list, R.id.prv_inoutrecordlist).getChildCount());
    }

    @Test
    public void recordABillWithPhotosAndAnOrder() throws Exception {
        signIn(CHIEF);
        InOutRecordListActivity list = open("jalrodex://inOutRecordList");
        click(list, R.id.iv_title_right);
        RecordBillActivity bill = next();
        // Four picks give four children and no separate add tile. Deleting one and confirming
        // leaves three photos plus the add tile again: the count stays 4, the last child's iv_desc
        // is visible, and the saved bill later carries 3 photos.
        for (int i = 0; i < 4; i++) {
            addPhoto(bill);
        }
        ViewGroup pics = bill.findViewById(R.id.ll_add_pic);
        assertEquals(4, pics.getChildCount());
        pics.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        confirm();
        assertEquals(4, pics.getChildCount());
        assertEquals(View.VISIBLE, pics.getChildAt(3).findViewById(R.id.iv_desc).getVisibility());

        click(bill, R.id.ll_bind);
        Activity search = next();
        // a search that finds nothing empties the rows of the one before
        searchOrder(search, "o");
        // The keyword "o" matches two orders, so the following search with no match must clear
        // those two rows.
        assertEquals(2, rows(search, R.id.prv_searchorder).getChildCount());
        searchOrder(search, "无此订单");
        assertEquals(0, rows(search, R.id.prv_searchorder).getChildCount());
        searchOrder(search, "底板");
        RecyclerView orders = rows(search, R.id.prv_searchorder);
        assertEquals(1, orders.getAdapter().getItemCount());
        // Picking the single match closes the search screen and fills the bill's client name from
        // that order.
        orders.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(search.isFinishing());
        assertEquals("杭州钱塘五金", text(bill, R.id.tv_client_name));

        type(bill, R.id.et_money, "1500");
        click(bill, R.id.tv_submit);
        assertEquals("录入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bill.isFinishing());
        // The amount is looked up as "1500.0", so the typed "1500" is stored as a decimal number
        // rather than as the typed text.
        JsonObject saved = server.find("bills", "amount", "1500.0");
        assertEquals("o2", saved.get("orderId").getAsString());
        // No type was chosen on this screen, so the saved bill is income by default.
        assertEquals("income", saved.get("type").getAsString());
        assertEquals(3, saved.getAsJsonArray("photos").size());
        // The new bill heads the list once the bill screen has finished.
        assertTrue(texts(rows(list, R.id.prv_inoutrecordlist)).startsWith("孙厂长\n+1500.00\n"));
    }

    @Test
    public void recordABillRefusesEmptyAndZeroAmountsAndUnlinksItsOrder() throws Exception {
        signIn(CHIEF);
        RecordBillActivity bill = open("jalrodex://recordBill");
        addPhoto(bill);
        // A photo alone does not allow submitting; an empty amount gives the fill-in toast.
        click(bill, R.id.tv_submit);
        assertEquals("请填写新收款", ShadowToast.getTextOfLatestToast());
        // Spaces around a lone dot count as empty, just as no amount does.
        type(bill, R.id.et_money, " . ");
        click(bill, R.id.tv_submit);
        assertEquals("请填写新收款", ShadowToast.getTextOfLatestToast());
        // Zero is told apart from empty and gets the change-it toast instead.
        type(bill, R.id.et_money, "0");
        click(bill, R.id.tv_submit);
        assertEquals("请修改新收款", ShadowToast.getTextOfLatestToast());
        // None of the three refused submits reached the server: only the three seeded bills
        // remain.
        assertEquals(3, server.list("bills").size());

        click(bill, R.id.ll_bind);
        Activity search = next();
        searchOrder(search, "o1");
        rows(search, R.id.prv_searchorder).findViewHolderForAdapterPosition(0).itemView.performClick();
        // tv_delete unlinks the chosen order and hides its row, and the saved bill then has an
        // empty orderId rather than o1.
        click(bill, R.id.tv_delete);
        assertEquals(View.GONE, bill.findViewById(R.id.ll_order).getVisibility());
        type(bill, R.id.et_money, "20.5");
        click(bill, R.id.tv_submit);
        assertEquals("", server.find("bills", "amount", "20.5").get("orderId").getAsString());
    }

    @Test
    public void materialsListAndADetailWithPhotos() {
        signIn(CHIEF);
        // Setting 150 out on o1's stock makes the expected numbers: 600 in minus 150 out leaves
        // 450, shown in both the list and the detail.
        server.find("materialStocks", "orderId", "o1").addProperty("outQuantity", 150);
        Activity list = open("jalrodex://materialList");
        RecyclerView rows = rows(list, R.id.prv_materiallist);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).startsWith("宁波海天贸易\n订单数量\n500件\n原料库存\n450\n订单编号\no1\n"));
        row(rows, 0, R.id.ll_item).performClick();
        Activity detail = next();
        RecyclerView items = rows(detail, R.id.prv_materialdetail);
        assertTrue(texts(items).contains("订单金额\n6250.00\n已入库\n600\n已出库\n150\n库存\n450\n"));
        ((ViewGroup) row(items, 6, R.id.ll_add_pic)).getChildAt(0).findViewById(R.id.iv_desc).performClick();
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals("https://www.example.com/upload/o1_1.jpg", browser.getStringArrayListExtra("filePath").get(0));
    }

    @Test
    public void productsListPagedAndADetail() throws Exception {
        signIn(CHIEF);
        // Each of the eleven added orders has one product record with 5 in stock. With the one
        // seeded product that makes 12: 10 on the first page and 2 after the pull-up.
        for (int i = 0; i < 11; i++) {
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "x" + i);
            order.addProperty("quantity", 10);
            server.list("orders").add(order);
            JsonObject product = new JsonObject();
            product.addProperty("warehouseId", "whx" + i);
            product.addProperty("orderId", "x" + i);
            product.addProperty("inStock", 5);
            server.list("warehouses").add(product);
        }
        Activity list = open("jalrodex://chiefProductList");
        assertEquals(10, rows(list, R.id.rv_product).getAdapter().getItemCount());
        offline();
        // While offline the pull-up indicator must end without loading anything.
        assertFalse(stillLoading(list, R.id.rv_product, true));
        online();
        pullUp(list, R.id.rv_product);
        RecyclerView rows = rows(list, R.id.rv_product);
        assertEquals(12, rows.getAdapter().getItemCount());
        // The added orders have no creation date, so that line shows an empty value.
        assertTrue(texts(rows).endsWith("订单编号: x10\n创建日期: \n库存\n5\n"));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next();
        String shown = texts(rows(detail, R.id.prv_productdetail));
        assertTrue(shown.startsWith("订单编号: o1\n创建时间: 2026-11-20\n客户\n宁波海天贸易\n"));
        // The detail's stock line follows from its counts: 100 in minus 40 out leaves 60.
        assertTrue(shown, shown.endsWith("订单数量\n500件\n已入库\n100\n已出库\n40\n库存\n60\n订单需求\n材质\nQ235\n厚度\n2mm\n"));
    }

    @Test
    public void budgetFinanceAndBillNotingScreensOpen() {
        signIn(CHIEF);
        Activity budget = open("jalrodex://chiefBudgetAdjust");
        assertEquals("收支记录", text(budget, R.id.title));
        // Typing a keyword makes the clear icon visible.
        type(budget, R.id.et_search, "电费");
        assertEquals(View.VISIBLE, budget.findViewById(R.id.iv_clear).getVisibility());

        Activity finance = open("jalrodex://financialManage");
        assertEquals("财务管理", text(finance, R.id.title));
        // The date picker opens as a dialog, found as the latest shown dialog.
        click(finance, R.id.iv_select_date);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Activity orders = open("jalrodex://billSaleOrderList");
        RecyclerView rows = rows(orders, R.id.prv_billsaleorderlist);
        // Four sale orders are listed, and a row click opens bill noting for that order.
        assertEquals(4, rows.getAdapter().getItemCount());
        row(rows, 0, R.id.ll_item).performClick();
        Activity noted = next();
        assertTrue(noted instanceof BillNotedActivity);
        assertEquals("账款录入", text(noted, R.id.title));
    }

    /**
     * Builds a bill from a deep copy of seeded b3, so the seed itself is unchanged. The copy gets
     * a new id, the given type and a date later than the seeded bills, so these copies sort first
     * in the list.
     */
    private JsonObject record(String id, String type) {
        JsonObject bill = server.find("bills", "billId", "b3").deepCopy();
        bill.addProperty("billId", id);
        bill.addProperty("type", type);
        bill.addProperty("date", "2026-12-20");
        return bill;
    }


    /** Taps the add tile and picks a photo, which is uploaded. */
    private void addPhoto(RecordBillActivity bill) throws Exception {
        ViewGroup pics = bill.findViewById(R.id.ll_add_pic);
        // The last child is the add tile, so each call appends a photo in front of it.
        pics.getChildAt(pics.getChildCount() - 1).findViewById(R.id.iv_desc).performClick();
        pickPhoto(bill);
    }

    /**
     * Types the keyword and then sends the keyboard's search action straight to the field. It then
     * calls await() before callers read the result rows.
     */
    private void searchOrder(Activity search, String keyword) {
        type(search, R.id.et_search, keyword);
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await();
    }
}
