/*
 * Shows one worker's statistics for a day, week or month: summary counts, a three-series line
 * chart and a pie chart with a centre label. onCreate reads the userId query parameter, builds and
 * styles the views, then asks the presenter to load data for the current period type and the
 * selected day as Unix seconds. When the presenter calls onLoadSuccess, the summary texts are
 * filled in and refreshChart rebuilds the line chart's axes and series from the response. The
 * period type and the picked date live in static fields; tab clicks and the date picker change
 * them and then call refreshData to request again.
 */
package com.jalrodex.starlantern.manage.chief.statistics;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.picker.wheelpicker.picker.DatePicker;
import com.jalrodex.starlantern.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own presenter-bound view and click listener; statisticsBean holds the last
 * response, and refreshChart and refreshDataLine read from it.
 */
public class ChiefWorkerStatisticsActivity extends BaseMvpActivity<IChiefWorkerStatisticsView,
        ChiefWorkerStatisticsPresenter> implements IChiefWorkerStatisticsView, View.OnClickListener {

    private final String                           TAG             = "ChiefWorkStatistics";
    /**
     * Period sent as the request's type parameter, one of TYPE_DAY, TYPE_WEEK or TYPE_MONTH,
     * starting at day. Because it is static, the last choice carries over to later instances of
     * this activity in the same process, and initView checks the matching tab from it.
     */
    private static       String                            type            = "1";
    private              TextView                          tvTitle;
    private              AppCompatCheckedTextView          tvDay;
    private              AppCompatCheckedTextView          tvWeek;
    private              AppCompatCheckedTextView          tvMonth;
    private              TextView                          tvDate;
    private              ImageView                         ivDate;
    /**
     * Last response given to onLoadSuccess; null until then, or after a null response, in which
     * case refreshChart does nothing.
     */
    private              ChiefWorkerStatisticsBean         statisticsBean;
    private              TextView                          tvFinishedAmount;
    private              TextView                          tvBrokenAmount;
    private              TextView                          tvClick;
    private              TextView                          tvDescY;
    private              LineChart                         chartLine;
    private              PieChart                          chartPie;
    private              int                               commonTextColorLight;
    /**
     * Labels for the x axis. refreshChart replaces the list with the response's x values when that
     * list is non-empty. Being public and static, it can be read outside this activity without an
     * instance.
     */
    public static        List<String>                      xValues;
    private              String                            userId;
    private              int[]                             colorArray      = new int[]{ColorTemplate
            .rgb("#ffb500"), ColorTemplate.rgb("#5d727b")};
    /**
     * Values sent as the type request parameter for the day, week and month tabs.
     */
    private static final String                            TYPE_DAY        = "1";
    private static final String                            TYPE_WEEK       = "2";
    private static final String                            TYPE_MONTH      = "3";
    /**
     * Picked date as year-month-day text built in the date picker callback; null or empty means
     * today. Static like type, so it also outlives one activity instance.
     */
    private static       String                            dateString;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chief_worker_statistics;
    }

    @NonNull
    @Override
    public ChiefWorkerStatisticsPresenter createPresenter() {
        return new ChiefWorkerStatisticsPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before refreshData, which sends it as the userId parameter.
        userId = getQueryParameter("userId");
        // initView must run before the request, because onLoadSuccess writes into the views it
        // looks up.
        initView();
        refreshData();
        // Starts the x labels empty; refreshChart later swaps in the response's values.
        xValues = new ArrayList<>();
    }

    private void refreshData() {
        // Sends the period type, the selected day as whole Unix seconds and the worker id.
        // getCalendar gives midnight of the picked day, or the current moment when none is picked;
        // integer division by 1000 drops the milliseconds, so 1,700,000,123 ms becomes 1700000.
        presenter.loadData(type, String.valueOf(getCalendar().getTimeInMillis() / 1000), userId);
    }

    private void initView() {
        tvTitle = ((TextView) findViewById(R.id.title));
        tvTitle.setText("工作详情");
        tvTitle.setTextColor(getResources().getColor(R.color.color_common_text));
        findViewById(R.id.title_bar).setBackgroundColor(Color.WHITE);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setImageResource(R.drawable.ic_arrow_black_left);
        ivBack.setOnClickListener(this);
        tvDay = (AppCompatCheckedTextView) findViewById(R.id.tv_day);
        tvDay.setOnClickListener(this);
        tvWeek = (AppCompatCheckedTextView) findViewById(R.id.tv_week);
        tvWeek.setOnClickListener(this);
        tvMonth = (AppCompatCheckedTextView) findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(this);
        // Reset all three toggles before checking the tab that type names. Doing it the other way
        // round would uncheck it again.
        initDayWeekMonth();
        // Picks the tab to check from type: week for "2", month for "3", and day for anything
        // else, including the default "1".
        AppCompatCheckedTextView tvType = TYPE_WEEK.equals(type) ? tvWeek : TYPE_MONTH.equals(type) ? tvMonth : tvDay;
        tvType.setChecked(true);
        tvType.setTextColor(Color.WHITE);
        tvDate = (TextView) findViewById(R.id.tv_date);
        ivDate = (ImageView) findViewById(R.id.iv_date);
        ivDate.setOnClickListener(this);

        tvFinishedAmount = (TextView) findViewById(R.id.tv_finished_amount);
        tvBrokenAmount = (TextView) findViewById(R.id.tv_broken_amount);
        tvDescY = (TextView) findViewById(R.id.tv_desc_y);
        tvClick = ((TextView) findViewById(R.id.tv_click_amount));
        //折线图渲染
        commonTextColorLight = getResources().getColor(R.color.color_common_text_light);
        chartLine = (LineChart) findViewById(R.id.chart_line);
        // Touch is off, so taps and gestures on the line chart are ignored.
        chartLine.setTouchEnabled(false);
        chartLine.setDrawBorders(false);
        chartLine.setDrawGridBackground(false);
        chartLine.getLegend().setEnabled(false);
        chartLine.getAxisRight().setEnabled(false);
        chartLine.getAxisLeft().setDrawAxisLine(false);
        chartLine.getAxisLeft().setDrawGridLines(true);
        chartLine.getXAxis().setDrawAxisLine(true);
        chartLine.getXAxis().setDrawGridLines(false);
        // The description serves as a unit label; refreshChart overwrites this initial text with
        // the x unit from the response.
        Description description = chartLine.getDescription();
        description.setEnabled(true);
        description.setText("(" + "小时" + ")");
        description.setYOffset(-18f);
        description.setXOffset(-46f);
        description.setTextSize(14f);
        description.setTextColor(commonTextColorLight);
        chartLine.setExtraOffsets(10f, -10f, 52f, 10f);
        XAxis xAxis = chartLine.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Nine labels only until data arrives; refreshChart sets the count to the number of x
        // values.
        xAxis.setLabelCount(9, false);
        xAxis.setSpaceMin(1f);
        xAxis.setTextSize(16f);
        xAxis.setAxisMinimum(0);
        xAxis.setTextColor(commonTextColorLight);
        // set a custom X axis value formatter
        WorkerXAxisValueFormatter xAxisValueFormatter = new WorkerXAxisValueFormatter();
        xAxis.setValueFormatter(xAxisValueFormatter);
        YAxis leftAxis = chartLine.getAxisLeft();
        leftAxis.setGridColor(getResources().getColor(R.color.color_line_item));
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(getResources().getColor(R.color.color_line));
        // The y axis always starts at 0; refreshChart sets the top from the response.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(commonTextColorLight);
        chartLine.setDragEnabled(true);
        chartLine.setScaleEnabled(true);
        chartLine.setPinchZoom(false);
        chartLine.animateX(75);

        //饼状图渲染
        chartPie = ((PieChart) findViewById(R.id.chart_pie));
        chartPie.getLegend().setEnabled(false);
        // enable percent values (instead of showing pie-chart value)
        chartPie.setUsePercentValues(true);
        // no description text
        chartPie.getDescription().setEnabled(false);
        chartPie.setExtraOffsets(20, 0, 20, 10);

        chartPie.setDrawCenterText(true);
        // The centre text comes from generateCenterSpannableText: two lines, each with its own
        // size span.
        chartPie.setCenterText(generateCenterSpannableText());

        chartPie.setDrawHoleEnabled(true);
        chartPie.setHoleColor(Color.WHITE);

        chartPie.setHoleRadius(50f);
        chartPie.setTransparentCircleColor(Color.WHITE);
        chartPie.setTransparentCircleAlpha(110);

        // A radius of 0 keeps the translucent ring from showing even though its colour and alpha
        // are set above.
        chartPie.setTransparentCircleRadius(0f);
        chartPie.setRotationAngle(0);
        chartPie.setRotationEnabled(false);
        // Rotation and tap highlighting are off, so the pie stays fixed and slices never shift out
        // on tap.
        chartPie.setHighlightPerTapEnabled(false);
        chartPie.animateY(400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Unchecks all three tabs and restores their blue text. Callers then check one tab and turn
     * its text white, so exactly one tab looks selected.
     */
    private void initDayWeekMonth() {
        tvDay.setChecked(false);
        tvDay.setTextColor(getResources().getColor(R.color.color_text_blue));
        tvWeek.setChecked(false);
        tvWeek.setTextColor(getResources().getColor(R.color.color_text_blue));
        tvMonth.setChecked(false);
        tvMonth.setTextColor(getResources().getColor(R.color.color_text_blue));
    }

    private LineData generateDataLine(int cnt) {
        ArrayList<Entry> e1 = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            e1.add(new Entry(i * 3, (int) (Math.random() * 65) + 40));
        }
        LineDataSet d1 = new LineDataSet(e1, "");
        d1.setLineWidth(1.0f);
        d1.setCircleRadius(4.5f);
        d1.setColor(getResources().getColor(R.color.color_chief_yellow));
        d1.setCircleColor(getResources().getColor(R.color.color_chief_yellow));
        d1.setDrawValues(false);
        d1.setDrawCircles(true);
        d1.setDrawCircleHole(false);
        ArrayList<Entry> e2 = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            e2.add(new Entry(i * 3, e1.get(i).getY() - 30));
        }
        LineDataSet d2 = new LineDataSet(e2, "");
        d2.setLineWidth(1f);
        d2.setCircleRadius(4.5f);
        d2.setColor(getResources().getColor(R.color.color_chief_green));
        d2.setCircleColor(getResources().getColor(R.color.color_chief_green));
        d2.setDrawValues(false);
        d2.setDrawCircles(true);
        d2.setDrawCircleHole(false);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d1);
        sets.add(d2);
        return new LineData(sets);
    }

    /**
     * Builds the three line series from the response chart: workload in red, damage in green,
     * clicks in grey dashed. Each value is placed at its list index as x, so point i lines up with
     * x label i. A null or empty list gives an empty series instead of dropping it, so there are
     * always three sets. Needs statisticsBean and its chart to be non-null, which refreshChart
     * checks before calling.
     */
    private LineData refreshDataLine() {
        ArrayList<Entry> entries1 = new ArrayList<>();
        if (statisticsBean.getChart().getWorkload() != null && statisticsBean.getChart()
                .getWorkload().size() > 0) {
            int amount = statisticsBean.getChart().getWorkload().size();
            List<Integer> successList = statisticsBean.getChart().getWorkload();
            for (int i = 0; i < amount; i++) {
                // Example: workload [3, 5, 2] gives points (0,3), (1,5) and (2,2).
                entries1.add(new Entry(i, successList.get(i)));
            }
        }
        LineDataSet lineDataSet1 = new LineDataSet(entries1, "");
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setCircleRadius(4.5f);
        lineDataSet1.setColor(getResources().getColor(R.color.color_chief_red));
        lineDataSet1.setCircleColor(getResources().getColor(R.color.color_chief_red));
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawCircles(true);
        lineDataSet1.setDrawCircleHole(false);

        ArrayList<Entry> entries2 = new ArrayList<>();
        if (statisticsBean.getChart().getDamage() != null && statisticsBean.getChart().getDamage().size() > 0) {
            int amount = statisticsBean.getChart().getDamage().size();
            List<Integer> damageList = statisticsBean.getChart().getDamage();
            for (int i = 0; i < amount; i++) {
                // Damage uses the same index-as-x placement, so its points line up with the
                // workload points above.
                entries2.add(new Entry(i, damageList.get(i)));
            }
        }
        LineDataSet lineDataSet2 = new LineDataSet(entries2, "");
        lineDataSet2.setLineWidth(1f);
        lineDataSet2.setCircleRadius(4.5f);
        lineDataSet2.setColor(getResources().getColor(R.color.color_chief_green));
        lineDataSet2.setCircleColor(getResources().getColor(R.color.color_chief_green));
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setDrawCircles(true);
        lineDataSet2.setDrawCircleHole(false);

        ArrayList<Entry> entries3 = new ArrayList<>();
        if (statisticsBean.getChart().getClick() != null && statisticsBean.getChart().getClick().size() > 0) {
            int amount = statisticsBean.getChart().getClick().size();
            List<Integer> clickList = statisticsBean.getChart().getClick();
            for (int i = 0; i < amount; i++) {
                // Click values follow the same index-as-x scheme as the other two series.
                entries3.add(new Entry(i, clickList.get(i)));
            }
        }
        LineDataSet lineDataSet3 = new LineDataSet(entries3, "");
        lineDataSet3.setLineWidth(1f);
        lineDataSet3.setCircleRadius(4.5f);
        lineDataSet3.setColor(getResources().getColor(R.color.color_chief_gray));
        lineDataSet3.setCircleColor(getResources().getColor(R.color.color_chief_gray));
        lineDataSet3.setDrawValues(false);
        lineDataSet3.setDrawCircles(true);
        lineDataSet3.setDrawCircleHole(false);
        // Dashes of 10 with gaps of 10 and phase 0 mark the click series apart from the two solid
        // lines.
        lineDataSet3.enableDashedLine(10f, 10f, 0f);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet1);
        lineDataSets.add(lineDataSet2);
        lineDataSets.add(lineDataSet3);
        // Set order fixes drawing order: workload first, then damage, then clicks on top.
        return new LineData(lineDataSets);
    }

    private void setData(int count, float range) {

        float mult = range;

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        // IMPORTANT: In a PieChart, no values (Entry) should have the same
        // xIndex (even if from different DataSets), since no values can be
        // drawn above each other.
        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry((float) ((Math.random() * mult) + mult / 5), ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "图例");
        dataSet.setSliceSpace(0);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : colorArray) colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chartPie.setData(data);

        // undo all highlights
        chartPie.highlightValues(null);

        chartPie.invalidate();
    }

    /**
     * Builds the pie centre text. The first three characters, before the newline at index 3, are
     * scaled 1.7 times, and everything from index 3 on is scaled 1.8 times. The whole string gets
     * the common text colour.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("总时间\n0小时");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 3, 0);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_common_text)), 0,
                  s.length(), 0);
        s.setSpan(new RelativeSizeSpan(1.8f), 3, s.length(), 0);
        return s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onLoadSuccess(ChiefWorkerStatisticsBean response, boolean b) {
        // Stored even when null, so refreshChart sees the latest response and skips the chart
        // update for a null one.
        this.statisticsBean = response;
        if (response != null) {
            tvTitle.setText(response.getWorkerName() + "的工作详情");
            // The unit suffix is appended to whatever getWorkload and getDamage return.
            tvFinishedAmount.setText(response.getWorkload() + "件");
            tvBrokenAmount.setText(response.getDamage() + "件");
            tvDate.setText(response.getDate());
            tvClick.setText(response.getClick());
        }
        // Runs outside the null check; refreshChart does its own checks on the response and its
        // chart section.
        refreshChart();
    }

    /**
     * Applies the response to the line chart in order: x unit and labels, y unit and top, then new
     * series. With no response or no chart section the whole update is skipped and the previous
     * chart stays on screen.
     */
    private void refreshChart() {
        if (statisticsBean != null && statisticsBean.getChart() != null) {
            if (statisticsBean.getChart().getX() != null) {
                ChiefWorkerStatisticsBean.ChartBean.XBean xBean = statisticsBean.getChart().getX();
                chartLine.getDescription().setText(xBean.getUnit());
                if (xBean.getValues() != null && xBean.getValues().size() > 0) {
                    xValues = xBean.getValues();
                    XAxis xAxis = chartLine.getXAxis();
                    // Example: 7 x values give 7 labels and an axis maximum of 7, with points at x
                    // 0 to 6.
                    xAxis.setLabelCount(xBean.getValues().size(), false);
                    xAxis.setAxisMaximum(xBean.getValues().size());
                }
            }
            if (statisticsBean.getChart().getY() != null) {
                ChiefWorkerStatisticsBean.ChartBean.YBean yBean = statisticsBean.getChart().getY();
                tvDescY.setText(yBean.getUnit());
                if (yBean.getValues() != null && yBean.getValues().size() > 0) {
                    YAxis leftAxis = chartLine.getAxisLeft();
                    //取最大值
                    leftAxis.setAxisMaximum(Float.valueOf(yBean.getValues().get(yBean.getValues()
                                                                                      .size()
                                                                                - 1)));
                    leftAxis.setLabelCount(yBean.getValues().size() - 1, false);
                }
            }
            // Axis bounds are set first; setData then takes the new series, and invalidate redraws
            // with both.
            chartLine.setData(refreshDataLine());
            chartLine.invalidate();
        }
    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. Each period tab reloads only when it is not already checked, so
        // tapping the selected tab does nothing. The calendar icon opens the date picker.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_day:
                if (!tvDay.isChecked()) {
                    initDayWeekMonth();
                    tvDay.setChecked(true);
                    tvDay.setTextColor(Color.WHITE);
                    // type must change before refreshData, which reads it to build the request.
                    type = TYPE_DAY;
                    refreshData();
                }
                break;
            case R.id.tv_week:
                if (!tvWeek.isChecked()) {
                    initDayWeekMonth();
                    tvWeek.setChecked(true);
                    tvWeek.setTextColor(Color.WHITE);
                    type = TYPE_WEEK;
                    refreshData();
                }
                break;
            case R.id.tv_month:
                if (!tvMonth.isChecked()) {
                    initDayWeekMonth();
                    tvMonth.setChecked(true);
                    tvMonth.setTextColor(Color.WHITE);
                    type = TYPE_MONTH;
                    refreshData();
                }
                break;
            case R.id.iv_date:
                onDatePicker(v);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a year-month-day picker that ends at today and is preset to the currently selected
     * day. Calendar.MONTH is zero-based while the picker takes 1-based months, so one is added,
     * for example index 0 becomes 1.
     */
    public void onDatePicker(View view) {
        DatePicker datePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        datePicker.setAnimationStyle(R.style.Animation_DialogPicker);
        Calendar calendar = Calendar.getInstance();
        datePicker.setRangeStart(1996, 1, 1);
        datePicker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                               calendar.get(Calendar.DAY_OF_MONTH));
        //设置当前选中的日期天
        datePicker.setSelectedItem(getCalendar().get(Calendar.YEAR),
                                   getCalendar().get(Calendar.MONTH) + 1,
                                   getCalendar().get(Calendar.DAY_OF_MONTH));
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stores the pick as hyphen-joined text for getCalendar to parse, then reloads
                // with the current type.
                dateString = year + "-" + month + "-" + day;
                refreshData();
            }
        });
        datePicker.show();
    }

    @SuppressLint("SimpleDateFormat")
    private Calendar getCalendar() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date date;
        if (!TextUtils.isEmpty(dateString)) {
            try {
                date = sdf.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
        } else {
            date = new Date();
        }
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }
}
