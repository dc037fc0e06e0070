/*
 * Sends a login request that carries only the device base values and passes the server's answer to
 * a LoginView. login serializes the parameters to JSON, encrypts them when Url.DECODE is set, and
 * posts them with NetApi.JsonMethod. No progress bar is touched here, so the view only gets
 * onLoginResult, with the response or null on error.
 */
package com.priberen.advblock1.activity.presenterImp;

import com.android.volley.VolleyError;
import com.priberen.advblock1.activity.presenter.LoginPresenter;
import com.priberen.advblock1.activity.view.LoginView;
import com.priberen.advblock1.net.NetApi;
import com.priberen.advblock1.net.RSACoder;
import com.priberen.advblock1.net.ResponseListener;
import com.priberen.advblock1.net.Url;
import com.priberen.advblock1.util.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenterImp implements LoginPresenter {
    LoginView loginView;

    public LoginPresenterImp(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void login() {
        Map<String, Object> baseVlues = DeviceInfoUtils.getInstance().getBaseValue();
        Map params = new HashMap();
        // baseParam is the only field in the body; no credentials are passed in.
        params.put("baseParam", baseVlues);
        JSONObject object = new JSONObject(params);
        String data = null;
        if (Url.DECODE) {
            try {
                // If encryption throws, the stack trace is printed and data remains null, which is
                // still sent.
                data = RSACoder.encryptByPublicKey1(object.toString().getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC413C9eqzMPAIupDTTsb8av+4OgbObWxmCdcJ2+/izcjNyx9pelpDTbX5oDSRNbNsi9lkGmwCX6WcGnpqlhBJBumXc7/BQnI6xbzXadeHisoHXLIEjwBA0JGAGF/RjUYk4I9muZI7nzUfIJZEnKcXoGrGLKi19L8NC5Sad0/V3BwIDAQAB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            data = object.toString();
        }
        NetApi.JsonMethod("http://m.adblock.example/adblocking-server/user/login", data, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Null is the only failure signal the view receives.
                loginView.onLoginResult(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                loginView.onLoginResult(response);
            }
        });
    }
}
