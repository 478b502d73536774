/*
 * Interface the order-detail screen implements: it receives the loaded order, the list of
 * processes, and notice of a successful submission.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.editsaleorder;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.ProcessInfoBean;

public interface INotedOrderDetailView extends BaseMvpView<EditSaleOrderBean> {
    void onRequestProcessSuc(ProcessInfoBean processInfoBean);

    void onSubmitSuc();
}
