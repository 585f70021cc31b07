/*
 * Animates a sliding panel horizontally inside a container by moving it a fixed step on a Handler.
 * startSliding sets step to +30 or -30 pixels and posts slideTask, which calls moveBy repeatedly
 * until the panel reaches 0 or the container's width. setViews must be called before any other
 * method, because they all read container and slidingPanel.
 */
package com.dalsalio.meeting.model;

import android.os.Handler;
import android.widget.LinearLayout;

import com.dalsalio.client.global.logGlobal;

/**
 * 文件:com.dalsalio.meeting.model.SlideController.java
 * 
 * 此类为控制页面滑动的管理类。moveBy方法按步长移动滑动面板的位置<br>startSliding方法启动定时滑动
 * <br>settle方法根据面板当前位置决定滑动方向
 */
public final class SlideController
{
  private LinearLayout container;
  Handler handler = new Handler();
  private Runnable slideTask;
  private LinearLayout slidingPanel;
  /**
   * Pixels per tick, where positive moves right and negative moves left; SlideRunnable reads it on
   * each tick.
   */
  int step = 0;

  public SlideController()
  {
    this.slideTask = new SlideRunnable(this);
  }

  /*
   * 进行检测当位置超过某一位置进行状态切换
   */
  public final void settle() {
    int width = this.container.getWidth();
    // Past the middle the panel slides left: with width 600, left 350 > 300 slides left, while
    // left 200 slides right.
    startSliding(this.slidingPanel.getLeft() > width / 2);
  }

  /*
   * 初始化滑动Panel的两个View
   */
  public final void setViews(LinearLayout container, LinearLayout slidingPanel) {
    this.container = container;
    this.slidingPanel = slidingPanel;
  }

  /*
   * 启动计时器
   */
  public final void startSliding(boolean moveLeft) {
    logGlobal.log("startTimer:" + moveLeft);
    this.step = 30;
    if (moveLeft)
      this.step = -30;
    // Even with a delay of 0, the task runs later on the handler's thread, not inside this call.
    this.handler.postDelayed(this.slideTask, 0L);
  }

  /**
   * 按步长移动面板，到达边界时返回false
   */
  public final boolean moveBy(int offset) {
	// Clamped to [0, container width]; e.g. left 10 with step -30 lands at 0 and returns false,
	// which ends the slide.
	int newLeft = this.slidingPanel.getLeft() + offset;
    int maxRight = this.container.getWidth();
    boolean canMove = true;
    if (newLeft <= 0) {
    	newLeft = 0;
    	canMove = false;
    }
    else if (newLeft > maxRight) {
    	newLeft = maxRight;
    	canMove = false;
    }
    // layout() repositions the panel directly; top stays 0 and the panel keeps its width and
    // height.
    this.slidingPanel.layout(newLeft, 0, newLeft + this.slidingPanel.getWidth(), this.slidingPanel.getHeight());
    return canMove;
  }

  /**
   * 判断目前是否处于起始页面
   */
  public final boolean isAtStart() {
    return this.slidingPanel.getLeft() == 0;
  }

  /**
   * 判断目前是否处于终点页面
   */
  public final boolean isAtEnd() {
    return this.slidingPanel.getLeft() == this.container.getWidth();
  }

  /**
   * 根据当前位置决定滑动方向并开始滑动，方向被修正为向左时返回false
   */
  public final boolean slideAfterCalc(boolean moveLeft) {
    boolean result = true;
    logGlobal.log("startTimerCalc:MoveLeft:" + moveLeft);
    int width = this.container.getWidth();
    if (!moveLeft)
    {
      // A rightward request is reversed while the panel is in the first third: with width 600,
      // left 150 < 200 slides left and returns false.
      if (this.slidingPanel.getLeft() < width / 3) {
        moveLeft = true;
        result = false;
      }
    }
    startSliding(moveLeft);
    return result;
  }
}
