package com.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A touch area that reports each stroke once the finger lifts. Direction -1 is a tap, reported
 * with coordinates inside this view; a swipe is 0 left, 1 right, 2 up or 3 down, reported with
 * screen coordinates from start to end.
 */
public class ViewGesture extends View {
	public interface GestureListener {
		void onGesture(int direction, int x1, int y1, int x2, int y2);
	}

	GestureListener listener;
	float startX, startY, startRawX, startRawY;

	public ViewGesture(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureListener(GestureListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startX = event.getX();
			startY = event.getY();
			startRawX = event.getRawX();
			startRawY = event.getRawY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
			float dx = event.getRawX() - startRawX;
			float dy = event.getRawY() - startRawY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
				listener.onGesture(-1, (int) startX, (int) startY, (int) event.getX(), (int) event.getY());
			} else {
				int direction = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? 0 : 1) : (dy < 0 ? 2 : 3);
				listener.onGesture(direction, (int) startRawX, (int) startRawY, (int) event.getRawX(),
						(int) event.getRawY());
			}
		}
		return true;
	}
}
