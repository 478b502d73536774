package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IFinishedMaterialListView extends BaseMvpView<FinishedMaterialListBean> {
}
