/*
 * Contract for submitting feedback made of a number and message content.
 */
package com.priberen.advblock1.activity.presenter;

public interface FeedBackPresenter {
    void feedBack(String number,String content);
}
