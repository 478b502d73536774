/*
 * Covers the worker task screens in Robolectric: picking a machine on the task home, reporting
 * done quantities on the task detail until the task finishes, the machine and history lists with
 * the links they open, task content with cancel, and the scan screen. Navigation is checked
 * through the data URI of the next started activity via nextLink. Confirmations are checked
 * through the latest dialog's message via dialogMessage before confirm() accepts them. Tests sign
 * in with different phone numbers and check what each account may do against server records.
 */
package com.jalrodex.starlantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jalrodex.camera.ScanCamera;
import com.jalrodex.common.activity.CaptureActivity;
import com.jalrodex.starlantern.task.TaskHomeActivity;
import com.jalrodex.starlantern.task.content.TaskContentActivity;
import com.jalrodex.starlantern.task.task.TaskActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskTest extends TestSupport {
    /**
     * Detail link for machine m1; the machines parameter is a JSON array of machine ids.
     */
    private static final String DETAIL_M1 = "jalrodex://workerTaskDetail?machines=[\"m1\"]";

    /**
     * Returns the data URI of the next activity started on the application; with nothing started,
     * getData is called on null and throws.
     */
    private String nextLink() {
        return shadowOf(app()).getNextStartedActivity().getData().toString();
    }

    /**
     * Text of tv_message in the most recently shown dialog.
     */
    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void tasksHomePicksAMachineAndSubmits() {
        signIn("13800000001");
        RecyclerView modules = rows(open("jalrodex://home"), R.id.rv_main);
        // Starts at 1, skipping position 0, and clicks the module whose name is 任务.
        for (int i = 1; i < modules.getAdapter().getItemCount(); i++) {
            if (((TextView) row(modules, i, R.id.tv_name)).getText().toString().equals("任务")) {
                modules.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        TaskHomeActivity home = next();
        RecyclerView rows = rows(home, R.id.rv_task);
        assertTrue(texts(rows).contains("冲床1号"));
        // Row 1 selects m1; the list is looked up again before row 0's submit is clicked.
        row(rows, 1, R.id.ll_select).performClick();
        rows = rows(home, R.id.rv_task);
        row(rows, 0, R.id.tv_submit).performClick();
        assertEquals("确定提交任务?", dialogMessage());
        confirm();
        // Confirming starts the m1 detail and stores an apply by u1 for m1.
        assertEquals(DETAIL_M1, nextLink());
        assertEquals("u1", server.find("machineApplies", "machineId", "m1").get("userId").getAsString());
    }

    @Test
    public void tasksHomeRefusesSeveralMachinesAndAMemberGoesDirectly() {
        signIn("13800000002");
        TaskHomeActivity home = open("jalrodex://taskHome");
        row(rows(home, R.id.rv_task), 2, R.id.ll_select).performClick();
        // This account submits with no dialog, going straight to the m2 detail, and no apply
        // record is written.
        row(rows(home, R.id.rv_task), 0, R.id.tv_submit).performClick();
        assertEquals("jalrodex://workerTaskDetail?machines=[\"m2\"]", nextLink());
        assertNull(server.find("machineApplies", "userId", "u2"));

        // With the first team removed, the first account selects two machines; after confirming, a
        // toast refuses them and no activity starts.
        server.list("teams").remove(0);
        signIn("13800000001");
        home = open("jalrodex://taskHome");
        row(rows(home, R.id.rv_task), 1, R.id.ll_select).performClick();
        row(rows(home, R.id.rv_task), 2, R.id.ll_select).performClick();
        row(rows(home, R.id.rv_task), 0, R.id.tv_submit).performClick();
        confirm();
        assertEquals("不能选择多台机器", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void taskDetailReportsDoneAndFinishesWork() {
        signIn("13800000001");
        // Surplus 7 and two properties, one with an empty value, are set before the detail opens.
        server.find("machineTasks", "taskId", "t1").addProperty("surplus", 7);
        server.find("machineTasks", "taskId", "t1").add("properties", JsonParser.parseString("[{\"规格\": \"长=120\"}, {\"备注\": \"\"}]"));
        TaskActivity task = open(DETAIL_M1);
        RecyclerView rows = rows(task, R.id.rv_task);
        assertTrue(texts(rows).contains("规格\n长=120\n备注\n\n"));
        assertTrue(texts(rows).contains("冲床1号\n剩余数量: 7"));
        assertTrue(texts(rows).contains("支架A型\n总数量: 200"));
        // 10 is more than the 7 left, so the 10 button is disabled.
        assertFalse(row(rows, 3, R.id.tv_submit_10).isEnabled());
        row(rows, 3, R.id.tv_submit_5).performClick();
        await();
        assertEquals("已提交", ShadowToast.getTextOfLatestToast());
        // 7 - 5 = 2 left, and the last work record holds 5.
        assertEquals(2, server.find("machineTasks", "taskId", "t1").get("surplus").getAsInt());
        assertEquals(5, server.list("workRecords").get(server.list("workRecords").size() - 1).getAsJsonObject().get("quantity").getAsInt());

        rows = rows(task, R.id.rv_task);
        // With 2 left the 5 button is disabled.
        assertFalse(row(rows, 3, R.id.tv_submit_5).isEnabled());
        // Two submits of 1 bring the surplus to 0, which brings up the all-done dialog.
        row(rows, 3, R.id.tv_submit_1).performClick();
        await();
        row(rows(task, R.id.rv_task), 3, R.id.tv_submit_1).performClick();
        await();
        assertEquals("当前任务已全部完成", dialogMessage());
        confirm();
        assertTrue(texts(rows(task, R.id.rv_task)).contains("当前任务已全部完成"));

        // Ending work asks for confirmation, then closes the screen and marks t1 finished.
        click(task, R.id.tv_finish);
        confirm();
        assertEquals("已结束工作", ShadowToast.getTextOfLatestToast());
        assertTrue(task.isFinishing());
        assertEquals("finished", server.find("machineTasks", "taskId", "t1").get("status").getAsString());
    }

    @Test
    public void machineTasksAndTaskHistoryOpenTheirLinks() {
        signIn("13800000001");
        Activity machine = open("jalrodex://machine?machineId=m1");
        RecyclerView rows = rows(machine, R.id.rv_machine);
        // m1 shows its current task t1 and a pending task t2.
        assertEquals("历史任务记录\n当前任务\n任务: 支架A型\n剩余数量: 120\n待生产任务\n任务: 支架A型\n剩余数量: 100\n", texts(rows));
        row(rows, 0, R.id.ll_cur).performClick();
        assertEquals("jalrodex://taskContent?taskId=t1", nextLink());
        // Position 1, the pending task, opens t2.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("jalrodex://taskContent?taskId=t2", nextLink());
        row(rows, 0, R.id.ll_history).performClick();
        assertEquals("jalrodex://taskHistory?machineId=m1", nextLink());

        Activity history = open("jalrodex://taskHistory?machineId=m2");
        rows = rows(history, R.id.rv_task);
        // For m2 the history lists t3.
        assertEquals("任务: 支架A型\n总数: 50\n", texts(rows));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("jalrodex://taskContent?taskId=t3", nextLink());
    }

    @Test
    public void taskContentShowsFiguresAndCancelsAsCanDoSays() {
        signIn("13800000004");
        // With this account, task tk1 shows its figures and requirement pairs, and the cancel
        // button reads 结束.
        TaskContentActivity content = open("jalrodex://taskContent?taskId=tk1");
        assertEquals("底板B型", text(content, R.id.tv_task));
        assertEquals("80", text(content, R.id.tv_amount));
        assertTrue(texts(content.findViewById(R.id.ll_requirement)).contains("材料\nQ235钢板\n厚度\n3mm"));
        assertEquals("结束", text(content, R.id.tv_cancel));

        // t2 offers 取消; confirming the dialog cancels it and closes the screen.
        content = open("jalrodex://taskContent?taskId=t2");
        assertEquals("取消", text(content, R.id.tv_cancel));
        click(content, R.id.tv_cancel);
        assertEquals("确认取消任务?", dialogMessage());
        confirm();
        assertTrue(content.isFinishing());
        assertEquals("cancelled", server.find("machineTasks", "taskId", "t2").get("status").getAsString());
    }

    @Test
    public void finishedOrCancelledTasksLeaveTheListsAndWorkersMayNotCancel() {
        signIn("13800000001");
        TaskContentActivity content = open("jalrodex://taskContent?taskId=t1");
        // Signed in with the first account, the cancel button is hidden on t1.
        assertFalse(content.findViewById(R.id.tv_cancel).isShown());
        server.find("machineTasks", "taskId", "t2").addProperty("status", "cancelled");
        Activity machine = open("jalrodex://machine?machineId=m1");
        // The cancelled t2 drops out of the machine screen, leaving one item.
        assertEquals(1, rows(machine, R.id.rv_machine).getAdapter().getItemCount());
        Activity history = open("jalrodex://taskHistory?machineId=m1");
        assertEquals("任务: 支架A型\n总数: 100\n", texts(rows(history, R.id.rv_task)));
    }

    @Test
    public void machineContentShowsTheMachineAndItsOutput() {
        signIn("13800000001");
        Activity content = open("jalrodex://machineContent?machineId=m1");
        // The total 150 is the sum of the per-worker counts, 130 + 20.
        assertEquals("冲床1号\n所属车间: 冲压车间\n累计完成: 150\n张三\n完成数量: 130\n李四\n完成数量: 20\n", texts(rows(content, R.id.rv_machine)));
    }

    @Test
    public void listStatusAndProgressScreensOpenFromTheirRoutes() {
        signIn("13800000001");
        // Pairs of route and expected title; each screen is opened and its title checked.
        String[][] screens = {{"taskList", "待选择的任务"}, {"machineList", "选择机器"},
                {"machineStatus", "查看机器"}, {"taskProgress", "查看相关工序进度"}};
        for (String[] screen : screens) {
            Activity activity = open("jalrodex://" + screen[0]);
            assertEquals(screen[1], text(activity, R.id.title));
        }
    }

    @Test
    public void scanCodePostsItsResultAndTheTaskScreenToastsAFailure() {
        signIn("13800000001");
        TaskHomeActivity home = open("jalrodex://taskHome");
        // The scan icon on row 0 starts the scan route.
        row(rows(home, R.id.rv_task), 0, R.id.iv_scan).performClick();
        assertEquals("jalrodex://scanCode", nextLink());

        open(DETAIL_M1);
        // With ScanCamera.text null the scan fails: the capture screen finishes at once and the
        // failure string is toasted.
        ScanCamera.text = null;
        CaptureActivity scan = open("jalrodex://scanCode");
        assertTrue(scan.isFinishing());
        assertEquals(app().getString(R.string.text_scan_code_fail), ShadowToast.getTextOfLatestToast());
        ScanCamera.text = "m1";
        // Reset clears the earlier toast, so a successful scan with a value must show none.
        ShadowToast.reset();
        open("jalrodex://scanCode");
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
