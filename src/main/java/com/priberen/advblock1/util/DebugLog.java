/*
 * Error logging under one fixed tag; with AppDebug.IS_DEBUG off, callers still build the message
 * but nothing is written.
 */
package com.priberen.advblock1.util;

import android.util.Log;

import com.priberen.advblock1.constant.AppDebug;

/**
 * 只在 AppDebug.IS_DEBUG 时输出日志。
 */
public class DebugLog {

    private static final String TAG = "advblock1";

    public static void e(String msg) {
        if (AppDebug.IS_DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
