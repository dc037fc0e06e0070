/*
 * Keeps the first-launch tips flag through CommonUtil under one key; the read defaults to true, so
 * tips show until false is stored.
 */
package com.priberen.advblock1.cache;

import android.content.Context;

import com.priberen.advblock1.util.CommonUtil;

/**
 * 是否还要显示首次开启的提示。
 */
public class AppConfig {

    private static final String NEED_SHOW_TIPS = "need_show_tips";

    public static boolean isNeedShowTips(Context context) {
        return CommonUtil.getBooleanFromSP(NEED_SHOW_TIPS, true);
    }

    public static void setIsNeedShowTips(Context context, boolean need) {
        CommonUtil.putBoolean2SP(NEED_SHOW_TIPS, need);
    }
}
