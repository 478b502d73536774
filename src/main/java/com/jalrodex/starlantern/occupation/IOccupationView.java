/*
 * Marks the occupation screen's view, which BaseMvpView types to OccupationBean data.
 */
package com.jalrodex.starlantern.occupation;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IOccupationView extends BaseMvpView<OccupationBean>{
}
