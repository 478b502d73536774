/*
 * Base view contract plus a callback that receives the loaded order info.
 */
package com.jalrodex.starlantern.manage.chief.createorder;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ICreateOrderView extends BaseMvpView {
    void onRequestOrderInfoSuc(CreateOrderBean bean);
}
