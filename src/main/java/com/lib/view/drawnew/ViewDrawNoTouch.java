/*
 * Runs ViewTouch's handling, so the listener is still called, then reports the event as not
 * consumed.
 */
package com.lib.view.drawnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A draw layer that still reports touches but does not keep them, so they also reach the views
 * beneath it.
 */
public class ViewDrawNoTouch extends ViewDraw {

	public ViewDrawNoTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// When this returns false for a down event, Android sends the rest of that gesture
		// elsewhere, so this view's listener normally sees only code 0.
		return false;
	}
}
