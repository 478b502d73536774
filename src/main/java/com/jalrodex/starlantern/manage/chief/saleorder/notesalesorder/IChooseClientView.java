/*
 * View contract for the client picker; fixing BaseMvpView's type to ChooseClientBean makes
 * onLoadSuccess receive that bean.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ChooseClientBean;

public interface IChooseClientView extends BaseMvpView<ChooseClientBean> {
}
