/*
 * Gathers the device and app fields that requests send as baseParam into a new map on each call:
 * Android ID, model, OS release, installed version name, build flavor and package name.
 */
package com.priberen.advblock1.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.priberen.advblock1.BuildConfig;
import com.priberen.advblock1.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求里公共的 "baseParam" 设备信息。
 */
public class DeviceInfoUtils {

    private static DeviceInfoUtils sInstance;

    public static synchronized DeviceInfoUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceInfoUtils();
        }
        return sInstance;
    }

    /**
     * Fields are read afresh from the application context on each call, so callers may add keys to
     * the returned map without affecting other callers.
     */
    public Map<String, Object> getBaseValue() {
        Context context = MyApplication.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        map.put("model", Build.MODEL);
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("appVersion", PhoneStateUtil.getVersionName(context));
        map.put("channel", BuildConfig.FLAVOR);
        map.put("packageName", context.getPackageName());
        return map;
    }
}
