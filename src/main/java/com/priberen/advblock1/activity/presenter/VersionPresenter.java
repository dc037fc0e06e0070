/*
 * Contract for requesting version information, taking no arguments.
 */
package com.priberen.advblock1.activity.presenter;

public interface VersionPresenter {
    void getVersion();
}
