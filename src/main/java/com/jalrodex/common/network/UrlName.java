package com.jalrodex.common.network;

/**
 * 应用在 BaseApplication.getUrls() 中给出地址的接口
 */
public enum UrlName {
    CITY_LIST, UPLOAD_IMAGE, LOGIN, SMS_GET_CODE, SMS_CHECK, FORGET_PASSWORD, REGISTER, CHECK_UPDATE_APP
}
