/*
 * Settings view contract, adding a callback that receives three bound account ids.
 */
package com.jalrodex.starlantern.setting;

import com.jalrodex.common.ivew.BaseMvpView;

public interface ISettingView extends BaseMvpView<SettingBean> {

    void onBindSuc(String qqId, String wechatId, String weiboId);
}
