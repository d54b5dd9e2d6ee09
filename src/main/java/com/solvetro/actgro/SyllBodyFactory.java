/*
 * Drives the syllable board in game_body_syll. SyllCell wraps one grid cell view with a selected
 * flag, background and text colour rules based on the current game, and builders for move and
 * scale animations. SyllView finds the board's symbol nodes and plays animator lists taken from
 * the game, advancing the bound game event when each list ends. The lists are chosen by number: 0
 * after bindEvent, 1 in playSequence, 2 after a lift-up touch, and 3 when the game ends cleared or
 * failed. bindEvent must come first, since later calls read gameEvent.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.comm.anim.AnimQueue;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventCenter;
import com.solvetro.event.EventModule;
import com.solvetro.score.StageManager;
import com.lib.fram.animator.Animator;
import com.lib.view.drawnew.DrawStroke;
import com.lib.view.views.ViewBase;
import com.lib.with.ctil.CharSequenceUtil;
import com.lib.with.gix.GridCellBase;
import com.lib.with.gix.GridParent;
import com.lib.with.util.Delay;
import com.lib.with.util.Geometry;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class SyllBodyFactory
{
	private SyllBodyFactory() { }
	
	public static SyllView create(Context context, ViewGroup rootView)
	{
		return new SyllView(context, rootView);
	}
	
	public static class SyllCell extends GridCellBase
	{
		public SyllCell(GridParent parent) { super(parent);	}
		
		/**
		 * The score text colour comes from the current stage entry in StageManager's store.
		 */
		private int scoreColor(Context context)
		{
			return StageManager.getStore(context).getCurrentEntry().getColor();
		}
		
		private int emptyColor(Context context)
		{
			return Color.WHITE;
		}
		
		/**
		 * The background name joins a prefix with the current game: red when the view is checked,
		 * blue otherwise. Without a view nothing changes.
		 */
		public SyllCell applyRedOrBlue(Context context)
		{
			if (view == null) { return this; }
			
			if (view.isChecked())
			{
				view.setBackgroundName("game_grid7_red_" + StageManager.getStore(context).getCurrentGame());
			}
			else
			{
				view.setBackgroundName("game_grid7_blue_" + StageManager.getStore(context).getCurrentGame());
			}
			
			return this;
		}
		
		/**
		 * Forces the red background and white text whatever the checked state is.
		 */
		public SyllCell applyRed(Context context)
		{
			view.setBackgroundName("game_grid7_red_" + StageManager.getStore(context).getCurrentGame());
			view.setTextColor(emptyColor(context));
			return this;
		}
		
		/**
		 * The text comes from the cell. Checked cells get white text, and unchecked ones get the
		 * current entry's colour.
		 */
		public SyllCell applyScore(Context context)
		{
			if (view == null) { return this; }
			
			view.setText(getText());
			if (view.isChecked())
			{
				view.setTextColor(emptyColor(context));
			}
			else
			{
				view.setTextColor(scoreColor(context));
			}
			
			return this;
		}
		
		public Animator.AnimatorBuilder moveTo(Geometry.Rect mid, int animId, double duration)
		{
			// A null rectangle yields a null builder, so callers building lists must allow for
			// missing entries.
			if (mid == null) { return null; }
			return Animator.create()
				.move(duration, mid.getCenterX(), mid.getCenterY())
				.target(view).setId(animId);
		}
		
		public Animator.AnimatorBuilder moveToRow(Geometry.Rect mid, int animId, double duration)
		{
			if (mid == null) { return null; }
			// The start y lies above the target by the node height times the row count plus two. A
			// centre of 400, a height of 50 and 7 rows give 400 - 450 = -50.
			int startY = mid.getCenterY() - view.getNodeHeight() * (parent.getRowCount() + 2);
			return Animator.create()
				.move(duration, mid.getCenterX(), startY)
				.target(view).setId(animId);
		}
		
		public Animator.AnimatorBuilder scaleTo(int scaleFactor, int animId, double duration)
		{
			// The same factor is applied on both axes, so the cell keeps its proportions.
			return Animator.create().scale(duration, scaleFactor, scaleFactor).target(view).setId(animId);
		}
		
		public Animator.AnimatorBuilder moveToCell(Geometry.Rect mid, int animId, double duration)
		{
			if (mid == null) { return null; }
			int startY = mid.getCenterY() - view.getNodeHeight() * (parent.getRowCount() + 2);
			return Animator.create()
				.move(duration, mid.getCenterX(), startY)
				.target(view).setId(animId);
		}
		
		public boolean isSelected()
		{
			return selected;
		}
		
		public SyllCell addNode(ViewUtil.ViewNode node) { attach(node); return this; }
		
		boolean selected;
		
		/**
		 * Clears the selection flag and the cell text. The view's colours and background are left
		 * as they are.
		 */
		public void reset()
		{
			selected = false;
			setText("");
		}
		
		public void setSelected(boolean selected)
		{
			this.selected = selected;
		}
	}
	
	
	/***********************************************************************************************
	 * SyllView
	 **********************************************************************************************/
	public static class SyllView extends ViewBase
	{
		SyllListener listener;
		/**
		 * Holds the six grid groups Grid3 to Grid8, of which only Grid7 is visible after
		 * construction.
		 */
		ArrayList<ViewUtil.ViewNode> gridNodes = new ArrayList<>();
		EventModule.GameEvent gameEvent;
		public interface SyllListener
		{
			void onDone(int index);
		}
		
		ArrayList<ViewUtil.ViewNode> symbolNodes = new ArrayList<>();
		ArrayList<SyllCell> cellList;
		EventCenter.EventInfo syllEvent;
		
		private SyllView(Context context, ViewGroup rootView)
		{
			super(context, rootView, R.layout.game_body_syll);
			syllEvent = EventCenter.get(context);
			gridNodes.add(ViewUtil.findById(context, rootView, R.id.groBodySyllGrid3).hide());
			gridNodes.add(ViewUtil.findById(context, rootView, R.id.groBodySyllGrid4).hide());
			gridNodes.add(ViewUtil.findById(context, rootView, R.id.groBodySyllGrid5).hide());
			gridNodes.add(ViewUtil.findById(context, rootView, R.id.groBodySyllGrid6).hide());
			gridNodes.add(ViewUtil.findById(context, rootView, R.id.groBodySyllGrid7).show());
			gridNodes.add(ViewUtil.findById(context, rootView, R.id.groBodySyllGrid8).hide());
		}
		
		/*****************************************************************************************
		 *
		 ****************************************************************************************/
		
		private void animateCells(ArrayList<Animator.AnimatorBuilder> animatorList)
		{
			// The queue's end callback advances gameEvent, so each animator list that finishes
			// moves the game to its next state.
			AnimQueue.create()
				.setOnEnd(index -> {
					gameEvent.advance();
				})
				.play(animatorList);
		}
		
		private void notifyDone(int index)
		{
			if (listener != null) { listener.onDone(index); }
		}
		
		private void clearHighlight()
		{
		}
		
		public SyllView bindEvent(EventModule.GameEvent eventData, SyllListener listener)
		{
			this.listener = listener;
			
			this.gameEvent = eventData;
			
			// The list is rebuilt on each bind, so a new board size looks up its own nodes.
			symbolNodes = new ArrayList<>();
			// 63 nodes are found by joining the board size and the index: size 7 gives
			// "groSyll70" to "groSyll762". The layout must contain all of them, and every one
			// starts hidden.
			for (int i = 0; i < 63; i++)
			{
				symbolNodes.add(ViewUtil
					.findByName(context, root, "groSyll" + eventData.getGame().getSize() + i)
					.hide()
				);
			}
			
			// The first animator set runs after a 0.1 delay rather than immediately inside
			// bindEvent.
			Delay.after(0.1d).then(() -> {
				clearHighlight();
				animateCells(eventData.getGame().getAnimators(0));
			});
			
			return this;
		}
		
		/**
		 * UserInput clears the highlight, and EndClear or EndFail play set 3 after a 0.2 delay.
		 * Create and Start only store the event.
		 */
		public SyllView onEvent(EventModule.GameEvent eventData)
		{
			gameEvent = eventData;
			
			if (eventData.isState(GameState.Create))
			{ }
			else if (eventData.isState(GameState.Start))
			{
			}
			else if (eventData.isState(GameState.UserInput))
			{
				clearHighlight();
			}
			else if (eventData.isState(GameState.EndClear, GameState.EndFail))
			{
				Delay.after(0.2d).then(() -> {
					clearHighlight();
					animateCells(eventData.getGame().getAnimators(3));
				});
			}
			
			return this;
		}
		
		public void highlightText(String word, boolean growth)
		{
			// In growth mode only the first letter is matched, so a word of any length reddens
			// just the cells holding its first letter.
			if (growth)
			{
				word = CharSequenceUtil.of(word).letterAt(0);
			}
			
			// Each letter is checked against every cell in cellList, which must be filled before
			// this call. A letter held by several cells reddens all of them.
			for (int w = 0; w < word.length(); w++)
			{
				for (int r = 0; r < cellList.size(); r++)
				{
					if (cellList.get(r).hasText(CharSequenceUtil.of(word).letterAt(w)))
					{
						cellList.get(r).applyRed(context);
					}
				}
			}
		}
		
		public void playSequence()
		{
			// Set 1 starts after a 0.1 delay, and its end advances the event like every other set.
			Delay.after(0.1d).then(() -> {
				clearHighlight();
				animateCells(gameEvent.getGame().getAnimators(1));
			});
		}
		
		public void onTouch(int action, DrawStroke stroke)
		{
			// Every action clears the highlight, but only action 2 queues animator set 2.
			clearHighlight();
			// 2 为抬起
			if (action == 2)
			{
				Delay.after(0.1d).then(() -> {
					animateCells(gameEvent.getGame().getAnimators(2));
				});
			}
		}
		
	}
	
}
