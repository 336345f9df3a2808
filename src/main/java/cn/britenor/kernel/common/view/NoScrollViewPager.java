/*
 * A ViewPager whose swipe paging can be switched off. While isScroll is false it neither
 * intercepts nor pages on drags, but it still consumes the touch events that reach it.
 */
package cn.britenor.kernel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public NoScrollViewPager(Context context) {
		super(context);
	}

	/**
	 * False by default, so swiping stays disabled until setScroll(true) is called. Page changes
	 * made through setCurrentItem do not pass through these touch methods.
	 */
	private boolean isScroll;
    
    @Override  
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }  
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	if(isScroll){
    		return super.onInterceptTouchEvent(event);
    	}else{
    		// Returning false leaves events to the child views, so controls inside the pages still
    		// receive touches.
    		return false;
    	}
    }  
  
    @Override  
    public boolean onTouchEvent(MotionEvent event) {
        if(isScroll){
    		return super.onTouchEvent(event);
    	}else{
    		// Returning true claims the event without paging, so it is not passed back up to the
    		// parent.
    		return true;
    	}
    }
    
    public void setScroll(boolean scrollable ){
    	isScroll = scrollable;
    }
  
}
