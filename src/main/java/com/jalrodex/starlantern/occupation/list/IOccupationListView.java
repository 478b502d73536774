/*
 * Extends the list view so it is also told when an application succeeds.
 */
package com.jalrodex.starlantern.occupation.list;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IOccupationListView extends BaseMvpView<OccupationListBean> {
    void onApplySuc();
}
