/*
 * Success callbacks the bind presenter calls on the screen after each request.
 */
package com.jalrodex.starlantern.login;

import com.jalrodex.common.ivew.BaseMvpView;

public interface IBindPhoneView extends BaseMvpView{

    void onRequestVerifySuc(Object response);

    void onBindPhoneSuc(LoginBean response);
}
