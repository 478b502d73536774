/*
 * View contract whose load callbacks carry an InOutRecordListBean page of records.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IInOutRecordListView extends BaseMvpView<InOutRecordListBean> {
}
