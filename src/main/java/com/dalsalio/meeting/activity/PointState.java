/*
 * Holds one point's x and y position and selected flag, tied to the SmallPointView it belongs to;
 * it starts at (0, 0) and unselected.
 */
package com.dalsalio.meeting.activity;

final class PointState
{
	private int x;
	private int y;
	
	private boolean selected;
	
	final SmallPointView view;
	
	public PointState(SmallPointView view)
	{
		this.view = view;
		
		x = 0;
		y = 0;
	}
	
	public final void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	public final void setSelected(boolean state)
	{
		selected = state;
	}
	
	public final boolean isSelected()
	{
		return selected;
	}
	
	public final int getX()
	{
		return x;
	}
	
	public final int getY()
	{
		return y;
	}
}
