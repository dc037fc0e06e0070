/*
 * Has no setters or constructor arguments, so both fields stay null unless the JSON filling sets
 * them.
 */
package com.priberen.advblock1.entity;

import java.io.Serializable;

/**
 * 开屏广告，由服务器 JSON 填充。
 */
public class Advertise implements Serializable {

    private String image;   //图片地址
    private String url;     //点击跳转地址

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
