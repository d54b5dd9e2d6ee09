/*
 * Controls four solution slots named groSol0 to groSol3 in the game_body_sol_grix5 layout.
 * bindEvent looks them up, hides them, blanks their images and background, and gives them white
 * text and a click that plays a sound and calls showSolution. showSolution stores the event and
 * hides every slot. bindEvent must run before showSolution, which reads the slot list bindEvent
 * builds.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.ResourceColor;
import com.solvetro.event.EventModule;
import com.favor.sound.SoundManager;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class SolutionBodyFactory
{
	private SolutionBodyFactory() { }
	
	public static SolutionBodyView create(Context context, ViewGroup rootView)
	{
		return new SolutionBodyView(context, rootView);
	}
	
	
	/***********************************************************************************************
	 * SolutionBodyView
	 **********************************************************************************************/
	public static class SolutionBodyView extends ViewBase
	{
		SolutionListener listener;
		ArrayList<ViewUtil.ViewNode> solutionNodes;
		EventModule.GameEvent gameEvent;
		
		public interface SolutionListener
		{
			void onSolution(int index, int operation, int value);
		}
		
		private SolutionBodyView(Context context, ViewGroup rootView)
		{
			super(context, rootView, R.layout.game_body_sol_grix5);
		}
		
		private void notifySolution(int index, int operation, int value)
		{
			if (listener != null) { listener.onSolution(index, operation, value); }
		}
		
		
		/*****************************************************************************************
		 *
		 ****************************************************************************************/
		
		public SolutionBodyView setListener(SolutionListener listener)
		{
			this.listener = listener;
			return this;
		}
		
		/**
		 * The listener passed here replaces any set earlier through setListener.
		 */
		public SolutionBodyView bindEvent(EventModule.GameEvent eventData, SolutionListener listener)
		{
			this.listener = listener;
			this.gameEvent = eventData;
			
			// The list is rebuilt on every bind, so each bind looks the slots up again and
			// attaches fresh click handlers.
			solutionNodes = new ArrayList<>();
			for (int i = 0; i < 4; i++)
			{
				solutionNodes.add(ViewUtil
					.findByName(context, root, "groSol" + i)
					.hide()
				);
				solutionNodes.get(i)
					.setImageResource(R.drawable.empty)
					.setPressedImageRes(R.drawable.empty)
					.setBackgroundRes(R.drawable.empty)
					.setTextColor(ResourceColor.get(context).getColor(R.color.white))
					.setOnClick(() -> {
						SoundManager.getInstance(context).playClick();
						// The click uses the eventData captured when the slot was bound, not
						// whatever gameEvent holds later.
						showSolution(eventData);
					});
			}
			
			return this;
		}
		
		public SolutionBodyView showSolution(EventModule.GameEvent eventData)
		{
			this.gameEvent = eventData;
			
			for (int i = 0; i < solutionNodes.size(); i++)
			{
				solutionNodes.get(i).hide();
			}
			
			return this;
		}
	}
}
