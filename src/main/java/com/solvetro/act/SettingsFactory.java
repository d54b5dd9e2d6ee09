/*
 * Builds the settings dialog: restart and quit buttons, a close button, and music and sound
 * toggles bound to SoundManager. Each button reports an integer choice through notifyChoice and
 * then closes the dialog. The codes are 0 close, 1 restart, 2 quit and 9 cancel; cancel reports
 * without dismissing.
 */
package com.solvetro.act;

import android.content.Context;

import com.comm.init.ThemeProvider;
import com.comm.init.ThemeProvider.Theme;
import com.comm.init.ViewStyler;
import com.comm.view.DialogBase;
import com.favor.sound.SoundManager;
import com.lib.with.util.ResourceUtil;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class SettingsFactory {

	private SettingsFactory() {
	}

	public static SettingsDialog create(Context context) {
		return new SettingsDialog(context);
	}

	public static class SettingsDialog extends DialogBase {

		public interface Listener {
			void onChoice(int choice);
		}

		/**
		 * May stay null; notifyChoice skips it then.
		 */
		Listener listener;

		ViewNode musicToggle;
		ViewNode soundToggle;

		private SettingsDialog(Context context) {
			super(context, R.layout.game_bar_setting_dit, 0);
			initBar();
			Theme theme = ThemeProvider.get(context);

			closeButton.setOnClick(new ViewNode.ClickCallback() {
				@Override
				public void onClick() {
					notifyChoice(0, true);
				}

			});
			titleView.setText(
					ResourceUtil.getString(context, R.string.mcu_settings));

			firstButton.setText(
					ResourceUtil.getString(context, R.string.restart))
					.setOnClick(new ViewNode.ClickCallback() {
						@Override
						public void onClick() {
							notifyChoice(1,
									true);
						}
					});

			secondButton.setText(
					ResourceUtil.getString(context, R.string.mcu_quit))
					.setOnClick(new ViewNode.ClickCallback() {
						@Override
						public void onClick() {
							notifyChoice(2,
									true);
						}
					});

			musicToggle = ViewUtil
					.findById(context, rootView, R.id.groMusic).asToggle()
					.setText(
							ResourceUtil.getString(context, R.string.mcu_music))
					.setTextColor(theme.getCurrentColor("theme_bodyTitle"));
			soundToggle = ViewUtil.findById(context, rootView,
					R.id.groSound)
					.asToggle()
					.setText(
							ResourceUtil.getString(context, R.string.mcu_sound))
					.setTextColor(theme.getCurrentColor("theme_bodyTitle"));

			// The toggles are bound first and the update calls come after, so the updates act on
			// the toggles just bound.
			SoundManager.getInstance(context)
					.bindToggles(musicToggle, soundToggle)
					.updateMusic().updateSound();

			// Registered with ViewStyler along with the other themed views.
			ViewStyler.getInstance(context).apply(titleView).apply(firstButton).apply(secondButton)
					.apply(musicToggle).apply(soundToggle);
		}

		/**
		 * The click sound comes first, then the listener, then the optional dismiss, so the
		 * listener runs while the dialog is still showing.
		 */
		private void notifyChoice(int choice, boolean autoDismiss) {
			SoundManager.getInstance(context).playClick();
			if (listener != null) {
				listener.onChoice(choice);
			}
			if (autoDismiss) {
				dismiss();
			}
		}

		@Override
		public void onCancel() {
			notifyChoice(9, false);
		}

		public SettingsDialog setListener(Listener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Does no setup; it returns the same instance so that creation can end in a chain.
		 */
		public SettingsDialog build() {
			return this;
		}

	}
}
