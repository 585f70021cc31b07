/*
 * Contract reporting whether sliding left or right is currently possible.
 */
package com.dalsalio.meeting.model;

public abstract interface SlideState
{
  public abstract boolean canSlideLeft();

  public abstract boolean canSlideRight();
}
