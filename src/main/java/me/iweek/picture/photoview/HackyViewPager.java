/*
 * ViewPager subclass whose touch interception catches any exception thrown by the base
 * implementation, prints its stack trace and reports the event as not intercepted.
 */
package me.iweek.picture.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
	
	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception, so the event is left to the child views instead
		// of being claimed by the pager.
		return false;
	}
	
}
