/*
 * Search screen for budget adjustment records: a search box with a clear icon and two tappable
 * sections, one for money and one for time. onCreate sets the title and wires the views. The
 * editor-action listener hides the keyboard and consumes the IME search action. The text watcher
 * shows the clear icon only while the box holds text. The watcher is attached in initView and
 * removed in onDestroy. The click, load and error callbacks have empty bodies, so the search
 * action changes no data here.
 */
package com.jalrodex.starlantern.manage.chief.budget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.jalrodex.starlantern.R;

public class ChiefBudgetAdjustActivity extends BaseMvpActivity<IChiefBudgetAdjustView, ChiefBudgetAdjustPresenter> implements IChiefBudgetAdjustView, View.OnClickListener {

    //================================================================================
    // 属性
    //================================================================================

    private final String TAG = "ChiefBudgetAdjust";
    //上部View
    private LinearLayout linearLayout;
    private EditText etSearch;
    /**
     * Its visibility is set only by textWatcher: VISIBLE for non-empty text and GONE for empty
     * text.
     */
    private ImageView ivClear;
    private LinearLayout llMoney;
    private LinearLayout llTime;

    //================================================================================
    // 重写方法
    //================================================================================


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chief_budget_adjust;
    }


    /**
     * 创建Presenter
     *
     * @return 需要创建的Presenter
     */
    @NonNull
    @Override
    public ChiefBudgetAdjustPresenter createPresenter() {
        return new ChiefBudgetAdjustPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("收支记录");
        initView();
    }


    //================================================================================
    // 内部方法
    //================================================================================
    /**
     * 初始化View
     */
    private void initView() {
        linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
        etSearch = (EditText) findViewById(R.id.et_search);
        // Keyboard actions from the search box reach onEditorActionListener, which handles only
        // IME_ACTION_SEARCH.
        etSearch.setOnEditorActionListener(onEditorActionListener);
        // Keeps ivClear in step with the typed text; the same watcher instance must be passed to
        // removeTextChangedListener in onDestroy.
        etSearch.addTextChangedListener(textWatcher);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        llMoney = (LinearLayout) findViewById(R.id.ll_money);
        // Both sections send taps to this activity's onClick, which has an empty body, so a tap
        // has no effect.
        llMoney.setOnClickListener(this);
        llTime = (LinearLayout) findViewById(R.id.ll_time);
        llTime.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher added in initView so it no longer touches ivClear after
        // destruction; this relies on initView having run, since etSearch would otherwise be null.
        etSearch.removeTextChangedListener(textWatcher);
    }


    //================================================================================
    // 接口实现
    //================================================================================


    @Override
    public void onLoadSuccess(ChiefBudgetAdjustBean chiefBudgetAdjustBean, boolean b) {

    }

    @Override
    public void onError(int i, String s) {

    }


    //================================================================================
    // 点击事件
    //================================================================================
    @Override
    public void onClick(View v) {
    }

    //================================================================================
    // 数据监听
    //================================================================================
    /**
     * 搜索键监听
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean isSearch = false;
            // Only the search key is consumed: returning true ends its handling here, while any
            // other action returns false so the default handling applies.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only if the input method reports it is active; the flag 0
                // passes no extra hide options.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                isSearch = true;
            }
            return isSearch;
        }
    };

    /**
     * 文本改变监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing "a" makes the text non-empty and shows the clear icon; deleting back
            // to "" hides it with GONE, which also frees its layout space.
            if (!TextUtils.isEmpty(s.toString())) {
                ivClear.setVisibility(View.VISIBLE);
            } else {
                ivClear.setVisibility(View.GONE);
            }
        }
    };
}
