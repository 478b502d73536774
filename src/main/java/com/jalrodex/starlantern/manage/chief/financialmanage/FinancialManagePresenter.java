package com.jalrodex.starlantern.manage.chief.financialmanage;

import com.jalrodex.common.presenter.BasePresenter;

//财务管理
public class FinancialManagePresenter extends BasePresenter<IFinancialManageView >{
}
