/*
 * Callback for reports: it toggles a progress bar and receives a JSON result.
 */
package com.priberen.advblock1.activity.view;

import org.json.JSONObject;

public interface ReportView {

    void onSetProgressBarVisibility(boolean visibility);

    void onResult(JSONObject jsonObject);
}
