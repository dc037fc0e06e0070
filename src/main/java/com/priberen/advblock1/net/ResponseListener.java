package com.priberen.advblock1.net;

import com.android.volley.Response;

/**
 * 请求结果回调：成功 onResponse(T)，失败 onErrorResponse(VolleyError)。
 */
public interface ResponseListener<T> extends Response.Listener<T>, Response.ErrorListener {
}
