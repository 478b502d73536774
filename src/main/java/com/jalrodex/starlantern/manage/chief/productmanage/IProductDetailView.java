/*
 * Base MVP view contract typed to the product detail bean.
 */
package com.jalrodex.starlantern.manage.chief.productmanage;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IProductDetailView extends BaseMvpView<ChiefProductDetailBean> {
}
