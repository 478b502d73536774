/*
 * Provides the company list screen: it loads companies for an area code, filters them by typed
 * text and reacts to a tap on a company. onCreate reads the query parameters, wires the search box
 * and list, then asks the presenter to load, and the presenter calls back onLoadSuccess. A tap
 * either dispatches the roleCreate route from the adapter or goes through the presenter's switch
 * request, whose link chooses the next screen in onChangeCompanySuc. The activity stays registered
 * on EventBus from onCreate to onDestroy so that a MainStartEvent can close it.
 */
package com.jalrodex.starlantern.login.company;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.route.UriDispatcher;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.main.MainActivity;
import com.jalrodex.starlantern.main.MainStartEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectCompanyActivity extends BaseMvpActivity<ISelectCompanyView, SelectCompanyPresenter> implements ISelectCompanyView{
    private final String TAG = SelectCompanyActivity.class.getSimpleName();
    private SelectCompanyAdapter companyAdapter;
    /**
     * A non-empty value puts the adapter into switch mode; null or empty makes a tap dispatch the
     * roleCreate route. It reaches the adapter only through setDatas in onLoadSuccess.
     */
    private String changeCompany;
    private PtrRecyclerView rvCompany;
    private EditText etSearch;
    /**
     * Set only by onLoadSuccess. Searches filter this complete list rather than the adapter's
     * current rows, so each new keyword starts from the full list.
     */
    private SelectCompanyBean selectCompanyBean;
    private String adcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_company;
    }

    @NonNull
    @Override
    public SelectCompanyPresenter createPresenter() {
        return new SelectCompanyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索公司");

        // Passed unchanged to the presenter as the adcode request parameter.
        adcode = getQueryParameter("adcode");
        // Any exception while reading this parameter is logged and leaves changeCompany null,
        // which the adapter treats as the roleCreate mode.
        try {
            changeCompany = getQueryParameter("changeCompany");
        } catch (Exception e) {
            Log.i("SelectCompanyActivity","非切换公司");
        }

        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(editorActionListener);

        rvCompany = (PtrRecyclerView) findViewById(R.id.rv_select_company);
        rvCompany.setLayoutManager(new LinearLayoutManager(this));
        rvCompany.setMode(PtrRecyclerView.Mode.NONE);

        companyAdapter = new SelectCompanyAdapter(this);
        companyAdapter.setOnClickChildListener(onClickChildListener);
        rvCompany.setAdapter(companyAdapter);

        // The adapter is attached before the load starts, so the success callback finds it in
        // place.
        presenter.loadData(adcode);

        // Paired with the unregister call in onDestroy so the bus does not keep a finished
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only the search action is consumed. Returning false for any other action leaves it
            // to the framework's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // An empty box matches every company, because String.contains("") is true, so
                // searching with no text restores the full list.
                companyAdapter.searchDatas(selectCompanyBean, etSearch.getText().toString());
                handled = true;
            }
            return handled;
        }
    };

    private SelectCompanyAdapter.OnClickChildListener onClickChildListener = new SelectCompanyAdapter.OnClickChildListener() {
        @Override
        public void onClickChangeCompany(String companyId) {
            // Reached only in switch mode. The server's answer comes back through
            // onChangeCompanySuc.
            presenter.changeCompany(companyId);
        }
    };

    @Override
    public void onLoadSuccess(SelectCompanyBean selectCompanyBean, boolean isRefresh) {
        // The refresh indicator is stopped on both success and error.
        rvCompany.refreshComplete();

        // Replaces the rows and passes the current mode string along with them.
        companyAdapter.setDatas(selectCompanyBean, changeCompany);
        this.selectCompanyBean = selectCompanyBean;
    }

    @Override
    public void onError(int code, String msg) {
        rvCompany.refreshComplete();
    }

    /**
     * Any MainStartEvent closes this screen.
     */
    @Subscribe
    public void onEvent(MainStartEvent event){
        finish();
    }

    @Override
    public void onChangeCompanySuc(ChangeCompanyBean response) {
        // A null response is ignored, and the screen stays as it is.
        if (response != null){
            String scheme = response.getLink();
            Uri uri = Uri.parse(scheme == null ? "" : scheme);
            String host = uri.getHost();
            // "home" returns to MainActivity. CLEAR_TOP with SINGLE_TOP reuses the existing
            // instance instead of stacking a new one. Any other link, or one missing or without a
            // host, goes through the dispatcher, and its exceptions are only printed.
            if ("home".equals(host)) {
                Intent intent = new Intent(SelectCompanyActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }  else {
                try {
                    UriDispatcher.getInstance().dispatch(SelectCompanyActivity.this, response.getLink());
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
