/*
 * AppBarLayout behaviour that puts its own OverScroller in place of the inherited fling scroller,
 * so it can stop a running fling as soon as a new nested scroll begins. The swap happens once, in
 * the constructor used for XML inflation. The no-argument constructor leaves mScroller null, and
 * the behaviour then acts like its parent.
 */
package com.jd.healthy.daily;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * AppBarLayout滑动效果处理
 *
 */

public class CustomBehavior extends AppBarLayout.Behavior {

  private OverScroller mScroller;

  public CustomBehavior() {
    super();
  }

  public CustomBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    getParentScroller(context);
  }

  /**
   * 获取Behavior父类的mScroller 并覆盖掉原来的mScroller
   * 自己实现滑动处理
   * 这里使用反射
   */
  private void getParentScroller(Context context) {
    // Only the first call installs a scroller.
    if (mScroller != null) {
      return;
    }
    //改变AppBarLayout的behavior中的mScroller   创建一个新的mScroller
    mScroller = new OverScroller(context);
    try {
      // Looks two superclass levels above this class. If the field is absent or not accessible,
      // the exception is swallowed, and mScroller still holds the new instance while the parent
      // keeps its own.
      Field field = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
      field.setAccessible(true);
      //反射获取父类的mScroller对象并替换
      field.set(this, mScroller);
    } catch (Exception e) {
    }
  }
  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {

    // computeScrollOffset() returns true while an animation is still running. Aborting it before
    // delegating stops a fling from fighting the finger's new drag.
    if(mScroller != null && mScroller.computeScrollOffset()){
      //mScroller不为空且未结束动画    就停止动画
      mScroller.abortAnimation();
    }
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
  }


  @Override
  public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout abl, MotionEvent ev) {
    //parent是CoordinatorLayout，abl是AppBarLayout。
    ev.getActionMasked();
    return super.onTouchEvent(parent, abl, ev);
  }

}
