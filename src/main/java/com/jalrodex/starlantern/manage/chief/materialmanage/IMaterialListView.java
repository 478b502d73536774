/*
 * View contract for the material list screen, typed to MaterialListBean.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IMaterialListView extends BaseMvpView<MaterialListBean> {
}
