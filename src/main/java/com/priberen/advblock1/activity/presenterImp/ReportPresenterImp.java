/*
 * Reports a list of apps to the server for a ReportView. Report turns each AppBean into a JSON
 * object holding its type, package name and app name. It collects these into a JSON array under
 * "list" next to the device base values, encrypts the serialized body when Url.DECODE is set, and
 * posts it with NetApi.JsonMethod. The progress bar stays visible until either callback hides it.
 * onResult then receives the response, or null on error.
 */
package com.priberen.advblock1.activity.presenterImp;

import com.android.volley.VolleyError;
import com.priberen.advblock1.activity.presenter.ReportPresenter;
import com.priberen.advblock1.activity.view.ReportView;
import com.priberen.advblock1.entity.AppBean;
import com.priberen.advblock1.net.NetApi;
import com.priberen.advblock1.net.RSACoder;
import com.priberen.advblock1.net.ResponseListener;
import com.priberen.advblock1.net.Url;
import com.priberen.advblock1.util.DeviceInfoUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportPresenterImp implements ReportPresenter {
    ReportView reportView;

    public ReportPresenterImp(ReportView reportView) {
        this.reportView = reportView;
    }

    @Override
    public void Report(ArrayList<AppBean> appBeans) {
        reportView.onSetProgressBarVisibility(true);
        Map<String, Object> baseVlues = DeviceInfoUtils.getInstance().getBaseValue();
        Map params = new HashMap();
        params.put("baseParam", baseVlues);
        JSONArray array = new JSONArray();
        // Each bean becomes one array entry, in list order; for two beans the body holds
        // "list":[{...},{...}].
        for (AppBean appBean : appBeans) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", appBean.getType());
                jsonObject.put("packageName", appBean.getPackageName());
                jsonObject.put("appName", appBean.getAppName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(jsonObject);
        }
        params.put("list", array);
        JSONObject object = new JSONObject(params);
        String data = null;
        // This is the same branch as in the other presenters: encrypted text when the flag is on,
        // plain JSON otherwise, and data stays null if encryption throws.
        if (Url.DECODE) {
            try {
                data = RSACoder.encryptByPublicKey1(object.toString().getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC413C9eqzMPAIupDTTsb8av+4OgbObWxmCdcJ2+/izcjNyx9pelpDTbX5oDSRNbNsi9lkGmwCX6WcGnpqlhBJBumXc7/BQnI6xbzXadeHisoHXLIEjwBA0JGAGF/RjUYk4I9muZI7nzUfIJZEnKcXoGrGLKi19L8NC5Sad0/V3BwIDAQAB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            data = object.toString();
        }
        NetApi.JsonMethod("http://m.adblock.example/adblocking-server/report/adReport", data, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reportView.onSetProgressBarVisibility(false);
                reportView.onResult(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                // Logs the reply before the view is updated.
                Logger.i("feedback---------------------" + response);
                reportView.onSetProgressBarVisibility(false);
                reportView.onResult(response);
            }
        });
    }
}
