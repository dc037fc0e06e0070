/*
 * Checks for app and rule updates and splits the server reply between two view callbacks.
 * getVersion sends the device base values and this app's package name through NetApi.JsonMethod,
 * encrypted when Url.DECODE is set. When CommonUtil.responseOK accepts the reply, the apkVersion
 * part of the data object goes to onResult and its rulesUpdating part goes to onRuleResult. When
 * the reply is rejected, both callbacks receive null. On a network error only onResult receives
 * null, and onRuleResult is not called.
 */
package com.priberen.advblock1.activity.presenterImp;

import com.android.volley.VolleyError;
import com.priberen.advblock1.activity.presenter.VersionPresenter;
import com.priberen.advblock1.activity.view.GetVersionView;
import com.priberen.advblock1.net.NetApi;
import com.priberen.advblock1.net.RSACoder;
import com.priberen.advblock1.net.ResponseListener;
import com.priberen.advblock1.net.Url;
import com.priberen.advblock1.util.CommonUtil;
import com.priberen.advblock1.util.DeviceInfoUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VersionPresenterImp implements VersionPresenter {
    GetVersionView getVersionView;

    public VersionPresenterImp(GetVersionView getVersionView) {
        this.getVersionView = getVersionView;
    }

    @Override
    public void getVersion() {
        Map<String, Object> baseVlues = DeviceInfoUtils.getInstance().getBaseValue();
        Map params = new HashMap();
        params.put("baseParam", baseVlues);
        // The package name is a fixed string, not one read from the device at runtime.
        params.put("packageName", "com.priberen.advblock1");
        JSONObject object = new JSONObject(params);
        String data = null;
        // If encryption throws, the exception is printed, data is left null, and the null is still
        // sent.
        if (Url.DECODE) {
            try {
                data = RSACoder.encryptByPublicKey1(object.toString().getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC413C9eqzMPAIupDTTsb8av+4OgbObWxmCdcJ2+/izcjNyx9pelpDTbX5oDSRNbNsi9lkGmwCX6WcGnpqlhBJBumXc7/BQnI6xbzXadeHisoHXLIEjwBA0JGAGF/RjUYk4I9muZI7nzUfIJZEnKcXoGrGLKi19L8NC5Sad0/V3BwIDAQAB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            data = object.toString();
        }
        NetApi.JsonMethod("http://m.adblock.example/adblocking-server/help/updateV2", data, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getVersionView.onSetProgressBarVisibility(false);
                getVersionView.onResult(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                getVersionView.onSetProgressBarVisibility(false);
                Logger.i(response.toString());
                // responseOK decides success. optJSONObject returns null for a key that is missing
                // or not an object, so a missing apkVersion or rulesUpdating inside data reaches
                // its callback as null.
                if (CommonUtil.responseOK(response)) {
                    getVersionView.onResult(response.optJSONObject("data").optJSONObject("apkVersion"));
                    getVersionView.onRuleResult(response.optJSONObject("data").optJSONObject("rulesUpdating"));
                } else {
                    getVersionView.onResult(null);
                    getVersionView.onRuleResult(null);
                }
            }
        });
    }
}
