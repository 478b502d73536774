/*
 * Hosts the main screen: a pull-to-refresh grid with a full-width user header row above a
 * three-column grid of module tiles. The presenter's loadData fetches the content on every resume,
 * on each pull-down and on each NotificationEvent. Results come back through onLoadSuccess or
 * onError, which stop the refresh indicator. The activity is registered on the default EventBus
 * between onCreate and onDestroy. It finishes when a LogoutEvent arrives or when the back key is
 * accepted as a second press.
 */
package com.jalrodex.starlantern.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.eventBus.LogoutEvent;
import com.jalrodex.common.util.CheckUpdateAppUtil;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.umeng.NotificationEvent;
import com.jalrodex.starlantern.util.FastClickUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseMvpActivity<IMainView, MainPresenter> implements IMainView,
        PtrRecyclerView.OnRefreshListener {

    private final String TAG = MainActivity.class.getSimpleName();
    private PtrRecyclerView rvMain;

    private MainAdapter mainAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @NonNull
    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected boolean enableTransAnimation() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        initRecyclerView();
        // Registration must come before the MainStartEvent post below and is undone in onDestroy,
        // so the bus holds this activity only while it exists.
        EventBus.getDefault().register(this);
        PushAgent.getInstance(this).onAppStart();
        CheckUpdateAppUtil.checkUpdateApp(this);
        EventBus.getDefault().post(new MainStartEvent());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so the grid and badges refresh whenever the
        // user returns to this screen.
        presenter.loadData();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initRecyclerView() {
        rvMain = findViewById(R.id.rv_main);
        rvMain.setMode(PtrRecyclerView.Mode.PULL_DOWN);
        rvMain.setRefreshListener(this);
        mainAdapter = new MainAdapter(this);
        rvMain.setAdapter(mainAdapter);
        // Three spans per row: the span lookup gives a module tile one span and the header all
        // three.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any view type other than a module tile, including the header, takes the full row
                // width.
                int spanSize = 3;
                int itemViewType = mainAdapter.getItemViewType(position);
                switch (itemViewType) {
                    case MainAdapter.VIEW_TYPE_ITEM:
                        spanSize = 1;
                        break;
                }
                return spanSize;
            }
        });
        // The decoration is a field initialized when the activity is constructed, so it already
        // exists here; onDestroy removes the same instance.
        rvMain.getRefreshContentView().addItemDecoration(itemDecoration);
        rvMain.setLayoutManager(layoutManager);
    }

    /**
     * Draws the 1dp grid lines between module tiles by setting offsets; the header gets none. With
     * the header at position 0, positions 2, 5 and 8 are the middle column and get 1dp on both
     * sides, so each row has two vertical gaps, which matches the tile width computed in the
     * adapter.
     */
    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int itemViewType = mainAdapter.getItemViewType(childAdapterPosition);
            int dp2px = ScreenUtils.dp2px(1);
            switch (itemViewType) {
                case MainAdapter.VIEW_TYPE_ITEM:
                    switch (childAdapterPosition % 3) {
                        case 0:
                            outRect.left = 0;
                            outRect.right = 0;
                            break;
                        case 1:
                            outRect.left = 0;
                            outRect.right = 0;
                            break;
                        case 2:
                            outRect.left = dp2px;
                            outRect.right = dp2px;
                            break;
                    }
                    // Every tile gets a 1dp gap below it, which forms the horizontal lines between
                    // rows.
                    outRect.bottom = dp2px;
                    outRect.top = 0;
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The decoration is removed and the activity unregistered before super.onDestroy.
        rvMain.getRefreshContentView().removeItemDecoration(itemDecoration);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void loadWorkerDataSuc(MainBean mainBean) {

    }

    @Override
    public void loadManagerDataSuc(MainBean mainBean) {

    }

    @Override
    public void onLoadSuccess(MainBean data, boolean fromCache) {
        // Stops the pull-down indicator before rebinding; the adapter replaces its whole list.
        rvMain.refreshComplete();
        mainAdapter.setDatas(data);
    }

    @Override
    public void onError(int type, String message) {
        // On failure only the indicator stops, and the list keeps whatever it showed before.
        rvMain.refreshComplete();
    }

    @Override
    public void onPullDown() {
        presenter.loadData();
    }

    @Override
    public void onPullUp() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When FastClickUtil.isFastClick reports true the activity finishes; otherwise a toast
            // asks the user to press again to exit.
            if (FastClickUtil.isFastClick()) {
                finish();
            } else {
                XMToast.makeText("再按一次退出应用", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns false for every key without calling super.onKeyDown.
        return false;
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(NotificationEvent event) {
        presenter.loadData();
    }


}
