package com.jalrodex.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可下拉刷新, 滑到底部加载更多的列表
 */
public class PtrRecyclerView extends SwipeRefreshLayout {

    public enum Mode {
        NONE, PULL_DOWN, PULL_UP, BOTH
    }

    public interface OnRefreshListener {
        void onPullDown();

        void onPullUp();
    }

    private final RecyclerView recyclerView;
    private Mode mode;
    private OnRefreshListener refreshListener;
    private boolean loadingMore;

    public PtrRecyclerView(Context context) {
        this(context, null);
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setMode(Mode.BOTH);
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onPullDown();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if ((mode == Mode.PULL_UP || mode == Mode.BOTH) && dy > 0 && !loadingMore
                        && !view.canScrollVertically(1) && refreshListener != null) {
                    loadingMore = true;
                    refreshListener.onPullUp();
                }
            }
        });
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        setEnabled(mode == Mode.PULL_DOWN || mode == Mode.BOTH);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRefreshContentView() {
        return recyclerView;
    }

    /** 结束下拉刷新和加载更多 */
    public void refreshComplete() {
        setRefreshing(false);
        loadingMore = false;
    }
}
