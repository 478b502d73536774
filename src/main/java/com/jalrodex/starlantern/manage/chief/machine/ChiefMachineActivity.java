/*
 * Shows one machine's figures for a chosen day, week or month: produced and broken counts, its
 * status, a three-line trend chart and a pie of time shares. onCreate reads machineId and type
 * from the launch uri, builds the views and chart settings, then asks the presenter to load. The
 * result arrives in onLoadSuccess, which fills the text views, keeps the bean and calls
 * refreshChart to rebuild both charts from it. The period tabs and the date picker change type or
 * dateString and call refreshData again. The x-axis label texts are handed on through the public
 * static xValues list, which every instance of this screen shares.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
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
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.picker.wheelpicker.picker.DatePicker;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.util.MyXAxisValueFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 长官 - 机台数据页
 */

public class ChiefMachineActivity extends BaseMvpActivity<IChiefMachineView, ChiefMachinePresenter> implements
        IChiefMachineView, View.OnClickListener {

    private static final String TAG = "ChiefMachineActivity";
    /**
     * Period codes sent to the presenter as type: the Day, Week and Month tabs map to "1", "2" and
     * "3".
     */
    private static final String TYPE_DAY = "1";
    private static final String TYPE_WEEK = "2";
    private static final String TYPE_MONTH = "3";
    /**
     * Text built by the date picker from the picked year, month and day. It stays null until a
     * date is picked, so getCalendar falls back to the current moment.
     */
    private String dateString;
    /**
     * Read once from the launch uri and passed unchanged to every load.
     */
    private String machineId;
    /**
     * Each instance keeps its own. onCreate sets it from the "type" query parameter, which may be
     * null when the uri lacks it. The day/week/month tabs set it to TYPE_DAY, TYPE_WEEK or
     * TYPE_MONTH.
     */
    private String type;
    /**
     * Public static list, read by MyXAxisValueFormatter. refreshChart clears and refills it from
     * the server's x labels, making it again when another instance's onDestroy has cleared it and
     * set it to null.
     */
    public static List<String> xValues;   //X轴坐标

    private LineChart chartLine;
    private PieChart chartPie;
    /**
     * Filled from the loaded bean in onLoadSuccess; until then they show the layout's own text.
     */
    private TextView tvTitle, tvDate, tvFinishedAmount, tvBrokenAmount, tvStatus, tvWorkTime, tvRestTime, tvRepairTime,
            tvDiscardedTime, tvClick, tvDescY,
            tvWorkPercent, tvRestPercent, tvRepairPercent, tvDiscardedPercent;
    private ImageView ivDate, ivStatus;
    /**
     * After initView and after each tab switch, one of these is checked with white text and the
     * others are unchecked and blue.
     */
    private AppCompatCheckedTextView tvDay, tvWeek, tvMonth;
    private LinearLayout llDetail, llDiscarded;

    /**
     * Slice colors, taken in order by the pie entries. refreshDataPie adds running, idle,
     * maintaining and discarded in that order, so a skipped state moves every later state onto the
     * color before it.
     */
    private int[] colorArray = new int[]{ColorTemplate.rgb("#ffb500"), ColorTemplate.rgb("#e8e4e1"), ColorTemplate
            .rgb("#e7551d"), ColorTemplate
            .rgb("#5d727b")};

    private int commonTextColorLight;
    /**
     * Last non-null result from the presenter. It stays null until the first successful load;
     * refreshChart and the detail tap both read it.
     */
    private ChiefMachineBean chiefMachineBean;
    /**
     * Taken from the last load; shown as the title and appended to the detail link.
     */
    private String machineName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chief_machine;
    }

    @NonNull
    @Override
    public ChiefMachinePresenter createPresenter() {
        return new ChiefMachinePresenter();
    }


    /**
     * Sends the selected date as whole seconds since the epoch. Integer division drops the
     * milliseconds, so 86,400,500 ms becomes "86400". Without a picked date the current time of
     * day is included; with one it is local midnight of that day.
     */
    private void refreshData() {
        presenter.loadData(machineId, type, String.valueOf(getCalendar().getTimeInMillis() / 1000), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        machineId = getQueryParameter("machineId");
        type = getQueryParameter("type");

        // initView must run first, so that every view exists before a result can reach
        // onLoadSuccess. xValues is created after the load is requested; refreshChart makes the
        // list itself if it is still null. A new list here also replaces whatever list another
        // open instance had filled.
        initView();
        refreshData();
        xValues = new ArrayList<>();
    }

    /**
     * Binds the views and listeners, checks the tab that type names, shows today's date and sets
     * up both charts. It must run before any result is applied.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title);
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
        // All three tabs are reset first, so only the tab chosen on the next line ends up checked.
        initDayWeekMonth();
        // The tab that type names is checked; Day when the query parameter names none.
        AppCompatCheckedTextView tvType = TYPE_WEEK.equals(type) ? tvWeek : TYPE_MONTH.equals(type) ? tvMonth : tvDay;
        tvType.setChecked(true);
        tvType.setTextColor(Color.WHITE);
        //        这里设置默认值
        tvDate = (TextView) findViewById(R.id.tv_date);
        // Today's date is only a placeholder; onLoadSuccess replaces it with the date text the
        // server returns.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        tvDate.setText(sdf.format(new Date()));
        ivDate = (ImageView) findViewById(R.id.iv_date);
        ivDate.setOnClickListener(this);
        tvFinishedAmount = (TextView) findViewById(R.id.tv_finished_amount);
        tvBrokenAmount = (TextView) findViewById(R.id.tv_broken_amount);
        ivStatus = (ImageView) findViewById(R.id.iv_status_right);
        tvStatus = (TextView) findViewById(R.id.tv_status_right);
        tvStatus.setTextColor(getResources().getColor(R.color.color_chief_green));
        llDetail = (LinearLayout) findViewById(R.id.ll_detail);
        llDetail.setOnClickListener(this);
        tvWorkTime = (TextView) findViewById(R.id.tv_work_time);
        tvRestTime = (TextView) findViewById(R.id.tv_rest_time);
        tvRepairTime = (TextView) findViewById(R.id.tv_repair_time);
        llDiscarded = (LinearLayout) findViewById(R.id.ll_discarded);
        tvDiscardedTime = (TextView) findViewById(R.id.tv_discarded_time);
        tvDescY = (TextView) findViewById(R.id.tv_desc_y);
        tvClick = (TextView) findViewById(R.id.tv_click);
        tvWorkPercent = (TextView) findViewById(R.id.tv_work_percent);
        tvRepairPercent = (TextView) findViewById(R.id.tv_repair_percent);
        tvRestPercent = (TextView) findViewById(R.id.tv_rest_percent);
        tvDiscardedPercent = (TextView) findViewById(R.id.tv_discarded_percent);

        // Cached once and reused for the axis text and the description text.
        commonTextColorLight = getResources().getColor(R.color.color_common_text_light);

        //////////ChartLine
        chartLine = (LineChart) findViewById(R.id.chart_line);
        chartLine.setTouchEnabled(true);
        chartLine.setClickable(true);
        // With drag, scaling and pinch turned off, the chart stays at its laid-out range; touch is
        // still on.
        chartLine.setDragEnabled(false);
        chartLine.setScaleEnabled(false);
        chartLine.setHighlightPerDragEnabled(false);
        chartLine.setPinchZoom(false);
        chartLine.setDrawBorders(false);
        chartLine.setDrawGridBackground(false);
        chartLine.getLegend().setEnabled(false);
        chartLine.getAxisRight().setEnabled(false);
        chartLine.getAxisLeft().setDrawAxisLine(false);
        chartLine.getAxisLeft().setDrawGridLines(true);
        chartLine.getXAxis().setDrawAxisLine(true);
        chartLine.getXAxis().setDrawGridLines(false);
        // The description text is replaced by the x unit in refreshChart. The negative offsets
        // move it from its default corner position.
        chartLine.getDescription().setEnabled(true);
        chartLine.getDescription().setText("(小时)");
        chartLine.getDescription().setYOffset(-18f);
        chartLine.getDescription().setXOffset(-46f);
        chartLine.getDescription().setTextSize(14);
        chartLine.getDescription().setTextColor(commonTextColorLight);
        chartLine.setExtraOffsets(10, -10, 52, 10);
        chartLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        XAxis xAxis = chartLine.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Nine labels is only the starting count; refreshChart sets it to the number of labels the
        // server sends. Passing false lets the chart adjust the count instead of forcing it.
        xAxis.setLabelCount(9, false);
        xAxis.setSpaceMin(1);
        xAxis.setTextSize(16);
        // The axis starts at 0, the x of each series' first point. refreshChart sets the maximum
        // to the label count, so n labels give a range of 0 to n with points at 0 through n-1.
        xAxis.setAxisMinimum(0);
        xAxis.setTextColor(commonTextColorLight);
        // Turns x positions into label text; it gets its labels only through the static xValues
        // list.
        MyXAxisValueFormatter myXAxisValueFormatter = new MyXAxisValueFormatter();
        xAxis.setValueFormatter(myXAxisValueFormatter);

        YAxis leftAxis = chartLine.getAxisLeft();
        leftAxis.setGridColor(getResources().getColor(R.color.color_line_item));
        leftAxis.setDrawGridLines(true);
        // Five labels and a minimum of 0 hold until refreshChart sets the maximum and the count
        // from the server's y values.
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(getResources().getColor(R.color.color_line));
        leftAxis.setAxisMinimum(0);
        leftAxis.setTextSize(12);
        leftAxis.setTextColor(commonTextColorLight);

        ///////////ChartPie
        chartPie = (PieChart) findViewById(R.id.chart_pie);
        chartPie.getLegend().setEnabled(false);
        chartPie.setDrawEntryLabels(false);
        // Slices are drawn as shares of the sum of their values, whatever scale the server's
        // numbers use.
        chartPie.setUsePercentValues(true);
        chartPie.getDescription().setEnabled(false);
        chartPie.setExtraOffsets(20, 0, 20, 10);
        chartPie.setDrawCenterText(true);
        // Shows "0" hours until a pie total arrives in refreshChart.
        chartPie.setCenterText(generateCenterSpannableText("0"));
        chartPie.setDrawHoleEnabled(true);
        chartPie.setHoleColor(Color.WHITE);
        chartPie.setHoleRadius(50f);
        chartPie.setTransparentCircleColor(Color.WHITE);
        chartPie.setTransparentCircleAlpha(110);
        // A transparent circle radius of 0 leaves only the plain white hole at half the radius.
        chartPie.setTransparentCircleRadius(0f);
        chartPie.setRotationAngle(0f);
        chartPie.setRotationEnabled(false);
        chartPie.setHighlightPerTapEnabled(false);
        // This animation runs once, at setup; later data changes are redrawn through invalidate.
        chartPie.animateY(400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Unchecks all three tabs and colors them blue. Each caller then checks one tab and turns its
     * text white.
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
     * Builds two random series at x = 0, 3, …, 24. (int)(random × 65) gives 0 to 64, so the first
     * series lies in 40 to 104, and the second lies 30 below it, in 10 to 74. The cnt parameter is
     * not read.
     */
    private LineData generateDataLine(int cnt) {

        ArrayList<Entry> entries1 = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            entries1.add(new Entry(i * 3, (int) (Math.random() * 65) + 40));
        }

        LineDataSet lineDataSet1 = new LineDataSet(entries1, "");
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setCircleRadius(4.5f);
        lineDataSet1.setColor(getResources().getColor(R.color.color_chief_yellow));
        lineDataSet1.setCircleColor(getResources().getColor(R.color.color_chief_yellow));
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawCircles(true);
        lineDataSet1.setDrawCircleHole(false);

        ArrayList<Entry> entries2 = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            entries2.add(new Entry(i * 3, entries1.get(i).getY() - 30));
        }

        LineDataSet lineDataSet2 = new LineDataSet(entries2, "");
        lineDataSet2.setLineWidth(1f);
        lineDataSet2.setCircleRadius(4.5f);
        lineDataSet2.setColor(getResources().getColor(R.color.color_chief_green));
        lineDataSet2.setCircleColor(getResources().getColor(R.color.color_chief_green));
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setDrawCircles(true);
        lineDataSet2.setDrawCircleHole(false);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(lineDataSet1);
        sets.add(lineDataSet2);

        return new LineData(sets);
    }

    /**
     * Builds three series from the chart lists: success in yellow, damage in green and click as a
     * gray dashed line. Each point's x is its list index, so item i lands at x = i, the same index
     * it has in xValues. For example, success [3, 5] gives points (0,3) and (1,5). A null or empty
     * list gives an empty series. The caller must make sure the bean and its chart are not null.
     */
    private LineData refreshDataLine() {
        ArrayList<Entry> entries1 = new ArrayList<>();
        if (chiefMachineBean.getChart().getSuccess() != null && chiefMachineBean.getChart().getSuccess().size() > 0) {
            List<Integer> successList = chiefMachineBean.getChart().getSuccess();
            for (int i = 0; i < successList.size(); i++) {
                entries1.add(new Entry(i, successList.get(i)));
            }
        }

        LineDataSet lineDataSet1 = new LineDataSet(entries1, "");
        lineDataSet1.setLineWidth(1f);
        lineDataSet1.setCircleRadius(4.5f);
        lineDataSet1.setColor(getResources().getColor(R.color.color_chief_yellow));
        lineDataSet1.setCircleColor(getResources().getColor(R.color.color_chief_yellow));
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawCircles(true);
        lineDataSet1.setDrawCircleHole(false);

        ArrayList<Entry> entries2 = new ArrayList<>();
        if (chiefMachineBean.getChart().getDamage() != null && chiefMachineBean.getChart().getDamage().size() > 0) {
            int amount = chiefMachineBean.getChart().getDamage().size();
            List<Integer> damageList = chiefMachineBean.getChart().getDamage();
            for (int i = 0; i < amount; i++) {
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
        if (chiefMachineBean.getChart().getClick() != null && chiefMachineBean.getChart().getClick().size() > 0) {
            int amount = chiefMachineBean.getChart().getClick().size();
            List<Integer> clickList = chiefMachineBean.getChart().getClick();
            for (int i = 0; i < amount; i++) {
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
        // Dash length 10, gap 10 and phase 0; this marks the click series apart from the other
        // two.
        lineDataSet3.enableDashedLine(10, 10, 0);

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet1);
        lineDataSets.add(lineDataSet2);
        lineDataSets.add(lineDataSet3);

        return new LineData(lineDataSets);
    }

    /**
     * Fills the pie with count random slices, each in [range/5, range × 1.2); for range 100 that
     * is 20 to 120. It uses the same style and colors as refreshDataPie.
     */
    private void setData(int count, float range) {

        float mult = range;

        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry((float) (Math.random() * mult + mult / 5), ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "图例");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5);
        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : colorArray) {
            colors.add(c);
        }

        colors.add(ColorTemplate.getHoloBlue());
        // Five colors in all: the four from colorArray plus holo blue. With more slices than
        // colors, the chart starts the colors over from the first.
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);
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
        // Redraws the pie with the new data.
        chartPie.invalidate();
    }

    /**
     * Builds "总时间", a newline, then amount followed by "小时". The first three characters are scaled
     * 1.7×, and everything from index 3 onward is scaled 1.8×. For amount "12" the text is 8
     * characters long, so the second span covers "\n12小时". The whole text uses the common text
     * color.
     */
    private SpannableString generateCenterSpannableText(String amount) {

        SpannableString sb = new SpannableString("总时间\n" + amount + "小时");
        sb.setSpan(new RelativeSizeSpan(1.7f), 0, 3, 0);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_common_text)), 0, sb.length(), 0);
        sb.setSpan(new RelativeSizeSpan(1.8f), 3, sb.length(), 0);

        return sb;
    }

    /**
     * Adds up to four slices, each from the first element of one state list. A list counts only
     * when it has at least two items, the same test onLoadSuccess uses for the text rows.
     * Float.valueOf throws NumberFormatException when that text is not a number. The labels "one"
     * to "four" are never drawn, because entry labels are turned off. The caller must make sure
     * the pie is not null.
     */
    private void refreshDataPie() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ChiefMachineBean.PieBean pieBean = chiefMachineBean.getPie();
        if (pieBean.getRunning() != null && pieBean.getRunning().size() > 1) {
            entries.add(new PieEntry(Float.valueOf(pieBean.getRunning().get(0)), "one"));
        }
        if (pieBean.getIdle() != null && pieBean.getIdle().size() > 1) {
            entries.add(new PieEntry(Float.valueOf(pieBean.getIdle().get(0)), "two"));
        }
        if (pieBean.getMaintaining() != null && pieBean.getMaintaining().size() > 1) {
            entries.add(new PieEntry(Float.valueOf(pieBean.getMaintaining().get(0)), "three"));
        }
        // The discarded slice is left out when its percent is exactly "0"; this matches the hidden
        // discarded row.
        if (pieBean.getDiscarded() != null && pieBean.getDiscarded().size() > 1 && !TextUtils.equals(pieBean
                .getDiscarded().get(0), "0")) {
            entries.add(new PieEntry(Float.valueOf(pieBean.getDiscarded().get(0)), "four"));
        }

        PieDataSet dataSet = new PieDataSet(entries, "图例");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5);
        dataSet.setDrawValues(false);

        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : colorArray) {
            colors.add(c);
        }

        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);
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
    public void onLoadSuccess(ChiefMachineBean chiefMachineBean, boolean refresh) {
        // A null result is ignored, and the screen keeps whatever it showed before.
        if (chiefMachineBean != null) {
            machineName = chiefMachineBean.getMachineName();
            tvTitle.setText(machineName);

            // Kept so refreshChart and the detail tap can use it.
            this.chiefMachineBean = chiefMachineBean;

            tvDate.setText(chiefMachineBean.getDate());
            tvFinishedAmount.setText(chiefMachineBean.getProduct() + "件");
            tvBrokenAmount.setText(chiefMachineBean.getDamage() + "件");
            tvClick.setText(chiefMachineBean.getClick());

            // The status icon, name and color all come from the StatusBean entry for this state.
            StatusBean statusBean = StatusBean.getStatus().get(chiefMachineBean.getState());
            ivStatus.setImageResource(statusBean.resIcon);
            tvStatus.setText(statusBean.name);
            tvStatus.setTextColor(getResources().getColor(statusBean.resColor));

            if (chiefMachineBean.getPie() != null) {
                ChiefMachineBean.PieBean pieBean = chiefMachineBean.getPie();
                // In each state list, index 0 holds the percent text and index 1 the time text. A
                // row is updated only when its list has at least two items; otherwise it keeps its
                // old text. For example, running ["60", t] shows "60%" and t.
                if (pieBean.getRunning() != null && pieBean.getRunning().size() > 1) {
                    String.format("%7s", pieBean.getRunning().get(0) + "%");
                    String.format("%10s", pieBean.getRunning().get(1));
                    tvWorkPercent.setText(pieBean.getRunning().get(0) + "%");
                    tvWorkTime.setText(pieBean.getRunning().get(1));
                }
                if (pieBean.getIdle() != null && pieBean.getIdle().size() > 1) {
                    String.format("%7s", pieBean.getIdle().get(0) + "%");
                    String.format("%10s", pieBean.getIdle().get(1));
                    tvRestPercent.setText(pieBean.getIdle().get(0) + "%");
                    tvRestTime.setText(pieBean.getIdle().get(1));
                }
                if (pieBean.getMaintaining() != null && pieBean.getMaintaining().size() > 1) {
                    String.format("%7s", pieBean.getMaintaining().get(0) + "%");
                    String.format("%10s", pieBean.getMaintaining().get(1));
                    tvRepairPercent.setText(pieBean.getMaintaining().get(0) + "%");
                    tvRepairTime.setText(pieBean.getMaintaining().get(1));
                }
                if (pieBean.getDiscarded() != null && pieBean.getDiscarded().size() > 1) {
                    String.format("%7s", pieBean.getDiscarded().get(0) + "%");
                    String.format("%10s", pieBean.getDiscarded().get(1));
                    tvDiscardedPercent.setText(pieBean.getDiscarded().get(0) + "%");
                    tvDiscardedTime.setText(pieBean.getDiscarded().get(1));
                    // Only the exact text "0" hides the discarded row; "0.0" would still show it.
                    if (TextUtils.equals(pieBean.getDiscarded().get(0), "0")) {
                        llDiscarded.setVisibility(View.GONE);
                    } else {
                        llDiscarded.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The charts are rebuilt from the stored bean after the text views are filled.
            refreshChart();
        }
    }

    /**
     * Copies the x labels into xValues, sets the axis ranges and units, rebuilds the line data,
     * then sets the pie center text and slices. Each step is skipped when its part of the bean is
     * null.
     */
    private void refreshChart() {
        if (chiefMachineBean != null) {
            if (chiefMachineBean.getChart() != null) {
                if (chiefMachineBean.getChart().getX() != null) {
                    ChiefMachineBean.ChartBean.XBean xBean = chiefMachineBean.getChart().getX();
                    chartLine.getDescription().setText(xBean.getUnit());
                    if (xBean.getValues() != null && xBean.getValues().size() > 0) {
                        // Another instance closing nulls the shared list, so it is made again here.
                        if (xValues == null) {
                            xValues = new ArrayList<>();
                        }
                        // Clearing before adding makes the new labels replace the old ones instead
                        // of piling up behind them.
                        xValues.clear();
                        xValues.addAll(xBean.getValues());
                        XAxis xAxis = chartLine.getXAxis();
                        // Both the label count and the maximum equal the number of labels; 7
                        // labels give 7 labels over a range of 0 to 7.
                        xAxis.setLabelCount(xBean.getValues().size(), false);
                        xAxis.setAxisMaximum(xBean.getValues().size());
                    }
                }

                if (chiefMachineBean.getChart().getY() != null) {
                    ChiefMachineBean.ChartBean.YBean yBean = chiefMachineBean.getChart().getY();
                    tvDescY.setText(yBean.getUnit());
                    if (yBean.getValues() != null && yBean.getValues().size() > 0) {

                        YAxis leftAxis = chartLine.getAxisLeft();
                        // The maximum is the last y value parsed as a float, and the label count
                        // is one less than the number of values. For ["0","20","40","60","80"]
                        // that gives a maximum of 80 and a count of 4. Text that is not a number
                        // throws NumberFormatException.
                        leftAxis.setAxisMaximum(Float.valueOf(yBean.getValues().get(yBean.getValues().size() - 1)));
                        leftAxis.setLabelCount(yBean.getValues().size() - 1, false);
                    }
                }
                // The line data is rebuilt on every refresh, and invalidate redraws the chart with
                // it.
                chartLine.setData(refreshDataLine());
                chartLine.invalidate();
            }

            if (chiefMachineBean.getPie() != null) {
                // The center text shows the pie total followed by 小时.
                chartPie.setCenterText(generateCenterSpannableText(chiefMachineBean.getPie().getTotal()));
                refreshDataPie();
            }
        }
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onClick(View v) {
        // Branches on the id of the tapped view.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_day:
                // Tapping the tab that is already checked does nothing, so it does not trigger a
                // second load. Otherwise the tabs are reset, this one is checked, type is set and
                // the data is loaded again.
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
            case R.id.iv_date:  //切换时间
                // Opens the date picker; a picked date sets dateString and loads again.
                onDatePicker(v);

                break;
            case R.id.ll_detail:
                try {
                    // Before the first successful load the bean is null, so the tap does nothing.
                    if (chiefMachineBean != null) {
                        // The encoded name is joined with "&", so the link must already carry a
                        // query part. Any failure in dispatch is only logged, so the tap then does
                        // nothing.
                        UriDispatcher.getInstance().dispatch(this, chiefMachineBean.getLink() + "&machineName=" +
                                                                           Uri.encode(machineName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * 选择时间日期
     *
     * @param view
     */
    public void onDatePicker(View view) {
        // A year-month-day picker that runs from a fixed start date up to today. It opens on the
        // date getCalendar gives. Calendar months start at 0, so 1 is added; a Calendar.MONTH of 0
        // becomes month 1.
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        picker.setAnimationStyle(R.style.Animation_DialogPicker);

        Calendar cal = Calendar.getInstance();
        picker.setRangeStart(1949, 10, 1);//起始日期
        picker.setRangeEnd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));//结束日期
        picker.setSelectedItem(getCalendar().get(Calendar.YEAR), getCalendar().get(Calendar.MONTH) + 1, getCalendar()
                .get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked parts are joined with "-", and type stays as it is. The reload then
                // sends local midnight of that day, as getCalendar parses it.
                dateString = year + "-" + month + "-" + day;
                refreshData();
            }
        });
        picker.show();
    }

    /**
     * 选择月份
     *
     * @param view
     */
    @SuppressWarnings("unused")
    public void onMonthPicker(View view) {
        // A year-and-month picker with the same range rules. On a pick it calls refreshData, which
        // sends whatever date getCalendar gives.
        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        picker.setAnimationStyle(R.style.Animation_DialogPicker);

        Calendar cal = Calendar.getInstance();
        picker.setRangeStart(1949, 10);//起始日期
        picker.setRangeEnd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);//结束日期
        picker.setSelectedItem(getCalendar().get(Calendar.YEAR), getCalendar().get(Calendar.MONTH) + 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                String yearMonth = year + "-" + month;
                refreshData();
            }
        });
        picker.show();
    }

    /**
     * Returns a new Calendar on each call. It parses dateString with "yyyy-MM-dd", which gives
     * local midnight of that day. Null or empty text gives the current moment, and so does text
     * that fails to parse, such as "abc". onDatePicker calls this three times, and each call
     * parses the text again.
     */
    private Calendar getCalendar() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Calendar cal = Calendar.getInstance();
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
        // Every branch above has already set date, so the Calendar always takes that date.
        if (date != null) {
            cal.setTime(date);
        }
        return cal;
    }

    @Override
    public void onLoadMachineDataSuc(ChiefMachineBean ResponseMachine) {

    }

}
