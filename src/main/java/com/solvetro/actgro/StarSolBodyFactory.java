/*
 * Plays a two- or three-star result effect in game_body_starsol, together with a mark node, groOx.
 * When sliding, showStars moves the star group for res 2 or 3 near the rectangle's centre, starts
 * its animation, and places the mark. Otherwise it only places the mark and reports completion
 * after two step times. Completion goes through notifyDone, which hides the mark again before
 * calling the listener with 0.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.view.GestureFactory;
import com.solvetro.event.EventCenter;
import com.lib.fram.animator.Animator;
import com.lib.view.views.ViewBase;
import com.lib.with.util.Delay;
import com.lib.with.util.Geometry;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class StarSolBodyFactory
{
	private StarSolBodyFactory() { }
	
	public static StarSolView create(Context context, ViewGroup rootView)
	{
		return new StarSolView(context, rootView);
	}
	
	/***********************************************************************************************
	 * StarSolView
	 **********************************************************************************************/
	public static class StarSolView extends ViewBase
	{
		StarSolListener listener;
		ViewUtil.ViewNode starNodeTwo, starNodeThree;
		GestureFactory.GestureHelper starAnimTwo, starAnimThree;
		ViewUtil.ViewNode oxNode;
		/**
		 * offsetY lifts the stars and the mark above the centre; at 0 they sit on the centre line.
		 * slideDistance sets how far right of centre placeOx puts the mark.
		 */
		int offsetY = 0;
		int slideDistance = 330;
		
		public interface StarSolListener
		{
			void onDone(int index);
		}
		
		private StarSolView(Context context, ViewGroup rootView)
		{
			super(context, rootView, R.layout.game_body_starsol);
			starNodeTwo = ViewUtil.findById(context, rootView, R.id.groStarSol2);
			starNodeThree = ViewUtil.findById(context, rootView, R.id.groStarSol3);
			oxNode = ViewUtil.findById(context, rootView, R.id.groOx).hide();
			
			starAnimTwo = GestureFactory.create(context, starNodeTwo);
			starAnimThree = GestureFactory.create(context, starNodeThree);
			
			starAnimTwo.setDuration(150);
			starAnimThree.setDuration(200);
			starAnimTwo.setListener((int index) -> {
				if (index == 1) { notifyDone(0); }
			});
			
			starAnimThree.setListener((int index) -> {
				if (index == 1) { notifyDone(0); }
			});
		}
		
		private void notifyDone(int index)
		{
			oxNode.hide();
			if (listener != null) { listener.onDone(index); }
		}
		
		private void placeOx(boolean isSlide, int index, Geometry.Rect rect)
		{
			// The mark sits right of centre by half the slide distance, or the full distance when
			// index is 3. With 330, index 2 gives +165 and index 3 gives +330.
			int xVal = slideDistance / 2;
			if (index == 3) { xVal = slideDistance; }
			
			
			// The mark is moved there and scaled to 0 with no duration, then the next animate
			// grows it back to full size over one step time from EventCenter.
			oxNode.animate(
				Animator.create().move(
					0,
					rect.getCenterX() + xVal,
					rect.getCenterY() - offsetY
				), null)
				.animate(Animator.create().scale(0, 0, 0), null);
			
			oxNode.animate(Animator.create().scale(
				EventCenter.get(context).getStepTime(),
				1, 1
			), null);
		}
		
		/*****************************************************************************************
		 *
		 ****************************************************************************************/
		
		public StarSolView setListener(StarSolListener listener)
		{
			this.listener = listener;
			return this;
		}
		
		/**
		 * //设置起点位置(中心)
		 */
		public StarSolView showStars(int res, Geometry.Rect rect, boolean isSlide)
		{
			if (isSlide)
			{
				if (res == 2)
				{
					// The star group is placed 50 left of the rectangle's centre, and the same
					// offset is used for res 3.
					starNodeTwo.animate(
						Animator.create()
							.move(0, rect.getCenterX() - 50, rect.getCenterY() - offsetY)
						, null);
					starAnimTwo.start();
				}
				else if (res == 3)
				{
					starNodeThree.animate(
						Animator.create()
							.move(0, rect.getCenterX() - 50, rect.getCenterY() - offsetY)
						, null);
					starAnimThree.start();
				}
				
				placeOx(true, res, rect);
			}
			else
			{
				placeOx(false, res, rect);
				// 仅显示静态
				Delay.after(EventCenter.get(context).getStepTime() * 2.0).then(() -> {
					notifyDone(0);
				});
			}
			return this;
		}
		
	}
}
