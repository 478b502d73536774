/*
 * Covers a worker's occupation screens and work statistics. It checks showing one's own workshop,
 * the empty view and its apply link, applying to a workshop, and the refusal for one's own
 * workshop. It also checks today's and this month's totals, the monthly history and its detail,
 * and an account whose sign-in answer sends the app to region selection. addRecord puts work
 * records into the fake server, so totals can be checked against known quantities.
 */
package com.jalrodex.starlantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.jalrodex.starlantern.occupation.OccupationActivity;
import com.jalrodex.starlantern.statistics.work.StatisticsTaskActivity;
import com.jalrodex.starlantern.statistics.work.WorkDetailActivity;
import com.jalrodex.starlantern.statistics.work.WorkHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class OccupationTest extends TestSupport {

    private void addRecord(String userId, String date, int quantity) {
        // Each record gets an id from server.newId() with an rx prefix. Machine m3, workshop 2 and
        // task t3 are fixed, so only the user, date and quantity vary.
        server.list("workRecords").add(JsonParser.parseString("{\"recordId\": \"rx" + server.newId() + "\", \"userId\": \"" + userId
                + "\", \"machineId\": \"m3\", \"workshopId\": \"2\", \"taskId\": \"t3\", \"quantity\": " + quantity + ", \"date\": \"" + date + "\"}"));
    }

    @Test
    public void myOccupationShowsWorkshopLeaderAndDate() {
        signIn("13800000001");
        OccupationActivity occupation = open("jalrodex://workerProfession");
        assertEquals(View.VISIBLE, occupation.findViewById(R.id.scroll_view).getVisibility());
        assertEquals("冲压车间", text(occupation, R.id.tv_belong_to));
        assertEquals("赵六", text(occupation, R.id.tv_manager));
        assertEquals("2026-03-01", text(occupation, R.id.tv_time));
    }

    @Test
    public void myOccupationWithNoneShowsTheEmptyViewAndApply() {
        signIn("13800000003");
        OccupationActivity occupation = open("jalrodex://workerProfession");
        assertEquals(View.VISIBLE, occupation.findViewById(R.id.ll_occupation_null).getVisibility());
        assertEquals(View.GONE, occupation.findViewById(R.id.scroll_view).getVisibility());
        click(occupation, R.id.tv_apply);
        assertEquals("jalrodex://occupationList", shadowOf(app()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void applyForAnOccupation() {
        signIn("13800000003");
        Activity list = open("jalrodex://occupationList");
        RecyclerView rows = rows(list, R.id.rv_occupation);
        // The first workshop row shows its description.
        assertEquals(View.VISIBLE, row(rows, 0, R.id.tv_desc).getVisibility());
        assertTrue(texts(rows.findViewHolderForAdapterPosition(1).itemView).contains("赵六\n装配车间"));
        row(rows, 1, R.id.tv_apply).performClick();
        await();
        // Applying to row 1 stores an application for u3 in workshop 2 with status applying.
        assertEquals("applying", server.find("professionApplies", "workshopId", "2").get("status").getAsString());
        assertEquals("u3", server.find("professionApplies", "workshopId", "2").get("userId").getAsString());
        // The row still shows its description after the list reloads.
        assertEquals(View.VISIBLE, row(rows(list, R.id.rv_occupation), 1, R.id.tv_desc).getVisibility());
    }

    @Test
    public void applyingToTheOwnWorkshopIsRefusedAndTheProgressEnds() {
        signIn("13800000001");
        Activity list = open("jalrodex://occupationList");
        row(rows(list, R.id.rv_occupation), 0, R.id.tv_apply).performClick();
        await();
        // Applying to one's own workshop gives a toast, and the progress dialog must be dismissed,
        // not left showing.
        assertEquals("已在该车间", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void statisticsHomeOpensWorkStatisticsWithTodayAndMonth() {
        // u3's figures only from this test's records (the shared seed's dates may fall on today)
        for (int i = server.list("workRecords").size() - 1; i >= 0; i--) {
            if ("u3".equals(server.list("workRecords").get(i).getAsJsonObject().get("userId").getAsString())) {
                server.list("workRecords").remove(i);
            }
        }
        // Today's 7 counts in both today's and this month's total. The record from years back
        // counts in neither, so both show 7 and never 12.
        addRecord("u3", LocalDate.now().toString(), 7);
        addRecord("u3", "2000-01-01", 5);
        signIn("13800000003");
        Activity home = open("jalrodex://statisticsHome");
        click(home, R.id.ll_statistics_work);
        StatisticsTaskActivity statistics = next();
        assertEquals("7", text(statistics, R.id.tv_total_today));
        assertEquals("7", text(statistics, R.id.tv_total_month));
        click(statistics, R.id.ll_month);
        WorkDetailActivity detail = next();
        // The month detail lists today's record as date, machine, order and quantity.
        assertTrue(texts(rows(detail, R.id.rv_work)).contains(LocalDate.now() + "\n装配线A\n支架A型\n7\n"));
        click(statistics, R.id.tv_history);
        assertTrue(next() instanceof WorkHistoryActivity);
    }

    @Test
    public void workHistoryListsMonthsAndOpensTheirDetail() {
        // Adds 20 for u1 in November. With the seeded 10 that month, the history's November total
        // is 30.
        addRecord("u1", "2026-11-20", 20);
        signIn("13800000001");
        WorkHistoryActivity history = open("jalrodex://workHistory");
        RecyclerView rows = rows(history, R.id.rv_work);
        assertTrue(texts(rows).contains("2026年\n12月\n120\n2026年\n11月\n30\n"));
        // Row 1 is November. Its detail link carries year and month, and it lists that month's
        // records in ascending date order.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        WorkDetailActivity detail = next();
        assertEquals("jalrodex://workDetail?year=2026&month=11", detail.getIntent().getData().toString());
        assertEquals("2026-11-20\n装配线A\n支架A型\n20\n2026-11-30\n冲床1号\n支架A型\n10\n", texts(rows(detail, R.id.rv_work)));
    }

    @Test
    public void answer1003GoesToRegionSelection() {
        signIn("13800000006");
        OccupationActivity occupation = open("jalrodex://workerProfession");
        // This account's sign-in answer closes the occupation screen at once and starts the region
        // link instead.
        assertTrue(occupation.isFinishing());
        assertEquals("region", shadowOf(app()).getNextStartedActivity().getData().getHost());
    }
}
