/*
 * Lets the user search orders by keyword and pick one from the results. Pressing the keyboard's
 * search action hides the keyboard and passes the field's text to the presenter. The presenter
 * returns results through onLoadSuccess, and they fill the adapter. Tapping a row posts a
 * SearchOrderEvent on the default EventBus and closes the screen. Pulling up asks the presenter
 * for more results until it reports the end. A text watcher shows the clear icon only while the
 * field has text, and the hint row hides itself and moves focus to the field when tapped.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own view for the presenter, its own click handler for the clear icon and
 * hint row, and its own refresh listener for the list.
 */
public class SearchOrderActivity extends BaseMvpActivity<ISearchOrderView, SearchOrderPresenter>
        implements ISearchOrderView, View.OnClickListener,PtrRecyclerView.OnRefreshListener {

    private ImageView ivClear;
    private LinearLayout llHint;
    private EditText etSearch;
    private PtrRecyclerView prvSearchOrder;
    private SearchOrderAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("查找订单");
        etSearch = ((EditText) findViewById(R.id.et_search));
        etSearch.setOnEditorActionListener(onEditorActionListener);
        etSearch.addTextChangedListener(textWatcher);
        ivClear = ((ImageView) findViewById(R.id.iv_clear));
        ivClear.setOnClickListener(this);
        llHint = ((LinearLayout) findViewById(R.id.ll_hint));
        llHint.setOnClickListener(this);
        // The hint row starts hidden, and in this class only its own click handler changes its
        // visibility again.
        llHint.setVisibility(View.GONE);

        prvSearchOrder = ((PtrRecyclerView) findViewById(R.id.prv_searchorder));
        prvSearchOrder.setLayoutManager(new LinearLayoutManager(this));
        prvSearchOrder.setMode(PtrRecyclerView.Mode.NONE);
        // The refresh listener is registered even though the mode is NONE, so onPullUp runs only
        // if the widget still reports pull-ups in that mode.
        prvSearchOrder.setRefreshListener(this);
        adapter = new SearchOrderAdapter(this);
        // The child listener must be set before rows are bound, because each row reads it when
        // tapped.
        adapter.setOnClickChildListener(onClickChildListener);
        prvSearchOrder.setAdapter(adapter);
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is consumed. Any other action returns false, so the editor
            // keeps its default handling, and the possibly null KeyEvent is never read.
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // The text is passed as typed, untrimmed. An empty field still sends a search with
                // an empty keyword.
                presenter.search(etSearch.getText().toString());
                handled = true;
            }
            return handled;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Pressing the clear icon sets the text to "", which fires this callback again and
            // hides the icon.
            if (!TextUtils.isEmpty(s.toString())) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.ll_hint:
                // After the hint row hides, the field is made focusable and given focus, so the
                // user can type right away.
                llHint.setVisibility(View.GONE);
                etSearch.setFocusableInTouchMode(true);
                etSearch.setFocusable(true);
                etSearch.requestFocus();
                break;
        }
    }

    @NonNull
    @Override
    public SearchOrderPresenter createPresenter() {
        return new SearchOrderPresenter();
    }

    @Override
    public void onLoadSuccess(SearchOrderBean response, boolean isRefresh) {
        // Only refresh results replace the list. search in the presenter always passes true, so
        // each new search replaces the previous rows.
        if (isRefresh) adapter.setDatas(response);
    }

    @Override
    public void onError(int code, String message) {

    }

    private SearchOrderAdapter.OnClickChildListener onClickChildListener = new SearchOrderAdapter.OnClickChildListener() {
        @Override
        public void onClickOrder(SearchOrderBean.ListBean bean) {
            // The tapped row's bean travels inside the event, so subscribers get the order without
            // any further lookup.
            EventBus.getDefault().post(new SearchOrderEvent(bean));
            // The activity closes right after posting, which returns the user to the previous
            // screen.
            finish();
        }
    };

    @Override
    public void onPullDown() {
    }

    @Override
    public void onPullUp() {
        // isEnd keeps repeated pull-ups from sending more requests once the presenter reports no
        // more pages.
        if (!presenter.isEnd()) {
            presenter.searchMore();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watcher is removed when the activity is destroyed, so it no longer holds a reference
        // to ivClear.
        etSearch.removeTextChangedListener(textWatcher);
    }
}
