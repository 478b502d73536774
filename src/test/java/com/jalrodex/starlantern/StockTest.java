package com.jalrodex.starlantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.starlantern.manage.basicmanage.devicemend.DeviceMendCheckMachineActivity;
import com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.MaterialDetailActivity;
import com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.MaterialStorageActivity;
import com.jalrodex.starlantern.manage.basicmanage.productstorage.ProductStorageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class StockTest extends TestSupport {

    /**
     * Phone number each test here signs in with.
     */
    private static final String LEADER = "13800000004";

    @Test
    public void machineRepair() {
        signIn(LEADER);
        Activity list = open("jalrodex://leaderDeviceRepair");
        // Collapsed, only the group names show.
        assertEquals("冲压\n装配\n", texts(rows(list, R.id.prv_devicemendmachinelist)));
        // Clicking a group expands its machines under it; clicking it again collapses them.
        row(rows(list, R.id.prv_devicemendmachinelist), 0, R.id.ll_item).performClick();
        assertEquals("冲压\n冲床1号\n冲床2号\n装配\n", texts(rows(list, R.id.prv_devicemendmachinelist)));
        row(rows(list, R.id.prv_devicemendmachinelist), 0, R.id.ll_item).performClick();
        assertEquals("冲压\n装配\n", texts(rows(list, R.id.prv_devicemendmachinelist)));

        // Machine m1 shows as working, with its operator.
        DeviceMendCheckMachineActivity machine = open("jalrodex://deviceMendCheckMachine?machineId=m1");
        assertEquals("工作中", text(machine, R.id.tv_machine_state_desc));
        assertEquals("张三", text(machine, R.id.tv_act_name));
        // Sending it to repair closes the screen and stores status 2.
        click(machine, R.id.tv_machine_state);
        assertTrue(machine.isFinishing());
        assertEquals(2, server.find("machines", "machineId", "m1").get("status").getAsInt());

        // Reopened in status 2, the button offers to restore, which stores status 1.
        machine = open("jalrodex://deviceMendCheckMachine?machineId=m1");
        assertEquals("恢复正常", text(machine, R.id.tv_machine_state));
        click(machine, R.id.tv_machine_state);
        assertEquals(1, server.find("machines", "machineId", "m1").get("status").getAsInt());

        Activity history = open("jalrodex://leaderDeviceHistory");
        row(rows(history, R.id.prv_devicemendmachinelist), 0, R.id.ll_item).performClick();
        // Expanded, the history lists each machine with its repair count.
        assertEquals("冲压\n冲床1号（维修1次）\n冲床2号（维修1次）\n", texts(rows(history, R.id.prv_devicemendmachinelist)));
        // Position 1 is m1, and clicking it starts m1's machine link.
        rows(history, R.id.prv_devicemendmachinelist).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("jalrodex://deviceMendCheckMachine?machineId=m1", shadowOf(app()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void machineOfAnotherStatusIsSentWhatTheScreenShows() {
        signIn(LEADER);
        // In status 3 the button offers repair, and sending stores 2 just as from working.
        server.find("machines", "machineId", "m3").addProperty("status", 3);
        DeviceMendCheckMachineActivity machine = open("jalrodex://deviceMendCheckMachine?machineId=m3");
        assertEquals("设备维修", text(machine, R.id.tv_machine_state));
        click(machine, R.id.tv_machine_state);
        assertEquals("设备已进入维修中", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.find("machines", "machineId", "m3").get("status").getAsInt());
    }

    @Test
    public void materialInStorage() throws Exception {
        signIn(LEADER);
        Activity orders = open("jalrodex://saleOrderList");
        // Only o2 waits for material storage.
        assertEquals("杭州钱塘五金\n刘主管\n2026-12-02\no2\n", texts(rows(orders, R.id.prv_sale_order_list)));
        rows(orders, R.id.prv_sale_order_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        MaterialStorageActivity storage = next();
        RecyclerView rows = rows(storage, R.id.prv_material_storage);
        // The screen shows o2's process 装配 and its 颜色 value 黑色.
        assertTrue(texts(rows).contains("装配\n颜色\n黑色"));
        ((TextView) row(rows, 2, R.id.et_num)).setText("300");
        addPhoto(storage);
        addPhoto(storage);
        // Row 4 holds the photo tiles: two photos plus the add tile make three.
        ViewGroup photos = (ViewGroup) row(rows(storage, R.id.prv_material_storage), 4, R.id.fl_add_pic);
        assertEquals(3, photos.getChildCount());
        // Cancelling the first photo leaves one photo and the add tile.
        photos.getChildAt(0).findViewById(R.id.iv_cancel).performClick();
        assertEquals(2, ((ViewGroup) row(rows(storage, R.id.prv_material_storage), 4, R.id.fl_add_pic)).getChildCount());

        click(storage, R.id.tv_sure_storage);
        assertTrue(storage.isFinishing());
        // Stored quantity is 300 and one image remains after the cancel.
        assertEquals(300, server.find("materialStocks", "orderId", "o2").get("quantity").getAsInt());
        assertEquals(1, server.find("materialStocks", "orderId", "o2").getAsJsonArray("images").size());
        // Once stored, o2 leaves the pending list, which is then empty.
        assertEquals("", texts(rows(orders, R.id.prv_sale_order_list)));
    }

    @Test
    public void materialInStorageWantsQuantityAndPhotoAndTakesFourPhotos() throws Exception {
        signIn(LEADER);
        MaterialStorageActivity missing = open("jalrodex://materialStorage?orderId=o9");
        // For o9 submitting leaves the screen open.
        click(missing, R.id.tv_sure_storage);
        assertFalse(missing.isFinishing());
        MaterialStorageActivity storage = open("jalrodex://materialStorage?orderId=o2");
        click(storage, R.id.tv_sure_storage);
        // Quantity is checked before photos.
        assertEquals("请填写数量", ShadowToast.getTextOfLatestToast());
        ((TextView) row(rows(storage, R.id.prv_material_storage), 2, R.id.et_num)).setText("300");
        click(storage, R.id.tv_sure_storage);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // After four photos the add tile is gone, so no fifth can be added.
        for (int i = 0; i < 4; i++) {
            addPhoto(storage);
        }
        ViewGroup photos = (ViewGroup) row(rows(storage, R.id.prv_material_storage), 4, R.id.fl_add_pic);
        assertEquals(4, photos.getChildCount());
        assertNull(photos.findViewById(R.id.iv_add_pic_warn));
        // None of these submits wrote a stock record for o2.
        assertNull(server.find("materialStocks", "orderId", "o2"));
    }

    @Test
    public void storedMaterials() {
        signIn(LEADER);
        Activity list = open("jalrodex://finishedMaterialList");
        // o1 is listed with 600 stored.
        assertEquals("宁波海天贸易\n孙厂长\n600\n", texts(rows(list, R.id.prv_finish_materiallist)));
        rows(list, R.id.prv_finish_materiallist).findViewHolderForAdapterPosition(0).itemView.performClick();
        MaterialDetailActivity detail = next();
        // Row 3 holds the photos; the second one opens the browser at index 1 over both paths.
        ViewGroup photos = (ViewGroup) row(rows(detail, R.id.prv_material_detail), 3, R.id.fl_add_pic);
        photos.getChildAt(1).findViewById(R.id.iv_image).performClick();
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals(BrowserImageActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(1, browser.getIntExtra("position", -1));
        assertEquals(2, browser.getStringArrayListExtra("filePath").size());

        // Row 1's edit link unlocks the quantity field.
        row(rows(detail, R.id.prv_material_detail), 1, R.id.ll_edit).performClick();
        ((TextView) row(rows(detail, R.id.prv_material_detail), 1, R.id.et_num)).setText("650");
        click(detail, R.id.tv_sure_edit);
        assertTrue(detail.isFinishing());
        assertEquals(650, server.find("materialStocks", "orderId", "o1").get("quantity").getAsInt());
        // The list behind the detail shows the new 650.
        assertEquals("宁波海天贸易\n孙厂长\n650\n", texts(rows(list, R.id.prv_finish_materiallist)));
    }

    @Test
    public void storedMaterialChangeRefusesEmptyQuantityAndStaleData() {
        signIn(LEADER);
        MaterialDetailActivity detail = open("jalrodex://materialDetail?orderId=o1");
        row(rows(detail, R.id.prv_material_detail), 1, R.id.ll_edit).performClick();
        ((TextView) row(rows(detail, R.id.prv_material_detail), 1, R.id.et_num)).setText("");
        // An empty quantity is refused with a toast.
        click(detail, R.id.tv_sure_edit);
        assertEquals("请填写数量", ShadowToast.getTextOfLatestToast());
        // Changing lastUpdated on the server after load makes the next save stale, so 650 is
        // refused and 600 stays.
        server.find("materialStocks", "orderId", "o1").addProperty("lastUpdated", "2");
        ((TextView) row(rows(detail, R.id.prv_material_detail), 1, R.id.et_num)).setText("650");
        click(detail, R.id.tv_sure_edit);
        assertEquals("数据已被修改，请刷新后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals(600, server.find("materialStocks", "orderId", "o1").get("quantity").getAsInt());
    }

    @Test
    public void productStockInAndOut() {
        signIn(LEADER);
        Activity in = open("jalrodex://leaderProductInStock");
        // Each row shows what is still to be stored, 50 and 80.
        assertEquals("支架A型\n陈经理\n2026-11-20\n待入库 50件\n底板B型\n刘主管\n2026-12-02\n待入库 80件\n",
                texts(rows(in, R.id.prv_product_sale_list)));
        rows(in, R.id.prv_product_sale_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        ProductStorageActivity stockIn = next();
        // The stock-in form for the first row starts empty, with 100 stored of 500 ordered.
        assertTrue(texts(rows(stockIn, R.id.prv_productstorage)).startsWith("入库数量\n\n已入库\n100\n订单数量\n500\n"));
        ((TextView) row(rows(stockIn, R.id.prv_productstorage), 0, R.id.et_outstorage_num)).setText("30");
        click(stockIn, R.id.tv_sure_storage);
        assertTrue(stockIn.isFinishing());
        // 100 + 30 = 130 stored, and the pending count falls from 50 to 20.
        assertEquals(130, server.find("finishedProducts", "allocateId", "fp1").get("stored").getAsInt());
        assertTrue(texts(rows(in, R.id.prv_product_sale_list)).contains("待入库 20件"));

        Activity out = open("jalrodex://leaderProductOutStock");
        // Only the first product has stock to take out, 90.
        assertEquals("支架A型\n陈经理\n2026-11-20\n库存 90件\n", texts(rows(out, R.id.prv_product_sale_list)));
        rows(out, R.id.prv_product_sale_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        ProductStorageActivity stockOut = next();
        ((TextView) row(rows(stockOut, R.id.prv_productstorage), 0, R.id.et_outstorage_num)).setText("91");
        // 91 is one more than the 90 in stock, so the screen stays open.
        click(stockOut, R.id.tv_sure_storage);
        assertFalse(stockOut.isFinishing());
        ((TextView) row(rows(stockOut, R.id.prv_productstorage), 0, R.id.et_outstorage_num)).setText("90");
        click(stockOut, R.id.tv_sure_storage);
        assertTrue(stockOut.isFinishing());
        // The warehouse's outStock reaches 130 after the 90 go out.
        assertEquals(130, server.find("warehouses", "warehouseId", "wh1").get("outStock").getAsInt());
        // With no stock left, the out-stock list is empty.
        assertEquals("", texts(rows(out, R.id.prv_product_sale_list)));
    }

    @Test
    public void productStockInRefusesMoreThanFinished() {
        signIn(LEADER);
        // type=1 with allocateId opens stock-in for fp1 directly, where 50 wait.
        ProductStorageActivity stockIn = open("jalrodex://productStorage?type=1&allocateId=fp1");
        ((TextView) row(rows(stockIn, R.id.prv_productstorage), 0, R.id.et_outstorage_num)).setText("51");
        // 51 is one more than the 50 pending, so stored stays at 100.
        click(stockIn, R.id.tv_sure_storage);
        assertEquals("入库数量超过待入库数量", ShadowToast.getTextOfLatestToast());
        assertFalse(stockIn.isFinishing());
        assertEquals(100, server.find("finishedProducts", "allocateId", "fp1").get("stored").getAsInt());
    }

    @Test
    public void waterAndElectricityScreenOpens() {
        signIn(LEADER);
        Activity water = open("jalrodex://waterElecNoted");
        // Only checks that the screen shows its button and both entry fields.
        assertEquals("录入", text(water, R.id.tv_noted));
        assertTrue(water.findViewById(R.id.et_waternoted).isShown());
        assertTrue(water.findViewById(R.id.et_electricnoted).isShown());
    }

    /** Picks one photo in the picker that the add tile starts, and waits for its upload. */
    private void addPhoto(MaterialStorageActivity storage) throws Exception {
        // Row 4's add tile starts the picker, and pickPhoto answers it.
        row(rows(storage, R.id.prv_material_storage), 4, R.id.iv_add_pic_warn).performClick();
        pickPhoto(storage);
    }
}
