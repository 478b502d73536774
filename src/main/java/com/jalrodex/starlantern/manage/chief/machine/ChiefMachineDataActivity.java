/*
 * Shows one machine's output figures and a bar chart for a day, week or month period around a
 * chosen date. onCreate reads machineId, machineName, dateString and type from query parameters,
 * styles the views and chart, then asks the presenter to load data. The presenter answers through
 * onLoadMachineDataSuc, which fills the labels and calls refreshChart to set the axis ranges and
 * rebuild the bars. Tab clicks change type and date picks change dateString, and each triggers a
 * new load for the same machineId. The static xValues list holds the current x-axis labels.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.picker.wheelpicker.picker.DatePicker;
import com.jalrodex.starlantern.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChiefMachineDataActivity extends BaseMvpActivity<IChiefMachineView, ChiefMachinePresenter> implements IChiefMachineView, View.OnClickListener {

    /**
     * Period codes sent to the presenter as the type argument; the query parameter type is
     * compared against them to pick the starting tab.
     */
    private static final String TYPE_DAY = "1";
    private static final String TYPE_WEEK = "2";
    private static final String TYPE_MONTH = "3";

    private TextView tvTitle;
    private TextView tvDate;
    private AppCompatCheckedTextView tvDay;
    private AppCompatCheckedTextView tvWeek;
    private AppCompatCheckedTextView tvMonth;
    private ImageView ivDate;
    private TextView tvFinishedAmount;
    private TextView tvBrokenAmount;
    private TextView tvDescY;
    private TextView tvClick;
    private ImageView ivStatus;
    private TextView tvStatus;
    private BarChart chartBar;
    /**
     * Being static, one list is shared by all instances: each onCreate replaces it, and each
     * refreshChart clears and refills it with the labels from the response.
     */
    public static List<String> xValues;
    private ChiefMachineBean chiefMachineBean;
    private String machineId;
    private String machineName;
    private int commonTextColorLight;
    /**
     * A yyyy-MM-dd string, taken from the query or built by the date picker; getCalendar parses
     * it, and an empty or unparsable value means now.
     */
    private String dateString;
    /**
     * This instance's period, set from the query parameter and by the tab clicks, sent on each
     * load.
     */
    private String type;

    private int[] colorArray = new int[]{ColorTemplate.rgb("#ffb500"), ColorTemplate.rgb("#e8e4e1"),
            ColorTemplate.rgb("#e7551d"), ColorTemplate.rgb("#5d727b")};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chief_machine_data;
    }

    @NonNull
    @Override
    public ChiefMachinePresenter createPresenter() {
        return new ChiefMachinePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        machineId = getQueryParameter("machineId");
        machineName = getQueryParameter("machineName");
        dateString = getQueryParameter("dateString");
        type = getQueryParameter("type");
        // Must exist before the first response arrives, because refreshChart clears and fills it.
        xValues = new ArrayList<>();
        // Read before initView, which uses it for the chart description and axis text.
        commonTextColorLight = getResources().getColor(R.color.color_common_text_light);
        initView();
        refreshData();
    }

    private void refreshData() {
        // Sends the selected date as Unix seconds: a parsed dateString gives local midnight of
        // that day, while an empty one gives the current moment, both divided by 1000.
        presenter.loadData(machineId, type, String.valueOf(getCalendar().getTimeInMillis() / 1000), false);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setTextColor(getResources().getColor(R.color.color_common_text));
        tvTitle.setText(machineName);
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
        initDayWeekMonth();
        // initDayWeekMonth first resets all three tabs, so the tab that type names is the only
        // one shown checked at start.
        AppCompatCheckedTextView tvType = TYPE_WEEK.equals(type) ? tvWeek : TYPE_MONTH.equals(type) ? tvMonth : tvDay;
        // Any type other than TYPE_WEEK or TYPE_MONTH, null included, checks the day tab, but type
        // itself is left as it came and is sent unchanged.
        tvType.setChecked(true);
        tvType.setTextColor(Color.WHITE);
        tvDate = (TextView) findViewById(R.id.tv_date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Starts as today whatever dateString holds; the server's date replaces it once data
        // loads.
        tvDate.setText(sdf.format(new Date()));
        ivDate = (ImageView) findViewById(R.id.iv_date);
        ivDate.setOnClickListener(this);
        tvFinishedAmount = (TextView) findViewById(R.id.tv_finished_amount);
        tvBrokenAmount = (TextView) findViewById(R.id.tv_broken_amount);
        tvDescY = (TextView) findViewById(R.id.tv_desc_y);
        tvClick = (TextView) findViewById(R.id.tv_click);
        ivStatus = (ImageView) findViewById(R.id.iv_status_right);
        tvStatus = (TextView) findViewById(R.id.tv_status_right);
        tvStatus.setTextColor(getResources().getColor(R.color.color_chief_green));

        //region chartBar
        chartBar = (BarChart) findViewById(R.id.chart_bar);
        // Makes the chart one and a half screens wide, for example 1620 px on a 1080 px screen.
        chartBar.getLayoutParams().width = ScreenUtils.instance(this).getScreenWidth() * 3 / 2;
        chartBar.setTouchEnabled(true);
        // Touch stays on, but dragging and scaling are off, so the chart cannot be panned or
        // zoomed.
        chartBar.setDragEnabled(false);
        chartBar.setScaleEnabled(false);
        chartBar.setPinchZoom(false);
        chartBar.setDrawBorders(false);
        chartBar.setDrawBarShadow(false);
        chartBar.setDrawValueAboveBar(true);
        chartBar.setDrawGridBackground(false);
        chartBar.getLegend().setEnabled(false);
        chartBar.getAxisRight().setEnabled(false);
        chartBar.getAxisLeft().setDrawAxisLine(false);
        chartBar.getAxisLeft().setDrawGridLines(true);
        chartBar.getXAxis().setDrawAxisLine(true);
        chartBar.getXAxis().setDrawGridLines(false);
        // 设置描述
        chartBar.getDescription().setEnabled(true);
        chartBar.getDescription().setText("(小时)");
        chartBar.getDescription().setYOffset(-18f);
        chartBar.getDescription().setXOffset(-46f);
        chartBar.getDescription().setTextSize(14f);
        chartBar.getDescription().setTextColor(commonTextColorLight);
        chartBar.setExtraOffsets(10f, -10f, 52f, 10f);
        // X轴设定
        XAxis xAxis = chartBar.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Nine labels is only the default; refreshChart sets the count to the number of x values
        // received.
        xAxis.setLabelCount(9, false);
        xAxis.setSpaceMin(1f);
        xAxis.setTextSize(16f);
        xAxis.setAxisMinimum(0f);
        // Granularity 1 keeps label positions on whole numbers, matching the integer x of each bar
        // entry.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(commonTextColorLight);
        MachineDataXAxisValue myXAxisValueFormatter = new MachineDataXAxisValue();
        xAxis.setValueFormatter(myXAxisValueFormatter);

        // Y轴(左)
        YAxis leftAxis = chartBar.getAxisLeft();
        leftAxis.setGridColor(getResources().getColor(R.color.color_line_item));
        leftAxis.setDrawGridLines(true);
        // Overridden by refreshChart, which uses one less than the number of y values.
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setZeroLineColor(getResources().getColor(R.color.color_line));
        // The minimum stays at zero; refreshChart sets the maximum from the response.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(commonTextColorLight);
        //endregion
    }

    private void initDayWeekMonth() {
        tvDay.setChecked(false);
        tvDay.setTextColor(getResources().getColor(R.color.color_text_blue));
        tvWeek.setChecked(false);
        tvWeek.setTextColor(getResources().getColor(R.color.color_text_blue));
        tvMonth.setChecked(false);
        tvMonth.setTextColor(getResources().getColor(R.color.color_text_blue));
    }

    /**
     * Fills the chart with random heights: it makes count + 1 entries at x = 1 to count + 1, each
     * in [0, range + 1). For count 3 and range 10 that is four bars at x 1 to 4, each below 11.
     */
    private void setData(int count, float range) {
        float start = 1f;
        // 这里初始化Y轴数据
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = (int) start; i < count + start + 1; i++) {
            float mult = (range + 1);
            float val = (float) (Math.random() * mult);
            yVals1.add(new BarEntry(i, val));
        }
        // When a data set already exists, its values are replaced in place and both the data and
        // the chart are notified so that bounds are recomputed; otherwise a new data set and
        // BarData are made.
        if (chartBar.getData() != null &&
                chartBar.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chartBar.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            chartBar.getData().notifyDataChanged();
            chartBar.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            // 创建数据集
            set1 = new BarDataSet(yVals1, "The year 2017");
            // 设置条目颜色
            set1.setColors(ColorTemplate.MATERIAL_COLORS);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            // 创建数据
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(.9f);
            chartBar.setData(data);
        }
    }

    /**
     * Builds a single yellow data set from the chart's success list, with the list index as x. It
     * needs chiefMachineBean and its chart to be non-null, which refreshChart checks first. A null
     * or empty list gives an empty data set. A new BarData replaces the old one on each call.
     */
    private void refreshDataBar() {

        ArrayList<BarEntry> barEntryList = new ArrayList<>();
        if (chiefMachineBean.getChart().getSuccess() != null
                && chiefMachineBean.getChart().getSuccess().size() > 0) {
            List<Integer> successList = chiefMachineBean.getChart().getSuccess();
            for (int i = 0; i < successList.size(); i++) {
                // For a success list of 5, 0, 7 the entries are (0,5), (1,0) and (2,7).
                barEntryList.add(new BarEntry(i, successList.get(i)));
            }
        }

        BarDataSet barDataSet1 = new BarDataSet(barEntryList, "");
        barDataSet1.setColor(getResources().getColor(R.color.color_chief_yellow));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);

        BarData data = new BarData(dataSets);
        // Values are not drawn, so the value text size does not show.
        data.setDrawValues(false);
        data.setValueTextSize(10f);
        data.setBarWidth(.9f);
        chartBar.setData(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onLoadMachineDataSuc(ChiefMachineBean response) {
        // Stored even when null; refreshChart then returns early and the chart keeps its previous
        // content.
        chiefMachineBean = response;
        if (chiefMachineBean != null) {
            machineName = chiefMachineBean.getMachineName();
            tvTitle.setText(machineName);
            tvDate.setText(chiefMachineBean.getDate());
            tvFinishedAmount.setText(chiefMachineBean.getProduct() + "件");
            tvBrokenAmount.setText(chiefMachineBean.getDamage() + "件");
            tvClick.setText(chiefMachineBean.getClick());
            // The state picks the icon, name and text colour from StatusBean's table.
            StatusBean statusBean = StatusBean.getStatus().get(chiefMachineBean.getState());
            ivStatus.setImageResource(statusBean.resIcon);
            tvStatus.setText(statusBean.name);
            tvStatus.setTextColor(getResources().getColor(statusBean.resColor));
        }
        refreshChart();
    }

    /**
     * Sets the x labels and range, then the y range, and only then rebuilds the bars and redraws.
     * Each part is skipped when the response lacks it, so the values set earlier stay in place.
     */
    private void refreshChart() {
        if (chiefMachineBean == null
                || chiefMachineBean.getChart() == null) {
            return;
        }
        if (chiefMachineBean.getChart().getX() != null) {
            ChiefMachineBean.ChartBean.XBean xBean = chiefMachineBean.getChart().getX();
            chartBar.getDescription().setText(xBean.getUnit());
            if (xBean.getValues() != null && xBean.getValues().size() > 0) {
                // Labels are replaced only when the response has some; an empty or null list keeps
                // the previous labels.
                xValues.clear();
                xValues.addAll(xBean.getValues());
                XAxis xAxis = chartBar.getXAxis();
                xAxis.setLabelCount(xBean.getValues().size(), false);
                // The maximum equals the label count: seven labels give an axis of 0 to 7, with
                // bars at 0 to 6.
                xAxis.setAxisMaximum(xBean.getValues().size());
            }
        }
        if (chiefMachineBean.getChart().getY() != null) {
            ChiefMachineBean.ChartBean.YBean yBean = chiefMachineBean.getChart().getY();
            tvDescY.setText(yBean.getUnit());
            if (yBean.getValues() != null && yBean.getValues().size() > 0) {
                YAxis leftAxis = chartBar.getAxisLeft();
                // The top of the axis is the last y value parsed as a float, and the label count
                // is one less than the list size. For example, 0, 20, 40, 60 gives a maximum of 60
                // and three labels. A non-numeric last value throws NumberFormatException.
                leftAxis.setAxisMaximum(Float.valueOf(yBean.getValues().get(yBean.getValues().size() - 1)));
                leftAxis.setLabelCount(yBean.getValues().size() - 1, false);
            }
        }
        // Invalidating after the new data is set makes the chart redraw with the new axes and
        // bars.
        refreshDataBar();
        chartBar.invalidate();
    }

    @Override
    public void onLoadSuccess(ChiefMachineBean chiefMachineBean, boolean isEmpty) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    /**
     * Lets the user choose a date no later than today. Calendar months start at zero and the
     * picker's months at one, hence the +1 on both the range end and the selected item, which
     * comes from the current dateString.
     */
    public void onDatePicker(View v) {
        DatePicker datePicker = new DatePicker(ChiefMachineDataActivity.this, DatePicker.YEAR_MONTH_DAY);
        datePicker.setAnimationStyle(R.style.Animation_DialogPicker);
        Calendar calendar = Calendar.getInstance();
        datePicker.setRangeStart(1949, 10, 1);
        datePicker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setSelectedItem(getCalendar().get(Calendar.YEAR), getCalendar().get(Calendar.MONTH)+1, getCalendar().get(Calendar.DAY_OF_MONTH));
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked parts are joined with dashes so that getCalendar can parse them with
                // yyyy-MM-dd before the reload.
                dateString = year + "-" + month + "-" + day;
                refreshData();
            }
        });
        datePicker.show();
    }

    /**
     * Returns a new Calendar on each call: the parsed dateString at local midnight, or the current
     * moment when dateString is empty or fails to parse (the ParseException is printed).
     */
    private Calendar getCalendar() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date date = null;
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

    @Override
    public void onClick(View v) {
        // A click on a tab that is already checked does nothing, which avoids a duplicate load.
        // Otherwise all tabs are reset, the clicked one is checked, type is updated and the data
        // reloads for the same date.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_day:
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
            // The date icon opens the picker; choosing a date there triggers the reload.
            case R.id.iv_date:
                onDatePicker(v);
                break;
            default:
                break;
        }
    }
}
