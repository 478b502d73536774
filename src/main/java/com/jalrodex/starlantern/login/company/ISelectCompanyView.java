package com.jalrodex.starlantern.login.company;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISelectCompanyView extends BaseMvpView<SelectCompanyBean> {

    /**
     * Receives the server reply after a company switch; may be null.
     */
    void onChangeCompanySuc(ChangeCompanyBean response);

}
