package com.jalrodex.starlantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.starlantern.manage.chief.createorder.CreateOrderActivity;
import com.jalrodex.starlantern.manage.chief.createorder.StorageMaterialListActivity;
import com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder.NotedOrderDetailActivity;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.ChooseClientActivity;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.SaleOrderNoteActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


public class SaleTest extends TestSupport {

    /**
     * Runs before each test, so every screen below is opened with this account already signed in.
     */
    @Before
    public void signInChief() {
        signIn("13800000005");
    }

    @Test
    public void salesOrdersListDetailAndHistory() throws Exception {
        // Ten extra orders, each with a matching sale order, push the list past its first page;
        // with the two orders already on the server that makes twelve.
        for (int i = 0; i < 10; i++) {
            server.list("orders").add(JsonParser.parseString("{orderId:x" + i + ",name:x,customerId:k3,quantity:10,allocated:0,unit:件,price:1,createdAt:'2026-10-0" + i + "'}"));
            server.list("saleOrders").add(JsonParser.parseString("{orderId:x" + i + ",companyId:c1,amount:10,workflowId:wf1,properties:[],salespersonId:u5,lastUpdated:''}"));
        }
        Activity list = open("jalrodex://chiefSaleList");
        // Only the first page of ten shows before any pull-up.
        assertEquals(10, rows(list, R.id.rv_chief_sale).getAdapter().getItemCount());
        pullUp(list, R.id.rv_chief_sale);
        RecyclerView rows = rows(list, R.id.rv_chief_sale);
        // One pull-up brings the remaining two: 10 + 2 = 12.
        assertEquals(12, rows.getAdapter().getItemCount());
        // Position 1 is order o1, already on the server, with 6250.00 ordered and 3000.00
        // received.
        assertEquals("宁波海天贸易\n订单金额\n6250.00\n已收款\n3000.00\n订单编号: o1\n创建日期: 2026-11-20\n", texts(rows.findViewHolderForAdapterPosition(1).itemView));

        // Damage is set on task t1 before the detail opens, so the detail must read it from the
        // server; it shows up as 残品 3件.
        server.find("machineTasks", "taskId", "t1").addProperty("damage", 3);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity detail = next();
        RecyclerView sections = rows(detail, R.id.rv_sale);
        String shown = texts(sections);
        // 3250.00 matches 6250.00 minus the 3000.00 received shown in the list row.
        assertTrue(shown, shown.contains("3250.00") && shown.contains("库存 600件") && shown.contains("材质\nQ235\n厚度\n2mm")
                && shown.contains("成品出库\n已出库 40件") && shown.contains("残品\n3件"));
        // Clicking the handling round in section 1 expands per-machine progress inside the same
        // list, so the rows are read again afterwards.
        row(sections, 1, R.id.tv_handling_round).performClick();
        assertTrue(texts(rows(detail, R.id.rv_sale)).contains("冲床1号: 80/200件"));
        // The history link in section 2 opens the change history of this order.
        row(rows(detail, R.id.rv_sale), 2, R.id.ll_history).performClick();
        Activity history = next();
        shown = texts(rows(history, R.id.rv_history));
        // The entry names who changed the order quantity and shows its value before and after, 400
        // to 500.
        assertTrue(shown.contains("操作人员: 孙厂长\n2026-11-21 10:00:00\n订单数量\n修改前\n400\n修改后\n500"));
        // Pulling down reloads from the first page and must show exactly the same text.
        pullDown(history, R.id.rv_history);
        assertEquals(shown, texts(rows(history, R.id.rv_history)));
        // a pull-up after the last page ends at once
        assertFalse(stillLoading(history, R.id.rv_history, true));
    }

    @Test
    public void noteANewSalesOrder() {
        Activity list = open("jalrodex://chiefSaleList");
        // tv_right on the list opens the note form for a new sale order.
        click(list, R.id.tv_right);
        SaleOrderNoteActivity note = next();
        RecyclerView form = rows(note, R.id.prv_sale_order_note);
        // The choose-client icon in row 1 starts the chooser for a result; chooseClient picks
        // position 2 and hands it back.
        row(form, 1, R.id.iv_choose_client).performClick();
        ChooseClientActivity chooser = chooseClient(note, 2);
        RecyclerView clients = rows(chooser, R.id.prv_choose_client);
        assertEquals("吴先生", ((TextView) row(clients, 2, R.id.tv_name)).getText().toString());
        assertEquals("13900000003", ((TextView) row(clients, 2, R.id.tv_phone)).getText().toString());

        // The form is looked up again after the result so its rows reflect the chosen client.
        form = rows(note, R.id.prv_sale_order_note);
        ((TextView) row(form, 3, R.id.et_order_amount)).setText("80");
        ((TextView) row(form, 3, R.id.et_order_money)).setText("960");
        // Row 7 picks a process; its attribute field is then read and typed at row 8.
        row(form, 7, R.id.ll_item).performClick();
        ((TextView) row(rows(note, R.id.prv_sale_order_note), 8, R.id.et_attribute)).setText("红色");
        // another process picked and typed in, then this one again: each row shows its own value
        row(rows(note, R.id.prv_sale_order_note), 5, R.id.rl_chooseprocess).performClick();
        row(rows(note, R.id.prv_sale_order_note), 6, R.id.ll_item).performClick();
        // The other process starts with an empty attribute, not the 红色 typed for the first.
        assertEquals("", ((TextView) row(rows(note, R.id.prv_sale_order_note), 8, R.id.et_attribute)).getText().toString());
        ((TextView) row(rows(note, R.id.prv_sale_order_note), 8, R.id.et_attribute)).setText("Q235");
        row(rows(note, R.id.prv_sale_order_note), 5, R.id.rl_chooseprocess).performClick();
        row(rows(note, R.id.prv_sale_order_note), 7, R.id.ll_item).performClick();
        // Back on the first process, its own value 红色 returns.
        assertEquals("红色", ((TextView) row(rows(note, R.id.prv_sale_order_note), 8, R.id.et_attribute)).getText().toString());
        click(note, R.id.tv_sure_order);

        // A successful submit shows the success toast and closes the form.
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(note.isFinishing());
        // The new sale order is index 2, after the two already on the server.
        JsonObject sale = server.list("saleOrders").get(2).getAsJsonObject();
        // Only the chosen process's attribute is sent; the Q235 typed for the other process is
        // left out.
        assertEquals("[{\"颜色\":\"红色\"}]", sale.get("properties").toString());
        JsonObject order = server.find("orders", "orderId", sale.get("orderId").getAsString());
        // The client picked at chooser position 2 is stored as customer k3 on the new order.
        assertEquals("k3", order.get("customerId").getAsString());
        // The list left open behind the form shows the new order first, with the 960 typed as its
        // money.
        assertTrue(texts(rows(list, R.id.rv_chief_sale)).startsWith("上海东方机电\n订单金额\n960.00"));
    }

    @Test
    public void anIncompleteSalesOrderIsNotSent() {
        // Opened straight by route, with no list behind it.
        SaleOrderNoteActivity note = open("jalrodex://saleOrderNote");
        RecyclerView form = rows(note, R.id.prv_sale_order_note);
        ((TextView) row(form, 1, R.id.et_client)).setText("新客户");
        // Client name and process are given but no quantity or money, so the form counts as
        // incomplete.
        row(form, 6, R.id.ll_item).performClick();
        click(note, R.id.tv_sure_order);
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());
        // Still only the two sale orders that were there before.
        assertEquals(2, server.list("saleOrders").size());
    }

    @Test
    public void editAnOrder() {
        NotedOrderDetailActivity edit = open("jalrodex://notedOrderDetail?orderId=o2");
        RecyclerView form = rows(edit, R.id.prv_notedorderdetail);
        // Row 1's edit link unlocks the client section; current values then show as hints, not as
        // text.
        row(form, 1, R.id.tv_edit_info).performClick();
        form = rows(edit, R.id.prv_notedorderdetail);
        assertEquals("杭州钱塘五金", ((TextView) row(form, 2, R.id.et_client)).getHint().toString());
        row(form, 2, R.id.iv_choose_client).performClick();
        // Picking chooser position 0 fills the contact hint from that client.
        chooseClient(edit, 0);
        assertEquals("陈经理", ((TextView) row(rows(edit, R.id.prv_notedorderdetail), 2, R.id.et_contact_name)).getHint().toString());
        // Row 5 unlocks the process section, row 6 opens the process choices and row 7 picks one,
        // whose attributes then sit at rows 9 and 10.
        row(rows(edit, R.id.prv_notedorderdetail), 5, R.id.tv_edit_info).performClick();
        row(rows(edit, R.id.prv_notedorderdetail), 6, R.id.rl_chooseprocess).performClick();
        row(rows(edit, R.id.prv_notedorderdetail), 7, R.id.ll_item).performClick();
        form = rows(edit, R.id.prv_notedorderdetail);
        assertEquals("材质", ((TextView) row(form, 9, R.id.tv_attribute_desc)).getText().toString());
        ((TextView) row(form, 9, R.id.et_attribute)).setText("不锈钢");
        ((TextView) row(form, 10, R.id.et_attribute)).setText("3mm");
        // another process picked, then this one again: its values stay
        row(rows(edit, R.id.prv_notedorderdetail), 6, R.id.rl_chooseprocess).performClick();
        row(rows(edit, R.id.prv_notedorderdetail), 8, R.id.ll_item).performClick();
        // Row 8 is the order's saved process; its stored value 黑色 shows as a hint.
        assertEquals("黑色", ((TextView) row(rows(edit, R.id.prv_notedorderdetail), 9, R.id.et_attribute)).getHint().toString());
        row(rows(edit, R.id.prv_notedorderdetail), 6, R.id.rl_chooseprocess).performClick();
        row(rows(edit, R.id.prv_notedorderdetail), 7, R.id.ll_item).performClick();
        // Saving asks for confirmation first.
        click(edit, R.id.tv_sure_edit);
        confirm();

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject sale = server.find("saleOrders", "orderId", "o2");
        // Re-picking the first process keeps workflow wf1 on the sale order.
        assertEquals("wf1", sale.get("workflowId").getAsString());
        // Both attributes of the re-picked process keep the values typed before switching away.
        assertEquals("[{\"材质\":\"不锈钢\"},{\"厚度\":\"3mm\"}]", sale.get("properties").toString());
        assertEquals("k1", server.find("orders", "orderId", "o2").get("customerId").getAsString());
        // k1 is the client chosen at position 0; its stored phone is checked.
        assertEquals("13900000001", server.find("customers", "customerId", "k1").get("phone").getAsString());
        Activity history = open("jalrodex://chiefSaleHistory?orderId=o2");
        String shown = texts(rows(history, R.id.rv_history));
        // The history records both changed fields, client and process, each with before and after
        // values.
        assertTrue(shown, shown.contains("客户名称\n修改前\n杭州钱塘五金\n修改后\n宁波海天贸易") && shown.contains("工艺\n修改前\n装配\n修改后\n冲压"));
    }

    @Test
    public void editIsRefusedBelowAllocatedOrWhenChangedMeanwhile() {
        // Order o1 starts at quantity 500.
        NotedOrderDetailActivity edit = open("jalrodex://notedOrderDetail?orderId=o1");
        row(rows(edit, R.id.prv_notedorderdetail), 3, R.id.tv_edit_info).performClick();
        ((TextView) row(rows(edit, R.id.prv_notedorderdetail), 4, R.id.et_order_amount)).setText("200");
        // A quantity of 200 is refused: the screen stays open and the server still holds 500.
        click(edit, R.id.tv_sure_edit);
        confirm();
        assertFalse(edit.isFinishing());
        assertEquals(500, server.find("orders", "orderId", "o1").get("quantity").getAsInt());

        ((TextView) row(rows(edit, R.id.prv_notedorderdetail), 4, R.id.et_order_amount)).setText("600");
        // lastUpdated changes on the server after the screen loaded, so even 600 is refused, and
        // the one modification record already there stays the only one.
        server.find("saleOrders", "orderId", "o1").addProperty("lastUpdated", "2026-12-16 08:00:00");
        click(edit, R.id.tv_sure_edit);
        confirm();
        assertFalse(edit.isFinishing());
        assertEquals(500, server.find("orders", "orderId", "o1").get("quantity").getAsInt());
        assertEquals(1, server.list("saleModifications").size());

        // the order's process no longer offered: its specification waits for one to be picked
        server.find("workflows", "workflowId", "wf1").addProperty("companyId", "c0");
        // Reopened after workflow wf1 moved to company c0, the screen still shows the saved
        // process name, but submitting without picking one is refused as incomplete.
        edit = open("jalrodex://notedOrderDetail?orderId=o1");
        row(rows(edit, R.id.prv_notedorderdetail), 5, R.id.tv_edit_info).performClick();
        assertEquals("冲压", ((TextView) row(rows(edit, R.id.prv_notedorderdetail), 6, R.id.tv_choose_process_name)).getText().toString());
        click(edit, R.id.tv_sure_edit);
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productionOrderFromStoredMaterial() throws Exception {
        // Starts from the stored-material list so its refresh after creating can be checked.
        StorageMaterialListActivity list = open("jalrodex://storageMaterialList");
        RecyclerView rows = rows(list, R.id.prv_storage_material_list);
        // Row 0 is order o1 with 600 in stock.
        assertEquals("宁波海天贸易\n业务员\n孙厂长\n原料库存\n600件\n", texts(row(rows, 0, R.id.ll_item)));
        row(rows, 0, R.id.ll_item).performClick();
        CreateOrderActivity create = next();
        RecyclerView form = rows(create, R.id.prv_create_order);
        assertTrue(texts(form).contains("陈经理\n联系电话\n13900000001") && texts(form).contains("工艺\n冲压\n材质\nQ235"));
        ((TextView) row(form, 3, R.id.et_produce_num)).setText("150");
        click(create, R.id.tv_createOrder);

        assertEquals("订单生成成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        // o1's stock gets outQuantity 150, and the list behind shows 600 - 150 = 450.
        assertEquals(150, server.find("materialStocks", "orderId", "o1").get("outQuantity").getAsInt());
        assertTrue(texts(rows(list, R.id.prv_storage_material_list)).contains("450件"));

        // a first load that fails leaves the list empty; a pull-up then brings the rows
        offline();
        list = open("jalrodex://storageMaterialList");
        online();
        pullUp(list, R.id.prv_storage_material_list);
        // The single row is o1.
        assertEquals(1, rows(list, R.id.prv_storage_material_list).getAdapter().getItemCount());
    }

    @Test
    public void productionOrderRefusesEmptyQuantityAndMoreThanStored() {
        CreateOrderActivity create = open("jalrodex://createOrder?orderId=o1");
        RecyclerView form = rows(create, R.id.prv_create_order);
        // Clicking with the quantity empty only shows the toast.
        click(create, R.id.tv_createOrder);
        assertEquals("请填写生产数量", ShadowToast.getTextOfLatestToast());
        ((TextView) row(form, 3, R.id.et_produce_num)).setText("601");
        // 601 is one more than the 600 stored, so nothing is written: no outQuantity on the stock
        // and no production order.
        click(create, R.id.tv_createOrder);
        assertFalse(create.isFinishing());
        assertFalse(server.find("materialStocks", "orderId", "o1").has("outQuantity"));
        assertEquals(0, server.list("productionOrders").size());
    }

    @Test
    public void incomeOfAnOrderWithPhotos() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten added income bills of 10 each for o1; with o1's two existing bills that makes
            // twelve.
            server.list("bills").add(JsonParser.parseString("{billId:n" + i + ",orderId:o1,amount:10,type:income,photos:[],note:'',date:'2026-12-1" + i + "',userId:u5}"));
        }
        Activity income = open("jalrodex://checkIncomeDetail?orderId=o1");
        // The first page holds ten.
        assertEquals(10, rows(income, R.id.prv_checkincomedetail).getAdapter().getItemCount());
        pullUp(income, R.id.prv_checkincomedetail);
        RecyclerView rows = rows(income, R.id.prv_checkincomedetail);
        assertEquals(12, rows.getAdapter().getItemCount());
        // Position 11 is not one of the added bills: it shows 2000.00 dated 2026-11-25.
        assertEquals("记录人\n孙厂长\n2000.00\n2026-11-25\n", texts(rows.findViewHolderForAdapterPosition(11).itemView));

        android.view.ViewGroup photos = (android.view.ViewGroup) row(rows, 11, R.id.ll_add_pic);
        // This bill holds two photos.
        assertEquals(2, photos.getChildCount());
        // Clicking the second photo opens the image browser at index 1 over the bill's photo
        // paths.
        photos.getChildAt(1).findViewById(R.id.iv_desc).performClick();
        Intent browse = shadowOf(app()).getNextStartedActivity();
        assertEquals(BrowserImageActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, browse.getIntExtra("position", -1));
        assertEquals("https://www.example.com/bill/b1-2.jpg", browse.getStringArrayListExtra("filePath").get(1));
    }

    @Test
    public void unpaidBillsTotalListAndDetail() throws Exception {
        Activity list = open("jalrodex://unRecvBillList");
        RecyclerView rows = rows(list, R.id.prv_unrecvbilllist);
        // Row 0 is the total header; the two unpaid orders follow, three items in all.
        assertEquals("9250.00", ((TextView) row(rows, 0, R.id.tv_un_payed)).getText().toString());
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 2 is o1, whose 3250.00 matches 6250.00 minus the 3000.00 received.
        assertEquals("3250.00", ((TextView) row(rows, 2, R.id.tv_order_payed)).getText().toString());
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity detail = next();
        String shown = texts(rows(detail, R.id.prv_unrecvbillingdetail));
        assertTrue(shown, shown.startsWith("订单编号: o1\n创建时间: 2026-11-20\n客户信息\n客户名称\n宁波海天贸易") && shown.contains("6250.00\n订单规格\n材质\nQ235"));

        // 21 unpaid orders come in three pages
        for (int i = 0; i < 19; i++) {
            server.list("orders").add(JsonParser.parseString("{orderId:y" + i + ",customerId:k3,quantity:10,allocated:0,unit:件,price:1,createdAt:'2026-01-01'}"));
            server.list("saleOrders").add(JsonParser.parseString("{orderId:y" + i + ",companyId:c1,amount:10,workflowId:wf1,properties:[],salespersonId:u5,lastUpdated:''}"));
        }
        // Pull-down reloads the first ten, then each pull-up adds a page, 10 and then 1, giving 21
        // orders plus the total row, 22 items.
        pullDown(list, R.id.prv_unrecvbilllist);
        pullUp(list, R.id.prv_unrecvbilllist);
        pullUp(list, R.id.prv_unrecvbilllist);
        assertEquals(22, rows(list, R.id.prv_unrecvbilllist).getAdapter().getItemCount());
    }

    /** Picks the client of this row in the chooser that the screen started, and hands it back. */
    private ChooseClientActivity chooseClient(Activity screen, int position) {
        // Takes the request the screen started for a result, so the chooser is built from that
        // same intent.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        ChooseClientActivity chooser = Robolectric.buildActivity(ChooseClientActivity.class, request.intent).setup().get();
        // Waits after setup so the chooser's rows are loaded before one is clicked.
        await();
        row(rows(chooser, R.id.prv_choose_client), position, R.id.ll_item).performClick();
        assertTrue(chooser.isFinishing());
        // Hands the chooser's result intent back to the screen as RESULT_OK, as the system would
        // on return.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Waits again so the caller reads the form after it has taken in the chosen client.
        await();
        return chooser;
    }

}
