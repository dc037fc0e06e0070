package com.priberen.advblock1.cache;

import android.content.Context;

/**
 * 是否还要显示首次开启的提示。
 */
public class AppConfig {

    private static final String NEED_SHOW_TIPS = "need_show_tips";

    public static boolean isNeedShowTips(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(NEED_SHOW_TIPS, true);
    }

    public static void setIsNeedShowTips(Context context, boolean need) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(NEED_SHOW_TIPS, need).apply();
    }
}
