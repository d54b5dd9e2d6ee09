/*
 * Plays short scripted hand and popup animations over the game body in a view found under
 * groMovie. Each finished animation is reported to the listener with a movie code and the point
 * used. Every play method returns at once when GameConfig.movieEnabled is false, without animating
 * or notifying, so a caller waiting on onMovieEnd then gets no call.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.GameConfig;
import com.solvetro.event.EventCenter;
import com.solvetro.event.EventCenter.EventInfo;
import com.favor.sound.SoundManager;
import com.lib.fram.anim.MovieAnim;
import com.lib.view.drawnew.DrawStroke;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.FrameAnimation;
import com.lib.with.vtil.FrameAnimation.Builder;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class MovieFactory {

	private MovieFactory() {
	}

	public static MovieView create(Context context, ViewGroup root) {
		return new MovieView(context, root);
	}

	public static class MovieView extends ViewBase {

		public interface Listener {
			void onMovieEnd(int movie, int x, int y);
		}

		Listener listener;
		ViewNode movieView;
		EventInfo config;
		Builder hand;

		private MovieView(Context context, ViewGroup root) {
			super(context, root, R.layout.game_body);
			movieView = ViewUtil.findById(context, root, R.id.groMovie)
					.hide();
			config = EventCenter.get(context);
			// The open hand is held for the movie time, then the clicked hand follows.
			hand = FrameAnimation.create(context)
					.setFirstFrame(R.drawable.help_game_hand,
							config.getMovieTime())
					.setFrames(R.drawable.help_game_hand_click);
		}

		private void notifyListener(int movie, int x, int y) {
			if (listener != null) {
				listener.onMovieEnd(movie, x, y);
			}
		}

		public MovieView animateHand(
				final ViewNode node, int dx, int dy) {
			if (!GameConfig.movieEnabled) {
				return this;
			}

			// The target is the node's position plus the offset, e.g. a node at (120, 300) with dx
			// 20 and dy -40 taps at (140, 260).
			final int x = node.getPosX() + dx;
			final int y = node.getPosY() + dy;
			hand.playOn(movieView.getImageView());

			// Runs for twice the movie time; when it ends the listener gets movie code 0 with the
			// target point.
			movieView.animate(
					MovieAnim
							.create()
							.duration(config.getMovieTime() * 2.0)
							.tap(
									x,
									y, x, y),
					new ViewNode.AnimationEndCallback() {

						@Override
						public boolean onEnd() {
							notifyListener(0,
									x, y);
							return false;
						}
					});
			return this;
		}

		public MovieView setListener(Listener listener) {
			this.listener = listener;
			return this;
		}

		public MovieView playPopup(
				final int movie, final int x, final int y) {
			if (!GameConfig.movieEnabled) {
				return this;
			}

			// Uses a fixed duration of 0.5; the pop sound plays at the end, just before the
			// listener gets the caller's movie code.
			movieView
					.animate(MovieAnim
							.create()
							.duration(0.5)
							.popup(x, y,
									x, y),
							new ViewNode.AnimationEndCallback() {

								@Override
								public boolean onEnd() {
									SoundManager
											.getInstance(context)
											.playPop();
									notifyListener(movie,
											x, y);
									return false;
								}
							});
			return this;
		}

		public MovieView playHint(final int mode,
				DrawStroke stroke) {
			if (!GameConfig.movieEnabled) {
				return this;
			}

			// Mode 2 hides the view. Any other mode shows it 10 to the right of and 100 above the
			// stroke start, e.g. start (200, 500) places it at (210, 400). The tiny duration makes
			// the move all but instant.
			if (mode == 2) {
				movieView.hide();
			} else {
				movieView
						.show()
						.moveTo(stroke.getStartX() + 10,
								stroke.getStartY() - 100,
								0.0001);
			}

			return this;
		}

	}

}
