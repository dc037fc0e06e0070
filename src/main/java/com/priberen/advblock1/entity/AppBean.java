/*
 * Holds one installed app's name, package, icon and type, plus a selected flag that AppListAdater
 * reads to show its mark.
 */
package com.priberen.advblock1.entity;

import android.graphics.drawable.Drawable;

/**
 * 已安装的应用，举报页面用。
 */
public class AppBean {

    private String appName;
    private String packageName;
    private Drawable icon;
    private int type;           //1 系统应用，0 用户应用
    /**
     * False on construction; it is the only field that changes afterwards, through setSelected.
     */
    private boolean selected;

    public AppBean(String appName, String packageName, Drawable icon, int type) {
        this.appName = appName;
        this.packageName = packageName;
        this.icon = icon;
        this.type = type;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
