/*
 * Fetches help-center content for a HelpView. getInfo builds a body from the device base values
 * and a fixed start of 0, encrypts it when Url.DECODE is set, and posts it with NetApi.JsonMethod.
 * The progress bar is shown before the request and hidden in both callbacks. onHelpResult then
 * receives the response, or null on error.
 */
package com.priberen.advblock1.activity.presenterImp;

import com.android.volley.VolleyError;
import com.priberen.advblock1.activity.presenter.HelpPresenter;
import com.priberen.advblock1.activity.view.HelpView;
import com.priberen.advblock1.net.NetApi;
import com.priberen.advblock1.net.RSACoder;
import com.priberen.advblock1.net.ResponseListener;
import com.priberen.advblock1.net.Url;
import com.priberen.advblock1.util.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HelpPresenterImp implements HelpPresenter {
    HelpView helpView;

    public HelpPresenterImp(HelpView helpView) {
        this.helpView = helpView;
    }

    @Override
    public void getInfo() {
        helpView.onSetProgressBarVisibility(true);
        Map<String, Object> baseVlues = DeviceInfoUtils.getInstance().getBaseValue();
        Map params = new HashMap();
        params.put("baseParam", baseVlues);
        // start is always 0 here, unlike MessagePresenterImp, where the caller supplies it.
        params.put("start", 0);
        JSONObject object = new JSONObject(params);
        String data = null;
        // The body is encrypted text when the flag is on and plain JSON otherwise. An exception
        // during encryption is only printed and leaves data null.
        if (Url.DECODE) {
            try {
                data = RSACoder.encryptByPublicKey1(object.toString().getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC413C9eqzMPAIupDTTsb8av+4OgbObWxmCdcJ2+/izcjNyx9pelpDTbX5oDSRNbNsi9lkGmwCX6WcGnpqlhBJBumXc7/BQnI6xbzXadeHisoHXLIEjwBA0JGAGF/RjUYk4I9muZI7nzUfIJZEnKcXoGrGLKi19L8NC5Sad0/V3BwIDAQAB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            data = object.toString();
        }
        NetApi.JsonMethod("http://m.adblock.example/adblocking-server/help/center", data, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                helpView.onSetProgressBarVisibility(false);
                // A null result is the view's only signal that the request failed.
                helpView.onHelpResult(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                helpView.onSetProgressBarVisibility(false);
                helpView.onHelpResult(response);
            }
        });
    }
}
