/*
 * Draws the swipe path over letter cells. While the bound game event is playing, each touch
 * becomes a plan with a dot at each cell in hintPath, lines between consecutive cells, and a
 * trailing line to the current stroke. The plan is shown, and the listener receives the text the
 * path spells. The path and its step counter are shared state, and buildPlan resets both on
 * lift-up. Touches before bindEvent are ignored because onTouch checks gameEvent for null.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.favor.sound.SoundManager;
import com.lib.view.drawnew.DrawManager;
import com.lib.view.drawnew.DrawStroke;
import com.lib.view.drawnew.ViewDraw;
import com.lib.view.views.ViewBase;
import com.lib.with.util.ListUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class DrawHintBodyFactory
{
	private DrawHintBodyFactory() { }
	
	public static DrawHintView create(Context context, ViewGroup rootView)
	{
		return new DrawHintView(context, rootView);
	}
	
	
	/***********************************************************************************************
	 * DrawHintView
	 **********************************************************************************************/
	public static class DrawHintView extends ViewBase
	{
		/**
		 * dotWidth sizes the dot at each passed cell; lineWidth is the width of the connecting
		 * lines.
		 */
		private static final int dotWidth = 1;
		private static final int lineWidth = 25;
		HintListener hintListener;
		ViewDraw drawView;
		EventModule.GameEvent gameEvent;
		ArrayList<LetterBarFactory.LetterCell> hintPath = new ArrayList<>();
		int hintCount; // 记录每次滑动经过的键片总数 连续滑动时发声
		int lineColor;
		int dotColor;
		
		public interface HintListener
		{
			void onHint(int action, DrawStroke stroke, String hintText);
		}
		
		private DrawHintView(Context context, ViewGroup rootView)
		{
			super(context, rootView, R.layout.game_body_draw);
			drawView = rootView.findViewById(R.id.viewDraw);
			drawView.setOnDrawListener((int action, DrawStroke stroke) -> {
				onTouch(action, stroke);
			});
			// Both colours hold resource ids from R.color, and buildPlan hands them to the plan
			// unchanged.
			dotColor = R.color.this_pink;
			lineColor = R.color.this_white;
		}
		
		private void toggleHint(LetterBarFactory.LetterCell letterCell)
		{
			// toggle
			if (letterCell == null) { return; }
			int index = ListUtil.of(hintPath).indexOf(letterCell);
			
			// A cell already in the path is removed only when it is the one before last. That
			// removes it together with the last cell: for path A,B,C, touching B leaves just A,
			// and hintCount drops by two. Any other repeat is ignored, and a new cell is appended.
			if (index >= 0)
			{
				// remove: 回到上一个键片时移除最后两个
				if (index == hintPath.size() - 2)
				{
					hintPath.remove(hintPath.size() - 1);
					hintPath.remove(hintPath.size() - 1);
					hintCount -= 2;
				}
			}
			else
			{
				// add
				hintPath.add(letterCell);
			}
		}
		
		private void drawPlan(DrawManager.DrawPlan plan)
		{
			drawView.setDots(plan.getDots());
			drawView.setLines(plan.getLines());
		}
		
		private void notifyHint(int action, DrawStroke stroke, String hintText)
		{
			if (hintListener != null) { hintListener.onHint(action, stroke, hintText); }
		}
		
		private String currentHintText()
		{
			// Concatenates each cell's text in path order, so an empty path yields an empty
			// string.
			String hint = "";
			
			for (int n = 0; n < hintPath.size(); n++)
			{
				hint += hintPath.get(n).getText();
			}
			return hint;
		}
		
		private void onTouch(int action, DrawStroke stroke)
		{
			if (gameEvent != null)
			{
				if (gameEvent.isPlaying())
				{
					// The text is read before buildPlan runs. On lift-up, buildPlan clears the
					// path, yet the listener still receives the word of the finished path.
					String hintText = currentHintText();
					DrawManager.DrawPlan plan = buildPlan(action, stroke);
					drawPlan(plan);
					notifyHint(action, stroke, hintText);
				}
			}
		}
		
		/*****************************************************************************************
		 *
		 ****************************************************************************************/
		
		public DrawHintView setListener(HintListener listener)
		{
			hintListener = listener;
			return this;
		}
		
		/**
		 * Create, EndClear and EndFail clear the drawn dots and lines, while the other states only
		 * store the event that onTouch checks.
		 */
		public DrawHintView bindEvent(EventModule.GameEvent eventData)
		{
			gameEvent = eventData;
			
			if (eventData.isState(GameState.Create))
			{
				drawView.setDots(null);
				drawView.setLines(null);
			}
			else if (eventData.isState(GameState.Start))
			{
			}
			else if (eventData.isState(GameState.UserInput))
			{
			}
			else if (eventData.isState(GameState.GameHint))
			{
			}
			else if (eventData.isState(GameState.EndClear, GameState.EndFail))
			{
				drawView.setDots(null);
				drawView.setLines(null);
			}
			return this;
		}
		
		/**
		 * 抬起(2)时清空路径, 否则画出经过的键片及到当前笔划的连线
		 */
		public DrawManager.DrawPlan buildPlan(int eventCode, DrawStroke stroke)
		{
			DrawManager.DrawPlan plan = DrawManager.of(context).newPlan();
			if (eventCode == 2)
			{
				hintPath.clear();
				hintCount = 0;
			}
			else if (hintPath.size() > 0)
			{
				// The step sound plays only when the path has grown since the last sound. With
				// hintCount 2 and three cells, playStep(3) sounds and hintCount becomes 3, and
				// further moves over the same path stay silent.
				if (hintCount < hintPath.size())
				{
					hintCount = hintPath.size();
					SoundManager.getInstance(context).playStep(hintPath.size());
				}
				
				// For a path of three cells this adds three dots and two connecting lines, one
				// from cell 0 to 1 and one from 1 to 2.
				for (int i = 0; i < hintPath.size(); i++)
				{
					plan.addDot(hintPath.get(i).getCenter(), dotColor, dotWidth);
					
					if (i != 0)
					{
						plan.addLine(
							hintPath.get(i - 1).getCenter(),
							hintPath.get(i).getCenter(),
							lineColor, lineWidth
						);
					}
				}
				
				// The last cell's centre is joined to the live stroke, so the line follows the
				// finger between cells.
				plan.addLineToStroke(hintPath.get(hintPath.size() - 1).getCenter(), stroke, lineColor, lineWidth);
			}
			return plan;
		}
	}
}
