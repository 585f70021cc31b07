/*
 * Per-point state for a NinePointLineView. It holds the point's square at originX, originY with
 * side view.pointSize, a checked flag, and a start and a current position. reset places the point
 * and sets both positions, and isMoved reports whether setCurrentPosition has since changed the
 * current one.
 */
package com.dalsalio.meeting.activity;

final class NinePointLineState {
    private boolean checked;
    final NinePointLineView view;
    private int startPosition;
    private int currentPosition = 0;
    private int originX = 0;
    private int originY = 0;

    public NinePointLineState(NinePointLineView ninePointLineView) {
        this.view = ninePointLineView;
        this.startPosition = 0;
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * Sets both positions to position, so isMoved() stays false until setCurrentPosition changes one.
     */
    public void reset(int position, int x, int y) {
        this.startPosition = position;
        this.currentPosition = position;
        this.originX = x;
        this.originY = y;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Bounds are exclusive on every side. With origin 100,100 and pointSize 40, an x or y of 100
     * or 140 is outside, and 101 to 139 is inside.
     */
    public boolean contains(int x, int y) {
        boolean insideX = x > this.originX && x < this.originX + this.view.pointSize;
        boolean insideY = y > this.originY && y < this.originY + this.view.pointSize;
        return insideX && insideY;
    }

    public int getStartPosition() {
        return this.startPosition;
    }

    public int getOriginX() {
        return this.originX;
    }

    public int getOriginY() {
        return this.originY;
    }

    public int getCenterX() {
        // Integer division: a pointSize of 41 puts the center 20 past the origin.
        return this.originX + (this.view.pointSize / 2);
    }

    public int getCenterY() {
        return this.originY + (this.view.pointSize / 2);
    }

    public boolean isMoved() {
        return this.currentPosition != this.startPosition;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }
}
