/*
 * View contract for the material detail screen, typed to ChiefMaterialDetailBean.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChiefMaterialDetailView extends BaseMvpView<ChiefMaterialDetailBean> {
}
