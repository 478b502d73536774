/*
 * Success callbacks for a login screen: a code was requested, or login finished.
 */
package com.jalrodex.starlantern.login;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ILoginView extends BaseMvpView{

    void onRequestVerifySuc(Object response);

    void onLoginSuc(LoginBean response);
}
