/*
 * Bill recording view; also receives each uploaded image's URL and local path.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IRecordBillView extends BaseMvpView<RecordBillResultBean> {
    void onUpLoadImgSuc(String imgUrl, String path);
}
