/*
 * Shows today's and this month's work totals and lets the user jump to the history or month
 * screens. In onCreate the views are bound first and then the presenter is asked to load. The
 * loaded bean is kept in a field, because its two links are only read later, when the history
 * label or the month row is tapped.
 */
package com.jalrodex.starlantern.statistics.work;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

public class StatisticsTaskActivity extends BaseMvpActivity<IStatisticsTaskView, StatisticsTaskPresenter> implements
        IStatisticsTaskView, View.OnClickListener {

    private TextView tvToday, tvCurMonth, tvHistory;

    private LinearLayout llMonth;

    /**
     * Holds the last response given to onLoadSuccess. It is null before the first load, so taps
     * made before then do nothing.
     */
    private StatisticsTaskBean statisticsTaskBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics_task;
    }

    @NonNull
    @Override
    public StatisticsTaskPresenter createPresenter() {
        return new StatisticsTaskPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("工作统计");
        initView();
        // Must follow initView, because the load result is written straight into tvToday and
        // tvCurMonth.
        refreshData();
    }

    private void refreshData() {
        presenter.loadData();
    }

    private void initView() {
        tvToday = (TextView) findViewById(R.id.tv_total_today);
        tvCurMonth = (TextView) findViewById(R.id.tv_total_month);
        tvHistory = (TextView) findViewById(R.id.tv_history);
        tvHistory.setOnClickListener(this);
        llMonth = (LinearLayout) findViewById(R.id.ll_month);
        llMonth.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadSuccess(StatisticsTaskBean response, boolean fromCache) {

        // Stored before the null check, so a null response also clears any earlier bean and
        // disables both links.
        statisticsTaskBean =  response;

        if (response != null) {
            tvToday.setText(response.getDayWork());
            tvCurMonth.setText(response.getMonthWork());
        }
    }

    /**
     * Left empty, and the presenter's failure path shown here does not call it; on failure the
     * screen keeps whatever text it had.
     */
    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_history:

                // This guards against a tap before data has arrived. The link value itself is
                // passed to dispatch unchecked.
                if (statisticsTaskBean != null) {
                    try {
                        // Any exception thrown by dispatch is printed and the tap is otherwise
                        // ignored, so the activity stays on screen.
                        UriDispatcher.getInstance().dispatch(this, statisticsTaskBean.getHistoryLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_month:

                if (statisticsTaskBean != null) {
                    try {
                        UriDispatcher.getInstance().dispatch(this, statisticsTaskBean.getMonthLink());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
