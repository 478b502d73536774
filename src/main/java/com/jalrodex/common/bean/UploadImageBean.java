package com.jalrodex.common.bean;

/**
 * 上传图片的应答
 */
public class UploadImageBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
