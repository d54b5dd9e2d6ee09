/*
 * Controls the start button on the game body: it gets a themed background and starts hidden, show
 * reveals it, and performAction ends by telling the listener choice 0. Only choices 0, 1 and 2 are
 * handled; any other value does nothing and notifies nobody.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.init.ThemeProvider;
import com.solvetro.event.EventCenter;
import com.solvetro.event.EventCenter.EventInfo;
import com.favor.sound.SoundManager;
import com.lib.fram.anim.FadeAnim;
import com.lib.view.views.ViewBase;
import com.lib.with.util.Delay;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class StartButtonFactory {

	private StartButtonFactory() {
	}

	public static StartButtonView create(Context context, ViewGroup root) {
		return new StartButtonView(context, root);
	}

	public static class StartButtonView extends ViewBase {

		public interface Listener {
			void onChoice(int choice);
		}

		Listener listener;
		ViewNode startButton;

		private StartButtonView(Context context, ViewGroup root) {
			super(context, root, R.layout.game_body);
			// Starts hidden; show must be called for the button to appear.
			startButton = ViewUtil.findById(context, root,
					R.id.groStart).hide()
					.setBackgroundRes(ThemeProvider.get(context)
							.getCurrentDrawable("game_bar_start"));
		}

		private void notifyListener(int choice) {
			if (listener != null) {
				listener.onChoice(choice);
			}
		}

		public StartButtonView setListener(
				Listener listener) {
			this.listener = listener;
			return this;
		}

		public StartButtonView show() {
			startButton.show();
			return this;
		}

		public StartButtonView performAction(
				final int choice) {

			EventInfo config = EventCenter.get(context);

			// Choice 0 plays the start sound after one base time and fades the button using the
			// base, start hold and start fade times. The listener fires when the fade ends.
			if (choice == 0) {
				SoundManager
						.getInstance(context)
						.delay(
								EventCenter
										.get(context)
										.getBaseTime()).playStart();
				startButton
						.animate(FadeAnim
								.create()
								.timing(
										config.getBaseTime(),
										config.getStartHoldTime(),
										config.getStartFadeTime())
								.fade(),
								new ViewNode.AnimationEndCallback() {

									@Override
									public boolean onEnd() {
										notifyListener(0);
										return false;
									}
								});
			} else if (choice == 1) {
				// Choice 1 skips the sound and the fade and notifies after one base time.
				Delay.after(config.getBaseTime()).then(
						new Delay.DelayTask.DelayCallback() {

							@Override
							public void onDelay() {
								notifyListener(0);
							}
						});
			} else if (choice == 2) {

				// Choice 2 notifies at once.
				notifyListener(0);
			}
			return this;
		}

	}
}
