package com.jalrodex.starlantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrodex.starlantern.manage.basicmanage.jobprocess.AddMemberItemActivity;
import com.jalrodex.starlantern.manage.basicmanage.jobprocess.HaveMemberItemActivity;
import com.jalrodex.starlantern.manage.basicmanage.jobprocess.JobApplyActivity;
import com.jalrodex.starlantern.manage.basicmanage.jobprocess.JobApplyItemActivity;
import com.jalrodex.starlantern.manage.basicmanage.taskasign.AsignTaskActivity;
import com.jalrodex.starlantern.manage.basicmanage.taskasign.TaskDetailActivity;
import com.jalrodex.starlantern.manage.basicmanage.taskfinish.FinishTaskDetailActivity;
import com.jalrodex.starlantern.recyclerview.item.drag.helper.ItemTouchHelperAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class LeaderTest extends TestSupport {
    /**
     * The phone number of the leader account most tests sign in with.
     */
    private static final String LEADER = "13800000004";

    @Test
    public void workshopListsShowBadgesAndOpenTheNextScreen() {
        signIn(LEADER);
        // Each triple is the list link's host, the badge count expected on the first row, and the
        // host of the link that clicking that row starts.
        String[][] hosts = {{"leaderProfession", "6", "jobProcessFItem"}, {"leaderTask", "2", "unAsignTask"}, {"leaderTaskConfirm", "1", "taskFinish"}};
        for (String[] host : hosts) {
            Activity list = open("jalrodex://" + host[0]);
            RecyclerView rows = rows(list, R.id.prv_job_processf);
            assertEquals(2, rows.getAdapter().getItemCount());
            assertEquals("冲压车间", ((TextView) row(rows, 0, R.id.tv_room_num)).getText().toString());
            assertEquals(host[1], ((TextView) row(rows, 0, R.id.tv_msg_num)).getText().toString());
            row(rows, 0, R.id.rl_job_process_item).performClick();
            // Workshop 1 is the first row's workshop, so its id is passed on as workshopId=1.
            assertEquals("jalrodex://" + host[2] + "?workshopId=1", shadowOf(app()).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void staffingApplicationsPageDetailAndAccept() throws Exception {
        signIn(LEADER);
        Activity workshop = open("jalrodex://jobProcessFItem?workshopId=1");
        // Six applications: the first page holds 5 and the pull-up brings the sixth.
        assertEquals("6", text(workshop, R.id.tv_job_apply_num));
        click(workshop, R.id.ll_job_apply);
        JobApplyActivity applies = next();
        assertEquals(5, rows(applies, R.id.prv_jobapply).getAdapter().getItemCount());
        pullUp(applies, R.id.prv_jobapply);
        assertEquals(6, rows(applies, R.id.prv_jobapply).getAdapter().getItemCount());

        rows(applies, R.id.prv_jobapply).findViewHolderForAdapterPosition(0).itemView.performClick();
        JobApplyItemActivity apply = next();
        assertEquals("姓名：王芳", text(apply, R.id.tv_name));
        assertEquals("女", text(apply, R.id.tv_gender));
        // Agreeing closes the detail, marks pa1 accepted and adds u3 to workshop 1. The
        // application list drops back to 5 rows.
        click(apply, R.id.tv_agree);
        assertTrue(apply.isFinishing());
        assertEquals("accepted", server.find("professionApplies", "applyId", "pa1").get("status").getAsString());
        assertNotNull(member("u3", "1"));
        assertEquals(5, rows(applies, R.id.prv_jobapply).getAdapter().getItemCount());
    }

    @Test
    public void staffingAddMembersSearchDetailAndInvite() throws Exception {
        signIn(LEADER);
        // The first page fails (no network); a pull-up then loads it.
        offline();
        Activity search = open("jalrodex://jobAddMember?workshopId=2");
        online();
        // The failed first load leaves the adapter empty until the pull-up.
        assertEquals(0, rows(search, R.id.prv_addMember).getAdapter().getItemCount());
        pullUp(search, R.id.prv_addMember);
        assertEquals(5, rows(search, R.id.prv_addMember).getAdapter().getItemCount());
        // Typing alone filters the list, with no search action, down to the two workers whose
        // names match.
        type(search, R.id.et_search_content, "刘");
        await();
        RecyclerView rows = rows(search, R.id.prv_addMember);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("刘小八", ((TextView) row(rows, 0, R.id.tv_name)).getText().toString());
        row(rows, 0, R.id.ll_job_add_member).performClick();
        AddMemberItemActivity worker = next();
        assertEquals("姓名：刘小八", text(worker, R.id.tv_name));
        // tv_add puts u8 in workshop 2, the workshop the search screen was opened for.
        click(worker, R.id.tv_add);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(member("u8", "2"));
    }

    @Test
    public void staffingMembersDetailAndKickOut() throws Exception {
        signIn(LEADER);
        Activity members = open("jalrodex://jobHaveMember?workshopId=1");
        RecyclerView rows = rows(members, R.id.prv_havemember);
        // Each row shows a name and an age; the age is computed the same way as in the age helper.
        assertEquals("张三\n" + age("1990-05-01") + "\n李四\n" + age("1992-03-12") + "\n", texts(rows));
        // A photo that a row showed goes when rows of workers without one are bound again.
        ((ImageView) row(rows, 0, R.id.riv_avatar)).setImageResource(R.drawable.ic_male_new);
        // The refresh rebinds both rows, and because neither worker has a photo, both avatars must
        // end up with no drawable.
        pullDown(members, R.id.prv_havemember);
        rows = rows(members, R.id.prv_havemember);
        assertNull(((ImageView) row(rows, 0, R.id.riv_avatar)).getDrawable());
        assertNull(((ImageView) row(rows, 1, R.id.riv_avatar)).getDrawable());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        HaveMemberItemActivity member = next();
        assertEquals("姓名：张三", text(member, R.id.tv_name));
        // Kicking the member closes the screen and removes u1 from workshop 1.
        click(member, R.id.tv_kick);
        assertTrue(member.isFinishing());
        assertNull(member("u1", "1"));
    }

    @Test
    public void confirmFinishedTasksWithEditedWorkerQuantity() {
        signIn(LEADER);
        // Adds six copies of r3, one for each of these users with quantity 1, so the task detail
        // has enough worker rows for the scroll below to reuse the edited row's holder.
        for (String userId : new String[]{"u1", "u3", "u7", "u8", "u9", "u10"}) {
            JsonObject extra = server.find("workRecords", "recordId", "r3").deepCopy();
            extra.addProperty("recordId", "r" + userId);
            extra.addProperty("userId", userId);
            extra.addProperty("quantity", 1);
            server.list("workRecords").add(extra);
        }
        Activity list = open("jalrodex://taskFinish?workshopId=1");
        RecyclerView rows = rows(list, R.id.prv_task_finish);
        assertEquals("支架A型\n总数：50\n", texts(rows));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        FinishTaskDetailActivity detail = next();
        rows = rows(detail, R.id.prv_finish_task_detail);
        // Row 2 shows the task's counts: 50 good and 0 bad.
        assertEquals("50", ((TextView) row(rows, 2, R.id.et_success)).getText().toString());
        assertEquals("0", ((TextView) row(rows, 2, R.id.et_bad)).getText().toString());
        assertEquals("李四", ((TextView) row(rows, 4, R.id.tv_name)).getText().toString());
        // ll_change turns row 4, the worker u2 named 李四, into an editable quantity, which is set
        // to 45.
        row(rows, 4, R.id.ll_change).performClick();
        rows = rows(detail, R.id.prv_finish_task_detail);
        ((TextView) row(rows, 4, R.id.et_work_quantity)).setText("45");
        // Scrolled so that the edited row's holder shows other workers, and back.
        scrolled(rows, 2000);
        scrolled(rows, -2000);
        rows = rows(detail, R.id.prv_finish_task_detail);
        // After scrolling away and back, row 4 is still in edit mode and row 5 is not. The edit
        // state stays with the worker and does not move with a reused holder.
        assertEquals(View.GONE, row(rows, 4, R.id.ll_change).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 5, R.id.ll_change).getVisibility());
        // Confirming marks t3 checked and stores 45 for u2. record() also fails if u2 has more
        // than one record on t3. The task then leaves the list.
        click(detail, R.id.tv_sure_finish);
        assertTrue(detail.isFinishing());
        JsonObject task = server.find("machineTasks", "taskId", "t3");
        assertTrue(task.get("checked").getAsBoolean());
        assertEquals(45, record("u2", "t3").get("quantity").getAsInt());
        assertEquals(0, rows(open("jalrodex://taskFinish?workshopId=1"), R.id.prv_task_finish).getAdapter().getItemCount());
    }

    @Test
    public void assignTasksFromOrderToMachineQueue() {
        signIn(LEADER);
        Activity list = open("jalrodex://unAsignTask?workshopId=1");
        RecyclerView rows = rows(list, R.id.prv_unAsignTask);
        assertEquals("订单：支架A型\n总数：200\n订单：底板B型\n总数：200\n", texts(rows));
        // The new name carries # and &, which a URI treats as separators, so the assign screen
        // must show it whole.
        server.find("orders", "orderId", "o2").addProperty("name", "底板B型 #2&3");
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        TaskDetailActivity detail = next();
        rows = rows(detail, R.id.prv_task_detail);
        assertTrue(texts(rows).contains("交货日期\n2027-02-10"));
        // Assigning stays disabled until a machine is chosen: row 7 opens the machine choices and
        // row 8, the first machine, picks 冲床1号.
        assertFalse(detail.findViewById(R.id.tv_asigntask).isEnabled());
        row(rows, 7, R.id.ll_choose_machine).performClick();
        rows = rows(detail, R.id.prv_task_detail);
        row(rows, 8, R.id.rl_item).performClick();
        assertEquals("冲床1号", ((TextView) row(rows(detail, R.id.prv_task_detail), 7, R.id.tv_machine_name)).getText().toString());
        click(detail, R.id.tv_asigntask);
        AsignTaskActivity assign = next();
        assertEquals("底板B型 #2&3", text(assign, R.id.tv_order_name));

        // 201 is one more than the order's 200, so it is refused with the too-large toast.
        type(assign, R.id.et_asign_num, "201");
        click(assign, R.id.tv_sure_asign);
        assertEquals("您分配的任务数量大于已有任务数量", ShadowToast.getTextOfLatestToast());
        type(assign, R.id.et_asign_num, "150");
        click(assign, R.id.tv_sure_asign);
        assertTrue(assign.isFinishing());
        assertTrue(detail.isFinishing());
        // 150 is accepted: both screens close and o2 records 150 allocated. The new machine task,
        // appended last, is waiting at position 2 on m1.
        assertEquals(150, server.find("orders", "orderId", "o2").get("allocated").getAsInt());
        JsonObject task = server.list("machineTasks").get(server.list("machineTasks").size() - 1).getAsJsonObject();
        assertEquals("m1 o2 150 waiting 2", task.get("machineId").getAsString() + " " + task.get("orderId").getAsString() + " "
                + task.get("quantity").getAsInt() + " " + task.get("status").getAsString() + " " + task.get("position").getAsInt());

        // The assign screen is finishing, yet its machine-task link still starts the queue screen.
        click(assign, R.id.rl_check_machine_task);
        assertEquals("machineTask", shadowOf(app()).getNextStartedActivity().getData().getHost());
    }

    // Needs /machine_task, which the task area's routes answer.
    @Test
    public void machineQueueHistoryEndCurrentAndReorder() {
        signIn(LEADER);
        // Copies t2 as t9 at the same position 2, so the reorder below decides which of the two
        // comes first.
        JsonObject extra = server.find("machineTasks", "taskId", "t2").deepCopy();
        extra.addProperty("taskId", "t9");
        extra.addProperty("position", 2);
        server.list("machineTasks").add(extra);
        Activity queue = open("jalrodex://machineTask?machineId=m1");
        RecyclerView rows = plainRows(queue);
        // Five rows: row 0 carries the history link, and the other rows are queue entries.
        assertEquals(5, rows.getAdapter().getItemCount());
        row(rows, 0, R.id.rl_check_his_data).performClick();
        assertEquals("jalrodex://taskHistory?machineId=m1", shadowOf(app()).getNextStartedActivity().getDataString());

        // Row 2's button starts reordering. The moves go through the adapter's drag callback as
        // the touch helper would send them, and pressing the button again sends the order, after
        // which t9 must sit before t2.
        row(rows, 2, R.id.tv_reorder_task).performClick();
        ((ItemTouchHelperAdapter) rows.getAdapter()).onItemMove(3, 2);
        // The button must still be there after the list is laid out again following a move.
        assertNotNull(row(plainRows(queue), 2, R.id.tv_reorder_task));
        ((ItemTouchHelperAdapter) rows.getAdapter()).onItemMove(3, 4);
        plainRows(queue);
        row(rows, 2, R.id.tv_reorder_task).performClick();
        await();
        assertTrue(server.find("machineTasks", "taskId", "t9").get("position").getAsInt()
                < server.find("machineTasks", "taskId", "t2").get("position").getAsInt());

        // Row 1's finish button, once confirmed, marks t1 finished and closes the queue screen.
        row(plainRows(queue), 1, R.id.tv_finish_task).performClick();
        confirm();
        assertTrue(queue.isFinishing());
        assertEquals("finished", server.find("machineTasks", "taskId", "t1").get("status").getAsString());
    }

    @Test
    public void decidedApplicationAndWrongCountsAreRefused() {
        signIn(LEADER);
        // An application already refused cannot be accepted: the screen stays open and no
        // membership is added.
        server.find("professionApplies", "applyId", "pa1").addProperty("status", "refused");
        JobApplyItemActivity apply = open("jalrodex://jobApplyItem?applyId=pa1");
        click(apply, R.id.tv_agree);
        assertFalse(apply.isFinishing());
        assertNull(member("u3", "1"));

        AsignTaskActivity assign = open("jalrodex://asignTask?machineId=m1&machineLogo=x&allocateId=o2&machineName=a&orderSum=200&orderName=b");
        click(assign, R.id.tv_sure_asign);
        assertEquals("请填写要分配的任务数量", ShadowToast.getTextOfLatestToast());
        // 99999999999 is beyond the int maximum of 2147483647, yet it must still give the
        // too-large toast with the screen open.
        type(assign, R.id.et_asign_num, "99999999999");
        click(assign, R.id.tv_sure_asign);
        assertEquals("您分配的任务数量大于已有任务数量", ShadowToast.getTextOfLatestToast());
        assertFalse(assign.isFinishing());
        // Without orderSum in the link, 201 is refused with a different message that speaks of the
        // order's remaining amount.
        AsignTaskActivity noSum = open("jalrodex://asignTask?machineId=m1&allocateId=o2&machineName=a&orderName=b");
        type(noSum, R.id.et_asign_num, "201");
        click(noSum, R.id.tv_sure_asign);
        assertEquals("分配数量超出订单剩余数量", ShadowToast.getTextOfLatestToast());
        assertFalse(noSum.isFinishing());

        // An unknown job cannot be confirmed. t3 can be confirmed once, and a second confirmation
        // is refused.
        FinishTaskDetailActivity missing = open("jalrodex://finishTaskDetail?jobId=t99");
        click(missing, R.id.tv_sure_finish);
        assertFalse(missing.isFinishing());

        FinishTaskDetailActivity detail = open("jalrodex://finishTaskDetail?jobId=t3");
        click(detail, R.id.tv_sure_finish);
        assertTrue(detail.isFinishing());
        FinishTaskDetailActivity again = open("jalrodex://finishTaskDetail?jobId=t3");
        click(again, R.id.tv_sure_finish);
        assertFalse(again.isFinishing());
    }

    @Test
    public void workerSeesNoWorkshopsAndCannotKickOut() {
        // A worker account sees no workshops and cannot remove u2 from workshop 1.
        signIn("13800000001");
        assertEquals(0, rows(open("jalrodex://leaderProfession"), R.id.prv_job_processf).getAdapter().getItemCount());
        HaveMemberItemActivity member = open("jalrodex://haveMemberItem?userId=u2&workshopId=1");
        click(member, R.id.tv_kick);
        assertFalse(member.isFinishing());
        assertNotNull(member("u2", "1"));
    }

    /**
     * Returns the first membership matching both the user and the workshop, or null if there is
     * none.
     */
    private JsonObject member(String userId, String workshopId) {
        for (JsonElement element : server.list("workshopMembers")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("userId").getAsString().equals(userId) && member.get("workshopId").getAsString().equals(workshopId)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Returns the one work record for the user and task, or null if there is none. A second match
     * fails the test through assertNull.
     */
    private JsonObject record(String userId, String taskId) {
        JsonObject found = null;
        for (JsonElement element : server.list("workRecords")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("userId").getAsString().equals(userId) && record.get("taskId").getAsString().equals(taskId)) {
                assertNull(found);
                found = record;
            }
        }
        return found;
    }

    /**
     * Gives whole years from the birthday to today followed by 岁: a birthday one day short of 36
     * years ago gives 35岁.
     */
    private static String age(String birthday) {
        return java.time.Period.between(java.time.LocalDate.parse(birthday), java.time.LocalDate.now()).getYears() + "岁";
    }


    /** The list in a window of 200 pixels, scrolled by dy as a finger does. */
    private void scrolled(RecyclerView list, int dy) {
        // Measured and laid out on every call, so scrollBy has a 1080 by 200 window to scroll
        // within and rows beyond it are recycled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.scrollBy(0, dy);
    }

    /** The machine queue's plain list, laid out so that its rows exist. */
    private RecyclerView plainRows(Activity activity) {
        // The 5000-pixel height lets every queue row be laid out. It is measured again on each
        // call, so rows reflect the adapter's latest changes.
        RecyclerView list = activity.findViewById(R.id.prv_check_machine_task);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }
}
