/*
 * Shows a star animation in game_body_starsky. showStars jumps the star group to a rectangle's
 * centre and starts a GestureFactory helper set to a delay of 50. Every index the helper reports
 * is passed unchanged to the listener's onDone, not only index 1.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.view.GestureFactory;
import com.lib.fram.animator.Animator;
import com.lib.view.views.ViewBase;
import com.lib.with.util.Geometry;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

public class StarSkyBodyFactory
{
	private StarSkyBodyFactory() { }
	
	public static StarSkyView create(Context context, ViewGroup rootView)
	{
		return new StarSkyView(context, rootView);
	}
	
	
	/**********************************************************************************************
	 * StarSkyView
	 *********************************************************************************************/
	public static class StarSkyView extends ViewBase
	{
		StarSkyListener listener;
		ViewUtil.ViewNode starNode;
		GestureFactory.GestureHelper starSkyAnim;
		
		public interface StarSkyListener
		{
			void onDone(int index);
		}
		
		private StarSkyView(Context context, ViewGroup rootView)
		{
			super(context, rootView, R.layout.game_body_starsky);
			starNode = ViewUtil.findById(context, rootView, R.id.groStarSky);
			starSkyAnim = GestureFactory.create(context, starNode);
			starSkyAnim.setDelay(50);
			// A listener set later still receives the callbacks, because notifyDone reads the
			// field at the time each callback fires.
			starSkyAnim.setListener((int index) -> {
				notifyDone(index);
			});
		}
		
		private void notifyDone(int index)
		{
			if (listener != null) { listener.onDone(index); }
		}
		
		/*****************************************************************************************
		 *
		 ****************************************************************************************/
		
		public StarSkyView setListener(StarSkyListener listener)
		{
			this.listener = listener;
			return this;
		}
		
		public StarSkyView showStars(Geometry.Rect rect)
		{
			// Duration 0 moves the group to the rectangle's centre at once, before the animation
			// starts.
			starNode.animate(Animator.create()
				.move(0, rect.getCenterX(), rect.getCenterY())
				, null);
			
			starSkyAnim.start();
			return this;
		}
	}
}
