/*
 * Callback for version checks: it toggles progress and receives a JSON result plus a separate JSON
 * rule result.
 */
package com.priberen.advblock1.activity.view;

import org.json.JSONObject;

public interface GetVersionView {

    void onSetProgressBarVisibility(boolean visibility);

    void onResult(JSONObject jsonObject);

    void onRuleResult(JSONObject jsonObject);
}
