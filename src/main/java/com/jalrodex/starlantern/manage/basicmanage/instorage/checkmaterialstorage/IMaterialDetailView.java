/*
 * View for MaterialDetailBean data, with onModifySuc called after a quantity change succeeds.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IMaterialDetailView extends BaseMvpView<MaterialDetailBean> {

    void onModifySuc();
}
