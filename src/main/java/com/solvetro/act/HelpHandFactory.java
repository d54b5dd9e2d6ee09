/*
 * Drives the tutorial hand overlay on the game body: a help view found under groHelp, two frame
 * animations of the hand, and scale and move effects timed from the shared EventCenter info. Each
 * play method waits, runs one ScaleAnim effect, then runs the same effect once more from its end
 * callback, so every effect plays twice. The move methods start a hand frame animation on the
 * view's image and slide the view to a point. One of them then returns the view to a fixed
 * position.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.event.EventCenter;
import com.solvetro.event.EventCenter.EventInfo;
import com.solvetro.score.StageManager;
import com.lib.fram.anim.ScaleAnim;
import com.lib.view.views.ViewBase;
import com.lib.with.util.Delay;
import com.lib.with.vtil.FrameAnimation;
import com.lib.with.vtil.FrameAnimation.Builder;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class HelpHandFactory {

	private HelpHandFactory() {
	}

	public static HelpHandView create(Context context, ViewGroup root) {
		return new HelpHandView(context, root);
	}

	public static class HelpHandView extends ViewBase {

		ViewNode helpView;
		/**
		 * Read once at construction; the delays and durations below come from it.
		 */
		EventInfo config;
		Builder handAnim;
		Builder handAnimRepeat;

		private HelpHandView(Context context, ViewGroup root) {
			super(context, root, R.layout.game_body);
			helpView = ViewUtil.findById(context, root, R.id.groHelp)
					.hide();
			config = EventCenter.get(context);
			// Single press cycle: the open hand is held for the hand frame time, then the open and
			// clicked frames follow.
			handAnim = FrameAnimation.create(context)
					.setFirstFrame(R.drawable.help_game_hand,
							config.getHandFrameTime())
					.setFrames(R.drawable.help_game_hand,
							R.drawable.help_game_hand_click);
			// Two press cycles, used by moveHandTo; its first frame is held for the base time
			// instead.
			handAnimRepeat = FrameAnimation.create(context)
					.setFirstFrame(R.drawable.help_game_hand, config.getBaseTime())
					.setFrames(R.drawable.help_game_hand,
							R.drawable.help_game_hand_click,
							R.drawable.help_game_hand,
							R.drawable.help_game_hand_click);
		}

		public void playPulse() {
			// A local value, so the nested callbacks can read it as an effectively final variable.
			double baseTime = config.getBaseTime();
			// With base time t, the pulse starts after t, and each run uses t for all three timing
			// values, with pulse amount 80.
			Delay.after(baseTime)
					.then(new Delay.DelayTask.DelayCallback() {
						@Override
						public void onDelay() {
							helpView
									.animate(
											ScaleAnim
													.create()
													.timing(baseTime,
															baseTime,
															baseTime)
													.pulse(80),
											new ViewNode.AnimationEndCallback() {

												@Override
												public boolean onEnd() {
													// This second run has no end callback, so the
													// sequence stops after two runs.
													helpView
															.animate(
																	ScaleAnim
																			.create()
																			.timing(baseTime,
																					baseTime,
																					baseTime)
																			.pulse(80),
																	null);
													return false;
												}
											});
						}
					});
		}

		public void playBig() {
			double baseTime = config.getBaseTime();
			// Waits three base times before the first run, e.g. a base of 0.4 gives a delay of
			// 1.2.
			Delay.after(baseTime * 3)
					.then(new Delay.DelayTask.DelayCallback() {
						@Override
						public void onDelay() {
							helpView
									.animate(
											ScaleAnim
													.create()
													.timing(baseTime,
															baseTime,
															baseTime)
													.enlarge(100),
											new ViewNode.AnimationEndCallback() {

												@Override
												public boolean onEnd() {
													helpView
															.animate(
																	ScaleAnim
																			.create()
																			.timing(baseTime,
																					baseTime,
																					baseTime)
																			.enlarge(100),
																	null);
													return false;
												}
											});
						}
					});
		}

		public void playNudge() {

			double baseTime = config.getBaseTime();
			Delay.after(baseTime)
					.then(new Delay.DelayTask.DelayCallback() {
						@Override
						public void onDelay() {
							// Same two-run pattern as playPulse, using nudge(100).
							helpView
									.animate(
											ScaleAnim
													.create()
													.timing(baseTime,
															baseTime,
															baseTime)
													.nudge(100),
											new ViewNode.AnimationEndCallback() {

												@Override
												public boolean onEnd() {
													helpView
															.animate(
																	ScaleAnim
																			.create()
																			.timing(baseTime,
																					baseTime,
																					baseTime)
																			.nudge(100),
																	null);
													return false;
												}
											});
						}
					});
		}

		public void playShrink() {
			double baseTime = config.getBaseTime();
			Delay.after(baseTime)
					.then(new Delay.DelayTask.DelayCallback() {
						@Override
						public void onDelay() {
							// Same two-run pattern, using shrink(80).
							helpView
									.animate(
											ScaleAnim
													.create()
													.timing(baseTime,
															baseTime,
															baseTime)
													.shrink(80),
											new ViewNode.AnimationEndCallback() {

												@Override
												public boolean onEnd() {
													helpView
															.animate(
																	ScaleAnim
																			.create()
																			.timing(baseTime,
																					baseTime,
																					baseTime)
																			.shrink(80),
																	null);
													return false;
												}
											});
						}
					});
		}

		/**
		 * Plays the double press animation on the image, then after one base time slides to (x, y)
		 * with timing base, hold time, base.
		 */
		public void moveHandTo(int x, int y) {

			double baseTime = config.getBaseTime();
			handAnimRepeat.playOn(helpView.getImageView());

			helpView.animate(
					ScaleAnim.create().delay(baseTime)
							.timing(baseTime, config.getHoldTime(),
									baseTime)
							.moveTo(x, y), null);
		}

		public void moveHandThenReturn(int x, int y) {

			double baseTime = config.getBaseTime();
			// Uses the single press cycle here, where moveHandTo uses the double one.
			handAnim.playOn(helpView.getImageView());

			helpView.animate(
					ScaleAnim.create().delay(baseTime)
							.timing(baseTime, config.getHoldTime(),
									baseTime)
							.moveTo(x, y),
					new ViewNode.AnimationEndCallback() {

						@Override
						public boolean onEnd() {
							// After reaching (x, y) the view moves back to the fixed point (100,
							// 355) with the same delay and timing, so a full round trip takes two
							// delayed moves.
							helpView.animate(
									ScaleAnim
											.create()
											.delay(baseTime)
											.timing(baseTime,
													config.getHoldTime(),
													baseTime)
											.moveTo(100, 355),
									null);
							return false;
						}
					});
		}

		public void showHelpHint() {
			// Resets the shared EventCenter info before the stage is read.
			EventCenter.get(context).reset();
			if (StageManager.getStore(context).getCurrentEntry()
					.getStage() != 1
					&& StageManager.getStore(context).getCurrentEntry()
							.getStage() != 3) {
				StageManager.getStore(context).getCurrentEntry()
						.getStage();
			}
		}

	}

}
