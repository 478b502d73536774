/*
 * Base MVP view contract typed to the product list bean.
 */
package com.jalrodex.starlantern.manage.chief.productmanage;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IChiefProductListView  extends BaseMvpView<ChiefProductListBean> {
}
