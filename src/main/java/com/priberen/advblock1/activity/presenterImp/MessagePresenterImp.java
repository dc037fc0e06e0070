/*
 * Loads one page of notifications for a MessageView. getMessage puts the caller's page into the
 * start field next to the device base values and serializes the map to JSON. It encrypts the JSON
 * when Url.DECODE is set and posts it through NetApi.JsonMethod. The progress bar is shown before
 * the call and hidden in both callbacks. The view then gets the response, which is also logged, or
 * null when the request fails.
 */
package com.priberen.advblock1.activity.presenterImp;

import com.android.volley.VolleyError;
import com.priberen.advblock1.activity.presenter.MessgePresenter;
import com.priberen.advblock1.activity.view.MessageView;
import com.priberen.advblock1.net.NetApi;
import com.priberen.advblock1.net.RSACoder;
import com.priberen.advblock1.net.ResponseListener;
import com.priberen.advblock1.net.Url;
import com.priberen.advblock1.util.DeviceInfoUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessagePresenterImp implements MessgePresenter {
    MessageView messageView;

    public MessagePresenterImp(MessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void getMessage(int page) {
        messageView.onSetProgressBarVisibility(true);
        Map<String, Object> baseVlues = DeviceInfoUtils.getInstance().getBaseValue();
        Map params = new HashMap();
        params.put("start", page);
        params.put("baseParam", baseVlues);
        JSONObject object = new JSONObject(params);
        String data = null;
        // The body is encrypted when the flag is on and plain JSON otherwise. An exception during
        // encryption is only printed and leaves data null.
        if (Url.DECODE) {
            try {
                data = RSACoder.encryptByPublicKey1(object.toString().getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC413C9eqzMPAIupDTTsb8av+4OgbObWxmCdcJ2+/izcjNyx9pelpDTbX5oDSRNbNsi9lkGmwCX6WcGnpqlhBJBumXc7/BQnI6xbzXadeHisoHXLIEjwBA0JGAGF/RjUYk4I9muZI7nzUfIJZEnKcXoGrGLKi19L8NC5Sad0/V3BwIDAQAB");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            data =  object.toString();
        }
        NetApi.JsonMethod("http://m.adblock.example/adblocking-server/help/notification", data, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                messageView.onSetProgressBarVisibility(false);
                messageView.onResult(null);
            }

            @Override
            public void onResponse(JSONObject response) {
                // Logs the raw reply before the view is updated; the error path logs nothing.
                Logger.i("msgCenter---------------------" + response);
                messageView.onSetProgressBarVisibility(false);
                messageView.onResult(response);
            }
        });
    }
}
