/*
 * Carries the order a user tapped in the search list to EventBus subscribers.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill;

public class SearchOrderEvent {
    public SearchOrderBean.ListBean orderBean;

    public SearchOrderEvent(SearchOrderBean.ListBean orderBean) {
        this.orderBean = orderBean;
    }
}
