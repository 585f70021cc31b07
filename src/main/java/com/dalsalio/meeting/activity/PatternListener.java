/*
 * Implemented by the screen that hosts NinePointLineView. onPatternFinished gets null when the
 * finger lifts without touching a point.
 */
package com.dalsalio.meeting.activity;

/**
 * Receives a drawn gesture pattern while it grows and once the finger lifts.
 */
public interface PatternListener {
    void onPatternFinished(String pattern);

    void onPatternChanged(String pattern);
}
