/*
 * Robolectric tests of the chief's statistics screens. They cover machines grouped by workshop
 * with a day dashboard and detail data, factory and workshop output split into rows that open the
 * next level, one worker's output, and refusal of unknown ids. Each screen keeps its period and
 * date in static fields, so setup resets them by reflection before signing in. Several tests check
 * that a period chosen on one instance is still checked on a new one. pickDate drives the platform
 * date dialog and waits for the reload.
 */
package com.jalrodex.starlantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalrodex.starlantern.manage.chief.machine.ChiefMachineActivity;
import com.jalrodex.starlantern.manage.chief.machine.ChiefMachineDataActivity;
import com.jalrodex.starlantern.manage.chief.statistics.ChiefWorkStatisticsActivity;
import com.jalrodex.starlantern.manage.chief.statistics.ChiefWorkerStatisticsActivity;
import com.jalrodex.starlantern.manage.chief.statistics.ChiefWorkshopStatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ChiefMachineTest extends TestSupport {

    /** The screens keep the period and date in statics; each test starts from a fresh screen's. */
    @Before
    public void signInAsChief() throws Exception {
        for (Class<?> screen : new Class<?>[]{ChiefMachineActivity.class, ChiefMachineDataActivity.class, ChiefWorkStatisticsActivity.class,
                ChiefWorkshopStatisticsActivity.class, ChiefWorkerStatisticsActivity.class}) {
            // Machine screens get a null type and the other screens get "1"; every dateString goes
            // back to null.
            setStatic(screen, "type", screen.getSimpleName().startsWith("ChiefMachine") ? null : "1");
            setStatic(screen, "dateString", null);
        }
        signIn("13800000005");
    }

    @Test
    public void machinesByWorkshopWithDashboardAndData() {
        Activity list = open("jalrodex://machineStatistics");
        RecyclerView rows = rows(list, R.id.rv_machine);
        // Workshops start collapsed. Tapping one inserts its machines below it, and tapping it
        // again removes them, leaving two rows.
        assertEquals("冲压车间\n装配车间\n", texts(rows));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        rows = rows(list, R.id.rv_machine);
        assertEquals("冲压车间\n冲床1号\n冲床2号\n装配车间\n", texts(rows));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2, rows(list, R.id.rv_machine).getAdapter().getItemCount());
        // The second workshop is expanded, and its first machine, now row 2, opens the machine
        // screen.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        rows = rows(list, R.id.rv_machine);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();

        ChiefMachineActivity machine = next();
        pickDate(machine, 2026, 12, 15);
        assertEquals("装配线A", text(machine, R.id.title));
        assertEquals("2026-12-15", text(machine, R.id.tv_date));
        assertEquals("25件", text(machine, R.id.tv_finished_amount));
        assertEquals("工作中", text(machine, R.id.tv_status_right));
        // 8 hours in total minus 3 resting leaves 5, and 5 / 8 = 62.5%, shown as 63% and as the
        // pie's first slice.
        assertEquals("63%", text(machine, R.id.tv_work_percent));
        assertEquals("3小时", text(machine, R.id.tv_rest_time));
        assertEquals(View.GONE, machine.findViewById(R.id.ll_discarded).getVisibility());
        PieChart pie = machine.findViewById(R.id.chart_pie);
        assertEquals("总时间\n8小时", pie.getCenterText().toString());
        assertEquals(63f, pie.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
        LineChart line = machine.findViewById(R.id.chart_line);
        // Label 6 of the seven-point line is the picked day, and point 6 holds that day's 25
        // pieces.
        assertEquals("12-15", line.getXAxis().getValueFormatter().getFormattedValue(6, line.getXAxis()));
        assertEquals(25f, line.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0);

        // a second instance of the screen closing leaves this one working
        Robolectric.buildActivity(ChiefMachineActivity.class, machine.getIntent()).setup().destroy();
        // ChiefMachineActivity.xValues and the period are static, so destroying the other instance
        // must not leave this one without them.
        click(machine, R.id.tv_week);
        // The week runs Monday to Sunday: 2026-12-14 is the Monday of the week that holds the
        // 15th.
        assertEquals("2026-12-14至2026-12-20", text(machine, R.id.tv_date));
        assertEquals("58件", text(machine, R.id.tv_finished_amount));
        assertEquals("2件", text(machine, R.id.tv_broken_amount));
        click(machine, R.id.ll_detail);
        ChiefMachineDataActivity data = next();
        assertEquals("装配线A", text(data, R.id.title));
        // The detail screen opens on the same machine, period and totals.
        assertEquals("58件", text(data, R.id.tv_finished_amount));
        BarChart bars = data.findViewById(R.id.chart_bar);
        assertEquals(7, bars.getData().getDataSetByIndex(0).getEntryCount());
        // Bar 3 is the 17th. Its 33 plus the 15th's 25 makes the week's 58, so the other days hold
        // nothing.
        assertEquals(33f, bars.getData().getDataSetByIndex(0).getEntryForIndex(3).getY(), 0);
        assertTrue(((Checkable) data.findViewById(R.id.tv_week)).isChecked());
        click(data, R.id.tv_day);
        assertEquals("25件", text(data, R.id.tv_finished_amount));
    }

    @Test
    public void factoryOutputByPeriodOpensAWorkshop() {
        ChiefWorkStatisticsActivity factory = open("jalrodex://chiefWorkStatistics");
        pickDate(factory, 2026, 12, 15);
        // 95 is 70 + 25 from the workshop rows and 94 is that less the 1 discarded; the 47 clicks
        // are 22 + 25.
        assertEquals("94件", text(factory, R.id.tv_finished_amount));
        assertEquals("95件", text(factory, R.id.tv_work_amount));
        assertEquals("47", text(factory, R.id.tv_click));
        LinearLayout workshops = factory.findViewById(R.id.linear_layout);
        assertEquals("冲压车间\n成品 70件\n废品 1件\n点击量 22\n装配车间\n成品 25件\n废品 0件\n点击量 25\n", texts(workshops));
        LineChart line = factory.findViewById(R.id.chart_line);
        // Data set 2 point 6 is the picked day's 95.
        assertEquals(95f, line.getData().getDataSetByIndex(2).getEntryForIndex(6).getY(), 0);

        Robolectric.buildActivity(ChiefWorkStatisticsActivity.class, factory.getIntent()).setup().destroy();
        click(factory, R.id.tv_month);
        assertEquals("2026-12", text(factory, R.id.tv_date));
        assertEquals("280件", text(factory, R.id.tv_work_amount));
        // The month view has one point per day of December, 31 in all.
        assertEquals(31, line.getData().getDataSetByIndex(0).getEntryCount());
        // Row 1 of the workshop list opens workshop 2.
        workshops.getChildAt(1).findViewById(R.id.ll_content).performClick();
        ChiefWorkshopStatisticsActivity workshop = next();
        assertEquals("2", workshop.getIntent().getData().getQueryParameter("workshopId"));
        // A fresh screen still shows the month checked, because the period is static.
        assertTrue(((Checkable) open("jalrodex://chiefWorkStatistics").findViewById(R.id.tv_month)).isChecked());
    }

    @Test
    public void workshopOutputByWorkerOpensAWorker() {
        ChiefWorkshopStatisticsActivity workshop = open("jalrodex://chiefWorkshopStatistics?workshopId=1");
        pickDate(workshop, 2026, 12, 15);
        // 70 is the two worker rows' 50 + 20.
        assertEquals("70件", text(workshop, R.id.tv_finished_amount));
        LinearLayout workers = workshop.findViewById(R.id.linear_layout);
        assertEquals("张三\n成品 50件\n废品 0件\n点击量 0\n李四\n成品 20件\n废品 1件\n点击量 22\n", texts(workers));

        Robolectric.buildActivity(ChiefWorkshopStatisticsActivity.class, workshop.getIntent()).setup().destroy();
        click(workshop, R.id.tv_week);
        assertEquals("140件", text(workshop, R.id.tv_finished_amount));
        assertEquals("67", text(workshop, R.id.tv_click));
        // Row 1 opens that worker's screen, titled with the worker's name.
        workers.getChildAt(1).findViewById(R.id.ll_content).performClick();
        ChiefWorkerStatisticsActivity worker = next();
        assertEquals("李四的工作详情", text(worker, R.id.title));
        assertTrue(((Checkable) open("jalrodex://chiefWorkshopStatistics?workshopId=1").findViewById(R.id.tv_week)).isChecked());
    }

    @Test
    public void workerOutputForThePeriod() {
        ChiefWorkerStatisticsActivity worker = open("jalrodex://chiefWorkerStatistics?userId=u3");
        pickDate(worker, 2026, 12, 17);
        assertEquals("王芳的工作详情", text(worker, R.id.title));
        assertEquals("35件", text(worker, R.id.tv_finished_amount));
        assertEquals("40", text(worker, R.id.tv_click_amount));
        click(worker, R.id.tv_month);
        // The month's 60 is 25 on the 15th plus 35 on the 17th. Month points start at day 1, so
        // the 15th is point 14 and the 17th is point 16.
        assertEquals("60件", text(worker, R.id.tv_finished_amount));
        LineChart line = worker.findViewById(R.id.chart_line);
        assertEquals(25f, line.getData().getDataSetByIndex(0).getEntryForIndex(14).getY(), 0);
        assertEquals(35f, line.getData().getDataSetByIndex(0).getEntryForIndex(16).getY(), 0);
        assertTrue(((Checkable) open("jalrodex://chiefWorkerStatistics?userId=u3").findViewById(R.id.tv_month)).isChecked());
    }

    @Test
    public void unknownMachineOrWorkshopIsRefused() {
        // An unknown machine id gives a toast and leaves the title empty; an unknown workshop id
        // gives its own toast.
        ChiefMachineActivity machine = open("jalrodex://chiefMachine?machineId=m9&type=1");
        assertEquals("机器不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(machine, R.id.title));
        open("jalrodex://chiefWorkshopStatistics?workshopId=w9");
        assertEquals("车间不存在", ShadowToast.getTextOfLatestToast());
    }

    /** Picks the date in the screen's date picker and waits for the reload. */
    private void pickDate(Activity activity, int year, int month, int day) {
        // The first three number pickers found in the dialog are taken as year, month and day. The
        // dialog's positive button then applies them.
        click(activity, R.id.iv_date);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(month);
        pickers.get(2).setValue(day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await();
    }

    /**
     * Walks the view tree depth first in child order; a picker's own children are not searched.
     */
    private static void collect(View view, List<NumberPicker> pickers) {
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }

    /**
     * Sets a static field on a screen class. A missing field is skipped, and a field that is not
     * static is left alone.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        try {
            Field field = type.getDeclaredField(name);
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, value);
            }
        } catch (NoSuchFieldException e) {
            // this screen keeps no such value
        }
    }
}
