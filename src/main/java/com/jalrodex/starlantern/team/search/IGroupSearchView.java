/*
 * View contract for group search, adding an apply-success callback to the base view.
 */
package com.jalrodex.starlantern.team.search;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IGroupSearchView extends BaseMvpView<GroupSearchBean> {

    void onApplySuc();
}
