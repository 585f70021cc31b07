package com.dalsalio.meeting.activity;

/**
 * Receives the entered text when an input is submitted or cancelled.
 */
public interface TextCallback {
    void onCancel(String str);

    void onSubmit(String str);
}
