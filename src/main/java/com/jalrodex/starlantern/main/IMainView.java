/*
 * Contract for the main screen's view, adding worker and manager data callbacks to the base view.
 */
package com.jalrodex.starlantern.main;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IMainView extends BaseMvpView<MainBean> {
    void loadWorkerDataSuc(MainBean mainBean);

    void loadManagerDataSuc(MainBean mainBean);
}
