/*
 * Holds string keys for stored preference entries: first-launch and login flags, user id, first
 * time, filter count and rule version.
 */
package com.priberen.advblock1.app;

public class SharedPrefre {
    public static final String IS_FIRST = "is_first";       //是否初次启动应用程序
    public static final String IS_LOGIN = "is_login";        //是否登陆
    public static final String UID = "uid";
    public static final String FIRST_TIME = "first_time";
    public static final String COUNT = "count";             //过滤数量统计
    public static final String RULE_VERSION = "rule_version";
}
