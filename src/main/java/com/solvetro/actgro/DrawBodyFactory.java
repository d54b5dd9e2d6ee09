/*
 * Wraps the drawing view of the game_body_draw layout. Each stroke it reports is logged through
 * LogUtil. While the bound game event is playing, the stroke is also passed to the DrawListener
 * and a fixed sample line is drawn. bindEvent stores the event that gates touches and reacts to
 * its state, so it must run before the first touch arrives.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.lib.view.drawnew.DrawManager;
import com.lib.view.drawnew.DrawStroke;
import com.lib.view.drawnew.ViewDraw;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.LogUtil;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class DrawBodyFactory
{
	
	private DrawBodyFactory()
	{
		
	}
	
	public static DrawBodyView create(Context context, ViewGroup rootView)
	{
		return new DrawBodyView(context, rootView);
	}
	
	
	/***********************************************************************************************
	 * DrawBodyView
	 **********************************************************************************************/
	public static class DrawBodyView extends ViewBase
	{
		DrawListener listener;
		ViewDraw drawView;
		EventModule.GameEvent gameEvent;
		ViewUtil.ViewNode hintNode;
		
		public interface DrawListener
		{
			void onDraw(int action, DrawStroke stroke);
		}
		
		private DrawBodyView(Context context, ViewGroup rootView)
		{
			super(context, rootView, R.layout.game_body_draw);
			drawView = rootView.findViewById(R.id.viewDraw);
			// The drawing view's callback is routed to onTouch with the constructor's context,
			// which onTouch needs for logging and for building draw plans.
			drawView.setOnDrawListener((int action, DrawStroke stroke) -> {
				onTouch(context, action, stroke);
			});
		}
		
		private void showDraw(DrawManager.DrawPlan plan)
		{
			drawView.setLines(plan.getLines());
		}
		
		private void notifyTouch(int action, DrawStroke stroke)
		{
			// A listener is optional, and strokes are dropped while none is set.
			if (listener != null) { listener.onDraw(action, stroke); }
		}
		
		/**
		 * The log label reads the action codes as down 0, move 1, up 2. Every touch is logged
		 * before the gate. gameEvent must already be bound by bindEvent, because isPlaying is
		 * called on it without a null check.
		 */
		private void onTouch(Context context, int action, DrawStroke stroke)
		{
			String str = "down0move1up2: " + action +
				" x:" + stroke.getStartX() +
				" y:" + stroke.getStartY() +
				" x:" + stroke.getEndX() +
				" y:" + stroke.getEndY();
			LogUtil.make(context, str).show();
			
			if (gameEvent.isPlaying())
			{
				notifyTouch(action, stroke);
				
				// Each accepted touch builds a new plan with one stroke from (0,0) to (500,500) in
				// opaque dark grey at width 10. The plan does not depend on the coordinates of the
				// reported stroke.
				DrawManager.DrawPlan plan = DrawManager.of(context).newPlan();
				DrawStroke line = new DrawStroke();
				line.setColor(0xff232323);
				line.setWidth(10);
				line.setStartX(0);
				line.setStartY(0);
				line.setEndX(500);
				line.setEndY(500);
				plan.addStroke(line);
				showDraw(plan);
			}
		}
		
		public DrawBodyView setListener(DrawListener listener)
		{
			this.listener = listener;
			return this;
		}
		
		/**
		 * Create clears both dots and lines, while Start and UserInput leave the drawing as it is.
		 * GameHint advances the event at once, so this view does no hint work of its own. The
		 * event is stored in every case, and the view returns itself for chaining.
		 */
		public DrawBodyView bindEvent(EventModule.GameEvent eventData)
		{
			gameEvent = eventData;
			
			if (eventData.isState(GameState.Create))
			{
				drawView.setDots(null);
				drawView.setLines(null);
			}
			else if (eventData.isState(GameState.Start) || eventData.isState(GameState.UserInput))
			{
			}
			else if (eventData.isState(GameState.GameHint))
			{
				eventData.advance();
			}
			
			return this;
		}
		
	}
}
