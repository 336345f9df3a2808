package com.prim_player_cc.cover_cc.listener;

import android.view.MotionEvent;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) gesture callbacks of a cover. The player view
 * offers each gesture to its covers from the top down; a cover returning true keeps it from the
 * covers below.
 */
public interface OnCoverGestureListener {
    boolean onSingleTapUp(MotionEvent e);

    boolean onDoubleTap(MotionEvent e);

    boolean onDown(MotionEvent e);

    boolean onTouchCancle();

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
