/*
 * Shows a star animation in game_body_star_back. showStars moves the star group to a rectangle's
 * centre at once and starts a GestureFactory helper, which the constructor prepares and sets to a
 * delay of 200. When the helper reports index 1, the listener gets onDone(0), and other indexes
 * are dropped.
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

public class StarBackBodyFactory
{
	private StarBackBodyFactory() { }
	
	public static StarBackView create(Context context, ViewGroup rootView)
	{
		return new StarBackView(context, rootView);
	}
	
	
	/**********************************************************************************************
	 * @desc StarBackView
	 **********************************************************************************************/
	public static class StarBackView extends ViewBase
	{
		StarBackListener listener;
		ViewUtil.ViewNode starNode;
		GestureFactory.GestureHelper starBackAnim;
		
		public interface StarBackListener
		{
			void onDone(int index);
		}
		
		private StarBackView(Context context, ViewGroup rootView)
		{
			super(context, rootView, R.layout.game_body_star_back);
			starNode = ViewUtil.findById(context, rootView, R.id.groStarBack);
			starBackAnim = GestureFactory.create(context, starNode);
			// The helper is prepared once, here, before any showStars call starts it.
			starBackAnim.prepare();
			starBackAnim.setDelay(200);
			starBackAnim.setListener((int index) -> {
				if (index == 1) { notifyDone(0); }
			});
		}
		
		private void notifyDone(int index)
		{
			if (listener != null) { listener.onDone(index); }
		}
		
		/*****************************************************************************************
		 *
		 ****************************************************************************************/
		
		public StarBackView setListener(StarBackListener listener)
		{
			this.listener = listener;
			return this;
		}
		
		public StarBackView showStars(Geometry.Rect rect)
		{
			// A duration of 0 places the group on the centre of the rectangle immediately, before
			// the helper's animation begins.
			starNode.animate(Animator.create()
					.move(0, rect.getCenterX(), rect.getCenterY())
					, null);
			
			starBackAnim.start();
			return this;
		}
	}
}
