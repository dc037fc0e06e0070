/*
 * Callback for login: it shows or hides progress, then receives the login JSON.
 */
package com.priberen.advblock1.activity.view;

import org.json.JSONObject;

public interface LoginView {

    void onSetProgressBarVisibility(boolean visibility);

    void onLoginResult(JSONObject jsonObject);
}
