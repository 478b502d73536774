package com.jalrodex.common.ivew;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * 所有页面的基础视图: 加载结果, 错误码和加载框
 */
public interface BaseMvpView<T> extends MvpView {

    void onLoadSuccess(T data, boolean isRefresh);

    void onError(int code, String message);

    void showProgress();

    void hideProgress();
}
