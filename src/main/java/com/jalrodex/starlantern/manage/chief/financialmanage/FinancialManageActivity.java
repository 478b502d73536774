/*
 * Screen for financial management, with a list and a year-month-day picker. initView gives the
 * title bar a white background and a black title. It then attaches a FinanceManageAdapter to a
 * vertical list with pull modes set to NONE. The picker is limited to dates from the start of 1996
 * up to the current day and opens with the current day selected.
 */
package com.jalrodex.starlantern.manage.chief.financialmanage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.widget.PtrRecyclerView;
import com.jalrodex.picker.wheelpicker.picker.DatePicker;
import com.jalrodex.starlantern.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 财务管理
 */
public class FinancialManageActivity extends BaseMvpActivity<IFinancialManageView, FinancialManagePresenter> implements IFinancialManageView {
    private PtrRecyclerView prvFinancialManage;
    private FinanceManageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_financialmanage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitle("财务管理");
        findViewById(R.id.title_bar).setBackgroundResource(R.color.white);
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(R.drawable.ic_back);
        ((TextView) findViewById(R.id.title)).setTextColor(Color.parseColor("#000000"));
        prvFinancialManage = (PtrRecyclerView) findViewById(R.id.prv_financial_manage);
        // Mode NONE is set so this list is not driven by pull gestures, and no refresh listener is
        // registered on it either.
        prvFinancialManage.setMode(PtrRecyclerView.Mode.NONE);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        prvFinancialManage.setLayoutManager(llMgr);
        adapter = new FinanceManageAdapter(this);
        prvFinancialManage.setAdapter(adapter);
    }

    /**
     * Builds and shows a fresh DatePicker on each call; the picked values are joined into a
     * year-month-day string inside the listener.
     */
    public void onYearMonthDayPicker(View view) {
        DatePicker picker = new DatePicker(this);
        picker.setAnimationStyle(R.style.Animation_DialogPicker);
        Calendar calendar = Calendar.getInstance();
        picker.setRangeStart(1996, 1, 1);
        // Calendar.MONTH counts from 0, while the picker takes months from 1, so each month read
        // from a Calendar gets +1; a month index of 2 is passed as 3.
        picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // Each getCalendar call builds a new Calendar set to now, so the preselected day matches
        // the range's end.
        picker.setSelectedItem(getCalendar().get(Calendar.YEAR), getCalendar().get(Calendar.MONTH) + 1, getCalendar().get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                String date = year + "-" + month + "-" + day;
            }
        });
        picker.show();
    }

    /**
     * Returns a new Calendar set to the present moment; it is used only to seed the picker's
     * initial selection.
     */
    private Calendar getCalendar() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date reservationDate = new Date();
        if (reservationDate != null) {
            calendar.setTime(reservationDate);
        }
        return calendar;
    }


    @NonNull
    @Override
    public FinancialManagePresenter createPresenter() {
        return new FinancialManagePresenter();
    }

    @Override
    public void onLoadSuccess(Object response, boolean isRefresh) {

    }

    @Override
    public void onError(int code, String message) {

    }
}
