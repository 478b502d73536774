/*
 * View contract that the workshop list presenter drives, carrying WorkShopListBean results.
 */
package com.jalrodex.starlantern.manage.basicmanage;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IWorkShopListView extends BaseMvpView<WorkShopListBean> {
}
