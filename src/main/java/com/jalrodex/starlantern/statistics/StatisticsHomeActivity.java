/*
 * Shows the statistics home screen with two rows. The llGprs row is hidden as soon as it is looked
 * up, so only the work row is visible, and tapping it routes through UriDispatcher to the
 * work-statistics screen. Nothing is loaded or kept between calls.
 */
package com.jalrodex.starlantern.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrodex.common.activity.BaseActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.starlantern.R;

public class StatisticsHomeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llGprs, llWork;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistics_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("统计");
        initView();
    }

    private void initView() {
        llGprs = (LinearLayout) findViewById(R.id.ll_statistics_gprs);
        llGprs.setOnClickListener(this);
        // The listener is still attached, but the row is hidden, and onClick has no case for its
        // id, so it never routes anywhere.
        llGprs.setVisibility(View.GONE);
        llWork = (LinearLayout) findViewById(R.id.ll_statistics_work);
        llWork.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only ll_statistics_work is matched. Any other id, llGprs included, falls through the
        // switch with no action.
        switch (v.getId()) {
            case R.id.ll_statistics_work:
                UriDispatcher.getInstance().dispatch(this, "jalrodex://statisticsTask");
                break;
        }
    }
}
