package com.jalrodex.starlantern.manage.basicmanage.waterelecnoted;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 水电录入
 */
public interface IWaterElecNotedView extends BaseMvpView {
}
