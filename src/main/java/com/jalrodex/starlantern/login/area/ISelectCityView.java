/*
 * View contract through which the city-selection screen receives its loaded region data.
 */
package com.jalrodex.starlantern.login.area;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISelectCityView extends BaseMvpView<SelectCityBean> {

}
