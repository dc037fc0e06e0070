/*
 * Contract for requesting messages for one integer page.
 */
package com.priberen.advblock1.activity.presenter;

public interface MessgePresenter {
    void getMessage(int page);

}
