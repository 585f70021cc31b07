/*
 * Callback pair for a section index: showOverlay takes the selected character, and hideOverlay
 * takes none.
 */
package com.dalsalio.meeting.activity;

public interface SectionIndexListener
{

    public abstract void hideOverlay();

    public abstract void showOverlay(char c);
}
