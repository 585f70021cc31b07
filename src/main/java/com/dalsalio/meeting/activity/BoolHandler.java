/*
 * Callback contract that takes a boolean and answers with a boolean.
 */
package com.dalsalio.meeting.activity;

public interface BoolHandler {
    boolean handle(boolean value);
}
