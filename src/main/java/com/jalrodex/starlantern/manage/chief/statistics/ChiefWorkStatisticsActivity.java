/*
 * Shows work statistics for one period type and date: header totals, one bar row per workshop, and
 * a chart with four lines. onCreate builds and styles the views, then refreshData asks the
 * presenter for data. onLoadSuccess fills the texts and rows and calls refreshChart, which sets
 * the axes from the response and draws the series that refreshDataLine builds. The tabs and the
 * date picker change the static type and dateString and then reload. Because type, dateString and
 * xValues are static, all instances share them and they outlive each one, so a reopened screen
 * starts on the last chosen tab and asks for the last picked date.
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
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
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

public class ChiefWorkStatisticsActivity extends BaseMvpActivity<IChiefWorkStatisticsView, ChiefWorkStatisticsPresenter> implements IChiefWorkStatisticsView, View.OnClickListener {

    private final String TAG = "ChiefWorkStatistics";

    /**
     * Period codes sent as the type parameter. onClick stores one of them in type, and initView
     * picks the checked tab from it.
     */
    private static final String TYPE_DAY = "1";
    private static final String TYPE_WEEK = "2";
    private static final String TYPE_MONTH = "3";

    /**
     * Last picked date in year-month-day form. getCalendar reads null or empty as today. Being
     * static, it outlives the activity.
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
    private TextView tvTotal;
    private LineChart chartLine;
    private TextView tvDescY;
    private int commonTextColorLight;
    /**
     * Created in onCreate, refilled from the response in refreshChart (made again there when
     * another instance's onDestroy has nulled it), then cleared and set to null in onDestroy.
     */
    public static List<String> xValues;
    /**
     * Holds one inflated row per workshop and is rebuilt on each load.
     */
    private LinearLayout linearLayout;
    private TextView tvClick;
    /**
     * Latest response. It is null until the first load, or after a load that returns null, and
     * refreshChart then draws nothing.
     */
    private ChiefWorkStatisticsBean statisticsBean;
    /**
     * Static, so the chosen period survives closing and reopening the screen. It starts as the day
     * period.
     */
    private static String type = TYPE_DAY;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chief_work_statistics;
    }

    @NonNull
    @Override
    public ChiefWorkStatisticsPresenter createPresenter() {
        return new ChiefWorkStatisticsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        refreshData();
        xValues = new ArrayList<>();
    }

    private void refreshData() {
        // The request date is in whole seconds: getCalendar's millisecond time is divided by 1000
        // and truncated, so 1500000000123 ms is sent as "1500000000". With a picked date this is
        // that day's local midnight; otherwise it is the current moment.
        presenter.loadData(type, String.valueOf(getCalendar().getTimeInMillis() / 1000));
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("工作统计");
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
        // All three tabs are reset first, then the tab that type names is checked.
        initDayWeekMonth();
        AppCompatCheckedTextView tvType = TYPE_WEEK.equals(type) ? tvWeek : TYPE_MONTH.equals(type) ? tvMonth : tvDay;
        tvType.setChecked(true);
        tvType.setTextColor(Color.WHITE);

        tvDate = (TextView) findViewById(R.id.tv_date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Shows today at first, even when dateString holds an earlier pick. onLoadSuccess replaces
        // it with the date the response carries.
        tvDate.setText(sdf.format(new Date()));
        ivDate = (ImageView) findViewById(R.id.iv_date);
        ivDate.setOnClickListener(this);

        tvFinishedAmount = (TextView) findViewById(R.id.tv_finished_amount);
        tvBrokenAmount = (TextView) findViewById(R.id.tv_broken_amount);
        tvTotal = (TextView) findViewById(R.id.tv_work_amount);
        tvDescY = (TextView) findViewById(R.id.tv_desc_y);

        tvClick = (TextView) findViewById(R.id.tv_click);

        // Light text colour shared by the description and the labels on both axes.
        commonTextColorLight = getResources().getColor(R.color.color_common_text_light);
        chartLine = (LineChart) findViewById(R.id.chart_line);
        // With touch off the chart ignores gestures, so the drag and scale flags set further down
        // have no effect while this stays false.
        chartLine.setTouchEnabled(false);
        chartLine.setDrawBorders(false);
        chartLine.setDrawGridBackground(false);
        Legend legend = chartLine.getLegend();
        legend.setEnabled(false);
        YAxis rightAxis = chartLine.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftAxis = chartLine.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        // getXAxis returns the chart's one x axis, so xAxis2 here and xAxis below configure the
        // same object.
        XAxis xAxis2 = chartLine.getXAxis();
        xAxis2.setDrawAxisLine(true);
        xAxis2.setDrawGridLines(false);

        Description description;
        description = chartLine.getDescription();
        description.setEnabled(true);
        // Placeholder unit text. refreshChart replaces it with the x unit from the response.
        description.setText("(小时)");
        description.setYOffset(-18);
        description.setXOffset(-46);
        description.setTextSize(14);
        description.setTextColor(commonTextColorLight);

        // Arguments are extra space on the left, top, right and bottom. The negative top trims
        // space above the plot.
        chartLine.setExtraOffsets(10, -10, 52, 10);

        XAxis xAxis = chartLine.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Nine labels until the first response arrives. refreshChart then sets the count and the
        // maximum from the x values.
        xAxis.setLabelCount(9, false);
        xAxis.setSpaceMin(1);
        xAxis.setTextSize(16);

        // Fixed at 0 so the first entry, at index 0, sits on the left edge.
        xAxis.setAxisMinimum(0);

        xAxis.setTextColor(commonTextColorLight);
        WorkXAxisValueFormatter xAxisValueFormatter = new WorkXAxisValueFormatter();
        xAxis.setValueFormatter(xAxisValueFormatter);

        leftAxis = chartLine.getAxisLeft();
        leftAxis.setGridColor(getResources().getColor(R.color.color_line_item));
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(getResources().getColor(R.color.color_line));
        // The y range starts at 0. refreshChart sets the top from the response.
        leftAxis.setAxisMinimum(0);
        leftAxis.setTextSize(12);
        leftAxis.setTextColor(commonTextColorLight);

        chartLine.setDragEnabled(true);//是否可以拖拽
        chartLine.setScaleEnabled(true);//是否可以缩放
        chartLine.setPinchZoom(false);

        // 设置动画效果
        chartLine.animateX(75);
    }

    /**
     * Sets all three tabs back to unchecked with blue text. Each caller then checks one tab and
     * makes its text white, so exactly one tab looks selected.
     */
    private void initDayWeekMonth() {
        tvDay.setChecked(false);
        tvDay.setTextColor(getResources().getColor(R.color.color_text_blue));
        tvWeek.setChecked(false);
        tvWeek.setTextColor(getResources().getColor(R.color.color_text_blue));
        tvMonth.setChecked(false);
        tvMonth.setTextColor(getResources().getColor(R.color.color_text_blue));
    }

    /**
     * Builds two sample series of nine points at x 0, 3 and so on up to 24, from random values
     * instead of response data. Each first-series y is an int from 40 to 104: Math.random()*65
     * truncates to 0..64, and 40 is added. The second series takes the same point 30 lower, which
     * gives 10 to 74.
     */
    private LineData generateDataLine(int cnt) {
        ArrayList<Entry> e1 = new ArrayList<Entry>();

        for (int i = 0; i < 9; i++) {
            e1.add(new Entry(i * 3, (int) (Math.random() * 65) + 40));
        }

        LineDataSet d1 = new LineDataSet(e1, "");
        d1.setLineWidth(1f);
        d1.setCircleRadius(4.5f);
        d1.setColor(getResources().getColor(R.color.color_chief_yellow));
        d1.setCircleColor(getResources().getColor(R.color.color_chief_yellow));
        d1.setDrawValues(false);
        d1.setDrawCircles(true);
        d1.setDrawCircleHole(false);

        ArrayList<Entry> e2 = new ArrayList<Entry>();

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

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);
        sets.add(d2);

        return new LineData(sets);
    }

    /**
     * Builds the four chart series from the response's chart lists in the order product, damage,
     * workload, click. A value's list index is its x, so entry i lines up with x label i. Needs
     * statisticsBean and its chart to be non-null, which refreshChart checks before calling. A
     * null or empty list still yields a series, just one with no entries.
     */
    private LineData refreshDataLine() {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        if (statisticsBean.getChart().getProduct() != null && statisticsBean.getChart().getProduct().size() > 0) {
            int amount = statisticsBean.getChart().getProduct().size();
            List<Integer> successList = statisticsBean.getChart().getProduct();
            for (int i = 0; i < amount; i++) {
                entries.add(new Entry(i, successList.get(i)));
            }
        }
        LineDataSet lineDataSet1 = new LineDataSet(entries, "");
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setCircleRadius(4.5f);
        lineDataSet1.setColor(getResources().getColor(R.color.color_chief_yellow));
        lineDataSet1.setCircleColor(getResources().getColor(R.color.color_chief_yellow));
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawCircles(true);
        lineDataSet1.setDrawCircleHole(false);

        entries = new ArrayList<Entry>();
        if (statisticsBean.getChart().getDamage() != null && statisticsBean.getChart().getDamage().size() > 0) {
            int amount = statisticsBean.getChart().getDamage().size();
            List<Integer> damageList = statisticsBean.getChart().getDamage();
            for (int i = 0; i < amount; i++) {
                entries.add(new Entry(i, damageList.get(i)));
            }
        }

        LineDataSet lineDataSet2 = new LineDataSet(entries, "");
        lineDataSet2.setLineWidth(1f);
        lineDataSet2.setCircleRadius(4.5f);
        lineDataSet2.setColor(getResources().getColor(R.color.color_chief_green));
        lineDataSet2.setCircleColor(getResources().getColor(R.color.color_chief_green));
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setDrawCircles(true);
        lineDataSet2.setDrawCircleHole(false);

        entries = new ArrayList<Entry>();
        if (statisticsBean.getChart().getWorkload() != null && statisticsBean.getChart().getWorkload().size() > 0) {
            int amount = statisticsBean.getChart().getWorkload().size();
            List<Integer> workloadList = statisticsBean.getChart().getWorkload();
            for (int i = 0; i < amount; i++) {
                entries.add(new Entry(i, workloadList.get(i)));
            }
        }

        LineDataSet lineDataSet3 = new LineDataSet(entries, "");
        lineDataSet3.setLineWidth(1f);
        lineDataSet3.setCircleRadius(4.5f);
        lineDataSet3.setColor(getResources().getColor(R.color.color_chief_red));
        lineDataSet3.setCircleColor(getResources().getColor(R.color.color_chief_red));
        lineDataSet3.setDrawValues(false);
        lineDataSet3.setDrawCircles(true);
        lineDataSet3.setDrawCircleHole(false);

        entries = new ArrayList<Entry>();
        if (statisticsBean.getChart().getClick() != null && statisticsBean.getChart().getClick().size() > 0) {
            int amount = statisticsBean.getChart().getClick().size();
            List<Integer> clickList = statisticsBean.getChart().getClick();
            for (int i = 0; i < amount; i++) {
                entries.add(new Entry(i, clickList.get(i)));
            }
        }

        LineDataSet lineDataSet4 = new LineDataSet(entries, "");
        lineDataSet4.setLineWidth(1f);
        lineDataSet4.setCircleRadius(4.5f);
        lineDataSet4.setColor(getResources().getColor(R.color.color_chief_gray));
        lineDataSet4.setCircleColor(getResources().getColor(R.color.color_chief_gray));
        lineDataSet4.setDrawValues(false);
        lineDataSet4.setDrawCircles(true);
        lineDataSet4.setDrawCircleHole(false);
        // A dash pattern of 10 on, 10 off and phase 0 sets the click series apart from the three
        // solid lines.
        lineDataSet4.enableDashedLine(10f, 10f, 0f);

        // The series are added in a fixed order, so their index in the LineData matches product,
        // damage, workload, click.
        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet1);
        lineDataSets.add(lineDataSet2);
        lineDataSets.add(lineDataSet3);
        lineDataSets.add(lineDataSet4);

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

    @Override
    @SuppressLint("SetTextI18n")
    public void onLoadSuccess(ChiefWorkStatisticsBean response, boolean fromCache) {
        // Stored even when null. refreshChart then skips the chart and leaves the previous chart
        // and totals in place.
        statisticsBean = response;
        if (response != null) {
            tvFinishedAmount.setText(response.getProduct() + "件");
            tvBrokenAmount.setText(response.getDamage() + "件");
            tvTotal.setText(response.getWorkload() + "件");
            tvDate.setText(response.getDate());
            tvClick.setText(response.getClick());

            // Rows from an earlier load are removed first, so a change of tab or date replaces
            // them instead of adding more.
            linearLayout.removeAllViews();
            if (response.getWorkshops() != null && response.getWorkshops().size() > 0) {
                // Longest bar: half the screen width minus 24 dp. On a 1080 px screen where 24 dp
                // is 72 px, that gives 540 - 72 = 468 px.
                int maxBarLength = ScreenUtils.instance(this).getScreenWidth() / 2 - ScreenUtils.dp2px(24);
                for (ChiefWorkStatisticsBean.WorkshopsBean workshopsBean : response.getWorkshops()) {
                    View view = LayoutInflater.from(this).inflate(R.layout.item_chief_work_statistics_item, null);
                    LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    ImageView ivWorkshop = (ImageView) view.findViewById(R.id.iv_workshop);
                    View viewFinish = view.findViewById(R.id.view_finished_length);
                    TextView tvFinish = (TextView) view.findViewById(R.id.tv_finished_amount);
                    View viewBroken = view.findViewById(R.id.view_broken_length);
                    TextView tvBroken = (TextView) view.findViewById(R.id.tv_broken_amount);
                    View viewClick = view.findViewById(R.id.view_click_length);
                    // This local shadows the tvClick field, so the loop writes the row's click
                    // text and not the header total.
                    TextView tvClick = (TextView) view.findViewById(R.id.tv_click_amount);
                    tvName.setText(workshopsBean.getWorkshopName());
                    tvFinish.setText("成品 " + workshopsBean.getWorkload() + "件");
                    tvBroken.setText("废品 " + workshopsBean.getDamage() + "件");
                    tvClick.setText("点击量 " + workshopsBean.getClick());

                    // All rows scale against the response's barMax, so their bars are comparable.
                    // A barMax of zero gives zero-width bars instead of a division by zero.
                    int total = response.getBarMax();
                    if (total == 0) {
                        viewFinish.getLayoutParams().width = 0;
                        viewBroken.getLayoutParams().width = 0;
                        viewClick.getLayoutParams().width = 0;
                    } else {
                        // Multiplying before dividing keeps integer precision. Workload 50, a max
                        // of 468 and a barMax of 200 give 50 * 468 / 200 = 117 px, whereas
                        // dividing 50 / 200 first would give 0.
                        viewFinish.getLayoutParams().width = workshopsBean.getWorkload() * maxBarLength / total;
                        viewBroken.getLayoutParams().width = workshopsBean.getDamage() * maxBarLength / total;
                        viewClick.getLayoutParams().width = workshopsBean.getClick() * maxBarLength / total;
                    }

                    // A tap opens the workshop's link through the dispatcher. Any exception is
                    // printed, and the tap then does nothing more.
                    llContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                UriDispatcher.getInstance().dispatch(ChiefWorkStatisticsActivity.this, workshopsBean.getLink());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    linearLayout.addView(view);
                }
            }
        }

        // Runs even when response is null; refreshChart then returns without drawing.
        refreshChart();
    }

    /**
     * Applies the x and y axis settings from the response, then gives the chart new series and
     * redraws it. The x axis gets one label per value and a maximum equal to the count, so with 7
     * values the entries sit at 0 to 6 on a 0 to 7 axis. Nothing changes when statisticsBean or
     * its chart is null.
     */
    private void refreshChart() {
        if (statisticsBean != null && statisticsBean.getChart() != null) {
            if (statisticsBean.getChart().getX() != null) {
                ChiefWorkStatisticsBean.ChartBean.XBean xBean = statisticsBean.getChart().getX();
                // Replaces the placeholder description with the x unit.
                chartLine.getDescription().setText(xBean.getUnit());
                if (xBean.getValues() != null && xBean.getValues().size() > 0) {
                    // Another instance closing nulls the shared list, so it is made again here.
                    if (xValues == null) {
                        xValues = new ArrayList<>();
                    }
                    xValues.clear();
                    xValues.addAll(xBean.getValues());
                    XAxis xAxis = chartLine.getXAxis();
                    xAxis.setLabelCount(xBean.getValues().size(), false);
                    xAxis.setAxisMaximum(xBean.getValues().size());
                }
            }

            if (statisticsBean.getChart().getY() != null) {
                ChiefWorkStatisticsBean.ChartBean.YBean yBean = statisticsBean.getChart().getY();
                tvDescY.setText(yBean.getUnit());
                if (yBean.getValues() != null && yBean.getValues().size() > 0) {
                    YAxis leftAxis = chartLine.getAxisLeft();
                    // The last y value becomes the top of the axis, and the count minus one
                    // becomes the label count. Values 0, 10, 20, 30, 40 give a top of 40 and 4
                    // labels. Passing false lets the chart round the count.
                    leftAxis.setAxisMaximum(yBean.getValues().get(yBean.getValues().size() - 1));
                    leftAxis.setLabelCount(yBean.getValues().size() - 1, false);
                }
            }

            LineData lineData = refreshDataLine();
            // setData replaces the previous series, and invalidate redraws with the new axis
            // settings.
            chartLine.setData(lineData);
            chartLine.invalidate();
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_day:
                // A tap on the tab that is already checked does nothing, so no repeat request is
                // sent.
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

    /**
     * Opens a year-month-day picker limited to the range from the start of 1996 up to today,
     * preselected on the date in use now. A pick stores the date and reloads. tvDate changes only
     * when the response arrives.
     */
    public void onDatePicker(View view) {
        DatePicker datePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        datePicker.setAnimationStyle(R.style.Animation_DialogPicker);
        Calendar calendar = Calendar.getInstance();
        datePicker.setRangeStart(1996, 1, 1);//1996-1-1
        // Calendar.MONTH counts from 0, so 1 is added to get the 1-based month the picker takes.
        datePicker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        datePicker.setSelectedItem(getCalendar().get(Calendar.YEAR), getCalendar().get(Calendar.MONTH) + 1, getCalendar().get(Calendar.DAY_OF_MONTH));
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stored as year-month-day so getCalendar can parse it with the yyyy-MM-dd
                // pattern.
                dateString = year + "-" + month + "-" + day;
                refreshData();
            }
        });
        datePicker.show();
    }

    /**
     * Returns a Calendar set to the date in dateString, or to the current moment when dateString
     * is null, empty or unparseable. A parsed date lands at local midnight of that day. The
     * fallback keeps the current time of day, and that carries into the timestamp refreshData
     * sends.
     */
    private Calendar getCalendar() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;

        Calendar calendar = Calendar.getInstance();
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

        if (null != date) {
            calendar.setTime(date);
        }
        return calendar;
    }
}
