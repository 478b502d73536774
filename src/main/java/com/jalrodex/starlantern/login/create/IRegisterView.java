/*
 * View contract for member creation: the avatar upload result and registration success.
 */
package com.jalrodex.starlantern.login.create;

import com.jalrodex.common.ivew.BaseMvpView;
import com.jalrodex.starlantern.login.LoginBean;

public interface IRegisterView extends BaseMvpView {

    void onUpLoadImgSuc(String url, String imgPath);

    void onRegisterSuc(LoginBean response);
}
