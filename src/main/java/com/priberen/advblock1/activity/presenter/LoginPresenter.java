/*
 * Contract for starting a login request, taking no arguments.
 */
package com.priberen.advblock1.activity.presenter;

public interface LoginPresenter {
    void login();
}
