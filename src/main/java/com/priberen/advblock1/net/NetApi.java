/*
 * Sends JSON requests through the one Volley queue kept by MyApplication; each method builds a
 * JsonObjectRequest and passes the same ResponseListener as both its success and its error
 * callback.
 */
package com.priberen.advblock1.net;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.priberen.advblock1.app.MyApplication;

import org.json.JSONObject;

/**
 * 网络请求，全部放进 MyApplication 的同一个 Volley 队列。
 */
public class NetApi {

    public static void GetMethod(String url, ResponseListener<JSONObject> listener) {
        // Volley delivers both callbacks on the main thread, and a reply that is not a JSON object
        // arrives as onErrorResponse.
        MyApplication.getInstance().getRequestQueue()
                .add(new JsonObjectRequest(Request.Method.GET, url, listener, listener));
    }

    /**
     * POST，data 原样作为 JSON 请求体。
     */
    public static void JsonMethod(String url, String data, ResponseListener<JSONObject> listener) {
        MyApplication.getInstance().getRequestQueue()
                .add(new JsonObjectRequest(Request.Method.POST, url, data, listener, listener));
    }
}
