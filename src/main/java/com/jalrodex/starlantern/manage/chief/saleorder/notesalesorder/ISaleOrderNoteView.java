/*
 * Raw-typed base view plus one callback that delivers the loaded workflow list.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISaleOrderNoteView extends BaseMvpView {
    void onRequestProcessListSuc(ProcessInfoBean bean);
}
