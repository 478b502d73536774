/*
 * Contract for the view that receives a loaded ProductListBean list.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IProductSaleListVew extends BaseMvpView<ProductListBean> {
}
