package com.solvetro.act;

import android.content.Context;

import com.comm.init.ThemeManager;
import com.comm.init.ThemeManager.Theme;
import com.comm.init.ThemeRegistry;
import com.comm.view.DialogBase;
import com.favor.sound.SoundManager;
import com.lib.with.util.TextUtil;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

public class SettingsFactory {

	private SettingsFactory() {
	}

	public static SettingsDialog create(Context context) {
		return new SettingsDialog(context);
	}

	/**
	 * Choices sent to the listener: 0 close, 1 restart, 2 quit, 9 cancel.
	 */
	public static class SettingsDialog extends DialogBase {

		public interface Listener {
			void onChoice(int choice);
		}

		Listener listener;

		ViewNode musicToggle;
		ViewNode soundToggle;

		private SettingsDialog(Context context) {
			super(context, R.layout.game_bar_setting_dit, 0);
			initBar();
			Theme theme = ThemeManager.get(context);

			closeButton.setOnClick(new ViewNode.ClickCallback() {
				@Override
				public void onClick() {
					notifyChoice(0, true);
				}

			});
			titleView.setText(
					TextUtil.getString(context, R.string.mcu_settings));

			firstButton.setText(
					TextUtil.getString(context, R.string.restart))
					.setOnClick(new ViewNode.ClickCallback() {
						@Override
						public void onClick() {
							notifyChoice(1,
									true);
						}
					});

			secondButton.setText(
					TextUtil.getString(context, R.string.mcu_quit))
					.setOnClick(new ViewNode.ClickCallback() {
						@Override
						public void onClick() {
							notifyChoice(2,
									true);
						}
					});

			musicToggle = ViewUtil
					.find(context, root, R.id.groMusic).asToggle()
					.setText(
							TextUtil.getString(context, R.string.mcu_music))
					.setTextColor(theme.getColor("theme_bodyTitle"));
			soundToggle = ViewUtil.find(context, root,
					R.id.groSound)
					.asToggle()
					.setText(
							TextUtil.getString(context, R.string.mcu_sound))
					.setTextColor(theme.getColor("theme_bodyTitle"));

			// The toggles are bound before updateMusic and updateSound run, so both read the
			// toggles just created.
			SoundManager.get(context)
					.bindToggles(musicToggle, soundToggle)
					.updateMusic().updateSound();

			// Registered with ThemeRegistry along with the other themed views.
			ThemeRegistry.get(context).register(titleView).register(firstButton).register(secondButton)
					.register(musicToggle).register(soundToggle);
		}

		/**
		 * Plays a click, then calls the listener before dismissing. With no listener, the choice
		 * is dropped but the dialog still closes.
		 */
		private void notifyChoice(int choice, boolean autoDismiss) {
			SoundManager.get(context).playClick();
			if (listener != null) {
				listener.onChoice(choice);
			}
			if (autoDismiss) {
				dismiss();
			}
		}

		@Override
		public void onCancel() {
			// Passes false so cancel does not call dismiss itself.
			notifyChoice(9, false);
		}

		public SettingsDialog setListener(Listener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Returns the same instance; all setup already happened in the constructor.
		 */
		public SettingsDialog build() {
			return this;
		}

	}
}
