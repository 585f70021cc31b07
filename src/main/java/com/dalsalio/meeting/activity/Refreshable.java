/*
 * Declares a one-method contract, so a lambda can implement the no-argument refresh call.
 */
package com.dalsalio.meeting.activity;

public interface Refreshable {
    void refresh();
}
