/*
 * Shows a workshop's output statistics for a day, week or month period. Three tabs and a date
 * picker choose the period, and each change asks the presenter to reload. Results arrive in
 * onLoadSuccess, which fills the summary texts and rebuilds one row per worker with bars scaled
 * against the response's bar maximum. It then redraws the line chart through refreshChart and
 * refreshDataLine. The period type and picked date are static, so they outlive a single activity
 * instance. The static xValues list is shared with WorkshopXAxisValueFormatter, which reads it to
 * label the X axis on every draw.
 */
package com.jalrodex.starlantern.manage.chief.statistics;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.picker.wheelpicker.picker.DatePicker;
import com.jalrodex.starlantern.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChiefWorkshopStatisticsActivity extends BaseMvpActivity<IChiefWorkshopStatisticsView, ChiefWorkshopStatisticsPresenter>
        implements IChiefWorkshopStatisticsView, View.OnClickListener {

    private final String TAG = "ChiefWorkshopStatistics";
    /**
     * Period codes sent as the type request parameter; initView and onClick map each one to its
     * tab.
     */
    private static final String TYPE_DAY = "1";
    private static final String TYPE_WEEK = "2";
    private static final String TYPE_MONTH = "3";
    /**
     * Static, so the last chosen tab carries over to the next instance; initView reads it to mark
     * the starting tab.
     */
    private static String type = TYPE_DAY;

    /**
     * Picked date as year-month-day text, parsed by getCalendar; null or empty means today.
     */
    private static String dateString;

    private TextView tvTitle;
    private AppCompatCheckedTextView tvDay;
    private AppCompatCheckedTextView tvWeek;
    private AppCompatCheckedTextView tvMonth;
    private TextView tvDate;
    private ImageView ivDate;
    private TextView tvFinishedAmount;
    private TextView tvBrokenAmount;
    private TextView tvDescY;
    private TextView tvClick;
    /**
     * Cached once and reused for the chart description and both axis label colors.
     */
    private int commonTextColorLight;
    private LineChart chartLine;
    private LinearLayout linearLayout;
    /**
     * Public and static so WorkshopXAxisValueFormatter can read the X labels without holding a
     * reference to the activity.
     */
    public static List<String> xValues;

    private String workshopId;
    /**
     * Last response, null until the first load; refreshChart and refreshDataLine read the chart
     * section from it.
     */
    private ChiefWorkshopStatisticsBean statisticsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chief_workshop_statistics;
    }

    @NonNull
    @Override
    public ChiefWorkshopStatisticsPresenter createPresenter() {
        return new ChiefWorkshopStatisticsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sent unchanged with every request made by refreshData.
        workshopId = getQueryParameter("workshopId");
        initView();
        refreshData();

        // An empty, non-null list makes the formatter return empty labels rather than raw
        // positions until data arrives.
        xValues = new ArrayList<>();
    }

    private void refreshData() {
        // The chosen day is sent as whole Unix seconds, so 1500 ms becomes 1; with no picked date
        // the current moment is used.
        presenter.loadData(type, String.valueOf(getCalendar().getTimeInMillis() / 1000), workshopId);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("工人工作统计");
        tvTitle.setTextColor(getResources().getColor(R.color.color_common_text));
        findViewById(R.id.title_bar).setBackgroundColor(Color.WHITE);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setImageResource(R.drawable.ic_arrow_black_left);
        ivBack.setOnClickListener(this);

        linearLayout = (LinearLayout) findViewById(R.id.linear_layout);

        tvDay = (AppCompatCheckedTextView) findViewById(R.id.tv_day);
        tvDay.setOnClickListener(this);
        tvWeek = (AppCompatCheckedTextView) findViewById(R.id.tv_week);
        tvWeek.setOnClickListener(this);
        tvMonth = (AppCompatCheckedTextView) findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(this);
        // Resets all three tabs to unchecked blue, then the tab that type names is marked active.
        initDayWeekMonth();
        // Any type other than week or month falls back to the day tab.
        AppCompatCheckedTextView tvType = TYPE_WEEK.equals(type) ? tvWeek : TYPE_MONTH.equals(type) ? tvMonth : tvDay;
        tvType.setChecked(true);
        tvType.setTextColor(Color.WHITE);

        tvDate = (TextView) findViewById(R.id.tv_date);
        ivDate = (ImageView) findViewById(R.id.iv_date);
        ivDate.setOnClickListener(this);

        tvFinishedAmount = (TextView) findViewById(R.id.tv_finished_amount);

        tvBrokenAmount = (TextView) findViewById(R.id.tv_broken_amount);

        tvDescY = (TextView) findViewById(R.id.tv_desc_y);

        tvClick = (TextView) findViewById(R.id.tv_click);

        commonTextColorLight = getResources().getColor(R.color.color_common_text_light);
        chartLine = (LineChart) findViewById(R.id.chart_line);
        chartLine.setTouchEnabled(false);
        chartLine.setDrawBorders(false);
        chartLine.setDrawGridBackground(false);
        chartLine.getLegend().setEnabled(false);
        chartLine.getAxisRight().setEnabled(false);
        chartLine.getAxisLeft().setDrawAxisLine(false);
        chartLine.getAxisLeft().setDrawGridLines(true);
        chartLine.getXAxis().setDrawAxisLine(true);
        chartLine.getXAxis().setDrawGridLines(false);
        chartLine.getDescription().setEnabled(true);
        // Placeholder unit; refreshChart replaces it with the unit from the response's X data.
        chartLine.getDescription().setText("(小时)");
        chartLine.getDescription().setYOffset(-18);
        chartLine.getDescription().setXOffset(-46);
        chartLine.getDescription().setTextSize(14);
        chartLine.getDescription().setTextColor(commonTextColorLight);

        // Extra padding in left, top, right, bottom order; the negative top value pulls the plot
        // upward.
        chartLine.setExtraOffsets(10,-10,52,10);

        XAxis xAxis = chartLine.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Initial label count only; refreshChart resets it to the number of X values received.
        xAxis.setLabelCount(9, false);
        xAxis.setSpaceMin(1f);
        xAxis.setTextSize(16);
        // Starts at 0 because entries use list indexes from 0 as their X positions.
        xAxis.setAxisMinimum(0);
        xAxis.setTextColor(commonTextColorLight);
        WorkshopXAxisValueFormatter xAxisValueFormatter = new WorkshopXAxisValueFormatter();
        // Labels come from the static xValues list, so filling that list changes the axis text
        // without replacing the formatter.
        xAxis.setValueFormatter(xAxisValueFormatter);

        YAxis leftAxis = chartLine.getAxisLeft();
        leftAxis.setGridColor(getResources().getColor(R.color.color_line_item));
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(getResources().getColor(R.color.color_line));
        // The minimum is fixed at 0 here; the maximum comes later from the response's Y values.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(12);
        leftAxis.setTextColor(commonTextColorLight);

        chartLine.setDragEnabled(true);
        chartLine.setScaleEnabled(true);
        chartLine.setPinchZoom(false);
        chartLine.animateX(75);

    }

    /**
     * Puts all three tabs in the unchecked state with blue text; callers then check the chosen
     * tab, so exactly one ends up active.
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

        ArrayList<Entry> entries1 = new ArrayList<Entry>();
        for (int i = 0; i < 9; i++) {
            int val = (int) (Math.random() * 65) + 40;
            entries1.add(new Entry(i * 3, val));
        }

        LineDataSet dataSet1 = new LineDataSet(entries1, "");
        dataSet1.setLineWidth(1);
        dataSet1.setCircleRadius(4.5f);
        dataSet1.setColor(getResources().getColor(R.color.color_chief_yellow));
        dataSet1.setCircleColor(getResources().getColor(R.color.color_chief_yellow));
        dataSet1.setDrawValues(false);
        dataSet1.setDrawCircles(true);
        dataSet1.setDrawCircleHole(false);

        ArrayList<Entry> entries2 = new ArrayList<Entry>();
        for (int i = 0; i < 9; i++) {
            float val = entries1.get(i).getY() - 30;
            entries2.add(new Entry(i * 3, val));
        }

        LineDataSet dataSet2 = new LineDataSet(entries2, "");
        dataSet2.setLineWidth(1);
        dataSet2.setCircleRadius(4.5f);
        dataSet2.setColor(getResources().getColor(R.color.color_chief_green));
        dataSet2.setCircleColor(getResources().getColor(R.color.color_chief_green));
        dataSet2.setDrawValues(false);
        dataSet2.setDrawCircles(true);
        dataSet2.setDrawCircleHole(false);

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(dataSet1);
        sets.add(dataSet2);

        return new LineData(sets);
    }

    /**
     * Needs statisticsBean and its chart section to be non-null; refreshChart checks both before
     * calling. Each series uses index i as X, so point i lines up with label xValues[i]. A null or
     * empty series still yields an empty data set, which keeps the three sets in a fixed order:
     * workload red, damage green, click gray.
     */
    private LineData refreshDataLine() {

        ArrayList<Entry> entries1 = new ArrayList<Entry>();
        if (statisticsBean.getChart().getWorkload() != null && statisticsBean.getChart().getWorkload().size() > 0) {
            int amount = statisticsBean.getChart().getWorkload().size();
            List<Integer> successList = statisticsBean.getChart().getWorkload();
            for (int i = 0; i < amount; i++) {
                // Unboxing a null element of the list throws a NullPointerException.
                entries1.add(new Entry(i, (float) successList.get(i)));
            }
        }
        LineDataSet lineDataSet1 = new LineDataSet(entries1, "");
        lineDataSet1.setLineWidth(1);
        lineDataSet1.setCircleRadius(4.5f);
        lineDataSet1.setColor(getResources().getColor(R.color.color_chief_red));
        lineDataSet1.setCircleColor(getResources().getColor(R.color.color_chief_red));
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawCircles(true);
        lineDataSet1.setDrawCircleHole(false);

        ArrayList<Entry> entries2 = new ArrayList<Entry>();
        if (statisticsBean.getChart().getDamage() != null && statisticsBean.getChart().getDamage().size() > 0) {
            int amount = statisticsBean.getChart().getDamage().size();
            List<Integer> damageList = statisticsBean.getChart().getDamage();
            for (int i = 0; i < amount; i++) {
                entries2.add(new Entry(i, (float) damageList.get(i)));
            }
        }
        LineDataSet lineDataSet2 = new LineDataSet(entries2, "");
        lineDataSet2.setLineWidth(1);
        lineDataSet2.setCircleRadius(4.5f);
        lineDataSet2.setColor(getResources().getColor(R.color.color_chief_green));
        lineDataSet2.setCircleColor(getResources().getColor(R.color.color_chief_green));
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setDrawCircles(true);
        lineDataSet2.setDrawCircleHole(false);

        ArrayList<Entry> entries3 = new ArrayList<Entry>();
        if (statisticsBean.getChart().getClick() != null && statisticsBean.getChart().getClick().size() > 0) {
            int amount = statisticsBean.getChart().getClick().size();
            List<Integer> clickList = statisticsBean.getChart().getClick();
            for (int i = 0; i < amount; i++) {
                entries3.add(new Entry(i, (float) clickList.get(i)));
            }
        }
        LineDataSet lineDataSet3 = new LineDataSet(entries3, "");
        lineDataSet3.setLineWidth(1);
        lineDataSet3.setCircleRadius(4.5f);
        lineDataSet3.setColor(getResources().getColor(R.color.color_chief_gray));
        lineDataSet3.setCircleColor(getResources().getColor(R.color.color_chief_gray));
        lineDataSet3.setDrawValues(false);
        lineDataSet3.setDrawCircles(true);
        lineDataSet3.setDrawCircleHole(false);

        // Dashes and gaps of 10 units each with no phase offset set the click series apart from
        // the two solid lines.
        lineDataSet3.enableDashedLine(10.0f, 10.0f, 0f);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        lineDataSets.add(lineDataSet1);
        lineDataSets.add(lineDataSet2);
        lineDataSets.add(lineDataSet3);

        return new LineData(lineDataSets);
    }

    @Override
    protected void onDestroy() {
        // Clears and nulls the shared list, unless another instance closing did so already.
        if (xValues != null) {
            xValues.clear();
            xValues = null;
        }
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onLoadSuccess(ChiefWorkshopStatisticsBean response, boolean isRefresh) {

        // Stored even when null, so that refreshChart returns early instead of drawing stale data.
        statisticsBean = response;
        if (response != null) {
            // The summary texts show the totals followed by a unit suffix.
            tvFinishedAmount.setText(response.getWorkload() + "件");
            tvBrokenAmount.setText(response.getDamage() + "件");
            tvDate.setText(response.getDate());
            tvClick.setText(response.getClick());

            // Clears the old worker rows so that a reload replaces them instead of adding to them.
            linearLayout.removeAllViews();
            if (response.getWorkers() != null && response.getWorkers().size() > 0) {
                // For example, a 1080 px wide screen where 24 dp is 72 px gives 540 − 72 = 468 px
                // for a bar at full scale.
                int maxBarLength = ScreenUtils.instance(this).getScreenWidth() / 2 - ScreenUtils.dp2px(24);
                for (ChiefWorkshopStatisticsBean.WorkersBean workersBean : response.getWorkers()) {
                    View view = LayoutInflater.from(ChiefWorkshopStatisticsActivity.this).inflate(R.layout.item_chief_workshop_statistics_item, null);
                    LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    ImageView ivWorkshop = (ImageView) view.findViewById(R.id.iv_workshop);
                    View viewFinish = view.findViewById(R.id.view_finished_length);
                    TextView tvFinish = (TextView) view.findViewById(R.id.tv_finished_amount);
                    View viewBroken = view.findViewById(R.id.view_broken_length);
                    TextView tvBroken = (TextView) view.findViewById(R.id.tv_broken_amount);
                    View viewClick = view.findViewById(R.id.view_click_length);
                    // This is the row's own view, and it hides the summary tvClick field inside
                    // this loop.
                    TextView tvClick = (TextView) view.findViewById(R.id.tv_click_amount);

                    tvName.setText(workersBean.getName());
                    tvFinish.setText("成品 "+workersBean.getWorkload()+"件");
                    tvBroken.setText("废品 "+workersBean.getDamage()+"件");
                    tvClick.setText("点击量 "+workersBean.getClick());
                    // One shared scale for every row and all three bars; a zero maximum gives
                    // zero-width bars instead of dividing by zero.
                    int total = response.getBarMax();
                    if (total == 0) {
                        viewFinish.getLayoutParams().width = 0;
                        viewBroken.getLayoutParams().width = 0;
                        viewClick.getLayoutParams().width = 0;
                    } else {
                        // Integer division: a workload of 50 with a bar maximum of 200 and 468 px
                        // gives 50*468/200 = 117 px. Values above the maximum give bars longer
                        // than maxBarLength.
                        viewFinish.getLayoutParams().width = workersBean.getWorkload() * maxBarLength / total;
                        viewBroken.getLayoutParams().width = workersBean.getDamage() * maxBarLength / total;
                        viewClick.getLayoutParams().width = workersBean.getClick() * maxBarLength / total;
                    }

                    // Opens the worker's link; any exception from dispatch is caught and printed,
                    // so a bad link does not end the activity.
                    llContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                UriDispatcher.getInstance().dispatch(ChiefWorkshopStatisticsActivity.this, workersBean.getLink());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    linearLayout.addView(view);
                }
            }

        }

        // Runs even for a null response, in which case refreshChart returns without drawing.
        refreshChart();

    }

    private void refreshChart() {

        // Without a response or a chart section, the chart keeps whatever it showed before.
        if (statisticsBean == null || statisticsBean.getChart() == null) {
            return;
        }

        //坐标轴
        if (statisticsBean.getChart().getX() != null) {
            ChiefWorkshopStatisticsBean.ChartBean.XBean xBean = statisticsBean.getChart().getX();
            // The X unit replaces the description text set in initView.
            chartLine.getDescription().setText(xBean.getUnit());
            if (xBean.getValues() != null && xBean.getValues().size() > 0) {
                // Refilled in place because the formatter reads this same list on every draw.
                // Another instance closing nulls the shared list, so it is made again here.
                if (xValues == null) {
                    xValues = new ArrayList<>();
                }
                xValues.clear();
                xValues.addAll(xBean.getValues());
                XAxis xAxis = chartLine.getXAxis();
                // For 7 labels this asks for 7 labels and sets the axis to end at 7, one past the
                // last entry index of 6.
                xAxis.setLabelCount(xBean.getValues().size(), false);
                xAxis.setAxisMaximum(xBean.getValues().size());
            }
        }

        if (statisticsBean.getChart().getY() != null) {
            ChiefWorkshopStatisticsBean.ChartBean.YBean yBean = statisticsBean.getChart().getY();
            tvDescY.setText(yBean.getUnit());
            if (yBean.getValues() != null && yBean.getValues().size() > 0) {
                YAxis leftAxis = chartLine.getAxisLeft();
                // The last Y value is taken as the axis top. With ["0","50","100"] the maximum is
                // 100 and 2 labels are requested. Text that is not a number throws a
                // NumberFormatException.
                leftAxis.setAxisMaximum(Float.valueOf(yBean.getValues().get(yBean.getValues().size() - 1)));
                leftAxis.setLabelCount(yBean.getValues().size() - 1, false);
            }
        }

        // New data is set first, and invalidate then redraws the chart with it.
        chartLine.setData(refreshDataLine());
        chartLine.invalidate();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_day:
                // Tapping the tab that is already active does nothing, so it sends no duplicate
                // request.
                if (!tvDay.isChecked()) {
                    initDayWeekMonth();
                    tvDay.setChecked(true);
                    tvDay.setTextColor(Color.WHITE);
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
        }
    }

    public void onDatePicker(View view) {
        DatePicker datePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        datePicker.setAnimationStyle(R.style.Animation_DialogPicker);
        Calendar calendar = Calendar.getInstance();
        // Picks can run from the first day of 1996 up to today.
        datePicker.setRangeStart(1996, 1, 1);
        // Calendar months count from 0, while the picker takes months counted from 1, so 1 is
        // added to the month.
        datePicker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setSelectedItem(getCalendar().get(Calendar.YEAR), getCalendar().get(Calendar.MONTH) + 1, getCalendar().get(Calendar.DATE));
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stored in the year-month-day form that getCalendar parses, then reloaded for the
                // chosen day.
                dateString = year + "-" + month + "-" + day;
                refreshData();
            }
        });
        datePicker.show();
    }

    private Calendar getCalendar() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        Calendar calendar = Calendar.getInstance();
        // A null or empty date string means the current moment is used.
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
