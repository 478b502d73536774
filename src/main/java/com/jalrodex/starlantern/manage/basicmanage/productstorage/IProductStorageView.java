/*
 * Receives a ProductStorageDetailBean; onStockSuc fires after a stock request succeeds.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 成品入库
 */
public interface IProductStorageView extends BaseMvpView<ProductStorageDetailBean> {
    void onStockSuc();
}
