/*
 * Forwards gestures from the ViewGesture in game_body_gesture to a GestureListener, converting y
 * values to be relative to that view. Nothing is forwarded until setListener is called, because
 * that is where the touch view's callback is installed.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.view.ViewGesture;
import com.lib.view.views.ViewBase;
import com.mcu.game.puzzle.sudoku.free.R;

/**
 * 仅处理通用触摸事件(任意~抬起)
 */
public class GestureBodyFactory
{
	private GestureBodyFactory() { }
	
	public static GestureView create(Context context, ViewGroup rootView)
	{
		return new GestureView(context, rootView);
	}
	
	/***********************************************************************************************
	 * GestureView
	 **********************************************************************************************/
	public static class GestureView extends ViewBase
	{
		ViewGesture touchView;
		GestureListener listener;
		public interface GestureListener
		{
			void onGesture(int action, int x1, int y1, int x2, int y2);
		}
		
		private GestureView(Context context, ViewGroup rootView)
		{
			super(context, rootView, R.layout.game_body_gesture);
			touchView = rootView.findViewById(R.id.viewTouch);
		}
		
		private void notifyGesture(int action, int x1, int y1, int x2, int y2)
		{
			if (listener != null) { listener.onGesture(action, x1, y1, x2, y2); }
		}
		
		public GestureView setListener(GestureListener listener)
		{
			this.listener = listener;
			touchView.setGestureListener((int direction, int sx, int sy, int ex, int ey) -> {
				// Direction -1 passes all coordinates unchanged. Any other direction subtracts the
				// view's top on screen from both y values, so with the view at screen y 200 a
				// start y of 650 becomes 450. The x values are never changed.
				if (direction == -1)
				{
					notifyGesture(direction, sx, sy, ex, ey);
				}
				else
				{
					// y 坐标转换为相对于本视图
					int[] local = new int[2];
					touchView.getLocationOnScreen(local);
					notifyGesture(direction, sx, sy - local[1], ex, ey - local[1]);
				}
			});
			return this;
		}
	}
}
