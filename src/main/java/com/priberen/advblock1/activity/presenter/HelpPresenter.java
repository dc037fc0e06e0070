/*
 * Contract for requesting help-center information, taking no arguments.
 */
package com.priberen.advblock1.activity.presenter;

public interface HelpPresenter {
    void getInfo();
}
