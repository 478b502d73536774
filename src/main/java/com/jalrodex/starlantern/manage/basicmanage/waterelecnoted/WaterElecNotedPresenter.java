package com.jalrodex.starlantern.manage.basicmanage.waterelecnoted;

import com.jalrodex.common.presenter.BasePresenter;

/**
 * 水电录入
 */
public class WaterElecNotedPresenter extends BasePresenter<IWaterElecNotedView> {
}
