/*
 * Sets up process-wide state once when the application starts: a static handle to itself, the
 * LitePal database and a single Volley request queue shared by callers.
 */
package com.priberen.advblock1.app;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.litepal.LitePal;

/**
 * 应用入口：保存全局实例，初始化数据库和 Volley 请求队列。
 */
public class MyApplication extends Application {

    private static MyApplication sInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs.
        sInstance = this;
        LitePal.initialize(this);
        mRequestQueue = Volley.newRequestQueue(this);
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
