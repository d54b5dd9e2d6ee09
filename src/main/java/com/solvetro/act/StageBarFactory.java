/*
 * Shows the current stage number in the game bar's groStage label, colored from the theme and
 * registered with ViewStyler. updateStage stores the event state and rewrites the label from
 * StageManager. In debug builds a double click on the label starts StageAct.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.GameConfig;
import com.comm.init.ThemeProvider;
import com.comm.init.ViewStyler;
import com.solvetro.event.EventModule.GameEvent;
import com.solvetro.score.StageManager;
import com.lib.view.views.ViewBase;
import com.lib.with.util.ActivityStarter;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;
import com.obraro.StageAct;

public class StageBarFactory {

	private StageBarFactory() {
	}

	public static StageBarView create(Context context, ViewGroup root) {
		return new StageBarView(context, root);
	}

	public static class StageBarView extends ViewBase {

		public interface Listener {
			void onChoice(int choice);
		}

		Listener listener;
		ViewNode stageLabel;
		GameEvent state;

		/**
		 * Field initializers run before the constructor body, so the label color is always read
		 * with key "w".
		 */
		String textKey = "w";

		private StageBarView(final Context context, ViewGroup root) {
			super(context, root, R.layout.game_bar);
			stageLabel = ViewUtil.findById(context, root,
					R.id.groStage)
					.setTextColor(ThemeProvider.get(context)
							.getColor("theme_text", textKey));

			if (GameConfig.debug) {
				stageLabel.setOnDoubleClick(new ViewNode.ClickCallback() {
					@Override
					public void onClick() {
						// Starts StageAct with argument 1.
						ActivityStarter.of(context, StageAct.class)
								.start(1);
					}
				});
			}

			// Registered so ViewStyler covers the label text.
			ViewStyler.getInstance(context).apply(stageLabel);
		}

		private void notifyListener(int choice) {
			if (listener != null) {
				listener.onChoice(choice);
			}
		}

		public StageBarView setListener(Listener listener) {
			this.listener = listener;
			return this;
		}

		public StageBarView updateStage(GameEvent state) {
			this.state = state;

			// The text comes from StageManager, not from the given state: stage 3 shows "St.3".
			stageLabel.setText(
					"St." + StageManager.getStore(context).getCurrentEntry()
							.getStage());
			return this;
		}
	}
}
