/*
 * Contract for reporting a list of AppBean entries to a backend.
 */
package com.priberen.advblock1.activity.presenter;

import com.priberen.advblock1.entity.AppBean;

import java.util.ArrayList;

public interface ReportPresenter {
    void Report(ArrayList<AppBean> appBeans);
}
