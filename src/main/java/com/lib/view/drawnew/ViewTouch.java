/*
 * Turns the touch events of one gesture into one growing DrawStroke. A down event starts a new
 * stroke at the finger. Each move or up event moves only the stroke's end. The listener then gets
 * the code and that same stroke object.
 */
package com.lib.view.drawnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that reports each touch as a stroke from where the finger went down to where it is now,
 * with the code 0 down, 1 move, 2 up.
 */
public class ViewTouch extends View {

	public interface OnDrawListener {
		void onDraw(int code, DrawStroke stroke);
	}

	OnDrawListener listener;
	DrawStroke stroke;

	public ViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDrawListener(OnDrawListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX(), y = (int) event.getY();
		int code;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A fresh object per gesture, so a listener that kept the previous stroke keeps it
				// unchanged.
				stroke = new DrawStroke().setLine(x, y, x, y);
				code = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				code = 1;
				break;
			case MotionEvent.ACTION_UP:
				code = 2;
				break;
			default:
				// Other actions, such as cancel or a second pointer, are consumed with no report
				// and leave the stroke as it is.
				return true;
		}
		// Runs for down as well, where the end already equals the start.
		stroke.setEndX(x).setEndY(y);
		if (listener != null) {
			listener.onDraw(code, stroke);
		}
		return true;
	}
}
