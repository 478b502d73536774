package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * 销售单列表页
 */
public interface ISalesOrderListView extends BaseMvpView<SaleOrderListBean> {

}
