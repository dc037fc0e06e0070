/*
 * Static helpers over one private preferences file named config, looked up through MyApplication
 * on each call, plus a connectivity check and the success test for server replies.
 */
package com.priberen.advblock1.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priberen.advblock1.app.MyApplication;

import org.json.JSONObject;

/**
 * 偏好设置读写（"config" 文件）、网络状态和服务器返回码判断。
 */
public class CommonUtil {

    private static SharedPreferences getSP() {
        // Android caches the preferences object per name, so fetching it on every call costs
        // little and all helpers share the same data.
        return MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putBoolean2SP(String key, boolean value) {
        // apply writes to disk in the background, but the in-memory value is visible to the
        // getters at once.
        getSP().edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanFromSP(String key, boolean defValue) {
        return getSP().getBoolean(key, defValue);
    }

    public static void putInt2SP(String key, int value) {
        getSP().edit().putInt(key, value).apply();
    }

    public static void putLong2SP(String key, long value) {
        getSP().edit().putLong(key, value).apply();
    }

    public static long getLongFromSP(String key) {
        // A missing key reads as 0.
        return getSP().getLong(key, 0);
    }

    public static void putString2SP(String key, String value) {
        getSP().edit().putString(key, value).apply();
    }

    public static String getStringFromSP(String key) {
        // A missing key reads as an empty string, not null.
        return getSP().getString(key, "");
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * 服务器返回 code 200 表示成功。
     */
    public static boolean responseOK(JSONObject json) {
        // optInt yields 0 when code is missing or not numeric, so such replies count as failures.
        return json.optInt("code") == 200;
    }
}
