/*
 * Timer step for SlideController: moves the panel by the controller's step and reposts itself
 * every 5 ms until moveBy reports an edge.
 */
package com.dalsalio.meeting.model;

/**
 * 文件:com.dalsalio.meeting.model.SlideRunnable.java
 * 
 * 此类为单独的Runnable类，它实现了Runnable的run方法，在run方法中主要为处理的SlideController
 * 中传递的移动步长。判断左右的步长
 */
final class SlideRunnable
  implements Runnable
{
  final SlideController controller;

  SlideRunnable(SlideController slideController)
  {
    this.controller = slideController;
  }

  /**
   * 按步长移动面板，未到达边界时继续定时执行
   */
  @Override
  public final void run() {
    // step is read on every tick, so a new startSliding call changes direction mid-slide.
    boolean canMove = this.controller.moveBy(this.controller.step);
    if (canMove)
    {
        this.controller.handler.postDelayed(this, 5L);
    }
  }
}
