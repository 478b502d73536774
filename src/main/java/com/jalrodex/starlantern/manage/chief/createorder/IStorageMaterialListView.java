/*
 * Base view contract typed to StorageMaterialListBean pages, adding nothing else.
 */
package com.jalrodex.starlantern.manage.chief.createorder;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IStorageMaterialListView extends BaseMvpView<StorageMaterialListBean> {
}
