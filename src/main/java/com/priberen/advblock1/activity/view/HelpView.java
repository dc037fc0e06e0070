/*
 * Callback for the help screen: it toggles progress and receives the help JSON.
 */
package com.priberen.advblock1.activity.view;

import org.json.JSONObject;

public interface HelpView {

    void onSetProgressBarVisibility(boolean visibility);

    void onHelpResult(JSONObject jsonObject);
}
