/*
 * Three read-only strings; this class sets none of them itself, so each is null until the JSON
 * filling sets it.
 */
package com.priberen.advblock1.entity;

/**
 * 版本检测结果，由服务器 JSON 填充。
 */
public class VersionBean {

    private String version;
    private String downloadUrl;
    private String apkName;

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getApkName() {
        return apkName;
    }
}
