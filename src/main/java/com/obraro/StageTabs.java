/*
 * Builds a four-tab stage picker and uses the selected tab to cut a stage list down to one band of
 * indices. On construction it finds the four tab nodes, labels and styles them, and picks the
 * starting tab from the stored current score. Tapping a tab sets selectedTab and notifies the
 * registered listener. The tier limits serve twice, as list-index bounds in filterByTab and as
 * score bounds in selectTabForScore. The selection is drawn only when refreshTabs is called.
 */
package com.obraro;

import android.content.Context;
import android.view.ViewGroup;

import com.base.data.StageList;
import com.comm.init.ViewStyler;
import com.comm.init.ThemeProvider;
import com.solvetro.event.EventModule;
import com.solvetro.score.StageManager;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class StageTabs {
	/**
	 * TIER1_LIMIT = 120, TIER2_LIMIT = 240, TIER3_LIMIT = 640 and TIER4_LIMIT = 1120; only
	 * selectTabForScore reads the last one.
	 */
	public static final int TIER1_LIMIT = 10 * 12 * 1;
	public static final int TIER2_LIMIT = 10 * 12 * 2;
	public static final int TIER3_LIMIT = 160 * 4;
	public static final int TIER4_LIMIT = 160 * 7;

	private StageTabs() {
	}

	public static StageTabView create(Context context, ViewGroup parent) {
		return new StageTabView(context, parent);
	}

	public static class StageTabView extends ViewBase {
		public interface OnTabSelectedListener {
			void onTabSelected(int selectedTab);
		}

		private ViewUtil.ViewNode firstTab;
		private ViewUtil.ViewNode secondTab;
		private ViewUtil.ViewNode thirdTab;
		private ViewUtil.ViewNode fourthTab;
		private ThemeProvider.Theme theme;
		/**
		 * Stays 0 until something selects a tab, then holds 1 to 4; any other value makes
		 * filterByTab return the list untouched and refreshTabs highlight no tab.
		 */
		private int selectedTab;
		private OnTabSelectedListener listener;

		private StageTabView(Context context, ViewGroup parent) {
			super(context, parent, R.layout.stage_body_tab4);
			theme = ThemeProvider.get(context);

			firstTab = ViewUtil.findById(context, parent, R.id.groTab41).setOnClick(this::selectTab1).setText("초수");
			secondTab = ViewUtil.findById(context, parent, R.id.groTab42).setOnClick(this::selectTab2).setText("중수");
			thirdTab = ViewUtil.findById(context, parent, R.id.groTab43).setOnClick(this::selectTab3).setText("고수");
			fourthTab = ViewUtil.findById(context, parent, R.id.groTab44).setOnClick(this::selectTab4).setText("초고수");

			ViewStyler styler = ViewStyler.getInstance(context);
			styler.apply(firstTab, secondTab, thirdTab, fourthTab);

			firstTab.setBackgroundRes(theme.getCurrentDrawable("stage_tab_back4")).setTextColor(theme.getCurrentColor("stage_tab_back"));
			secondTab.setBackgroundRes(theme.getCurrentDrawable("stage_tab_back4")).setTextColor(theme.getCurrentColor("stage_tab_back"));
			thirdTab.setBackgroundRes(theme.getCurrentDrawable("stage_tab_back4")).setTextColor(theme.getCurrentColor("stage_tab_back"));
			fourthTab.setBackgroundRes(theme.getCurrentDrawable("stage_tab_back4")).setTextColor(theme.getCurrentColor("stage_tab_back"));
			StageManager.StageStore manager = StageManager.getStore(context);
			// This call only sets selectedTab: no listener is notified and no tab is highlighted
			// until refreshTabs runs, and a score above 1120 leaves selectedTab at 0.
			selectTabForScore(manager.record().getCurrentScore());
		}

		private void notifyListener(int tab) {
			// Reads the field once so that the null check and the call use the same reference.
			OnTabSelectedListener listener = this.listener;
			if (listener != null) {
				listener.onTabSelected(tab);
			}
		}

		/**
		 * Each selectTabN sets the index and notifies the listener but leaves the tab colours
		 * alone, so refreshTabs must be called to move the highlight.
		 */
		private void selectTab1() {
			selectedTab = 1;
			notifyListener(selectedTab);
		}

		private void selectTab2() {
			selectedTab = 2;
			notifyListener(selectedTab);
		}

		private void selectTab3() {
			selectedTab = 3;
			notifyListener(selectedTab);
		}

		private void selectTab4() {
			selectedTab = 4;
			notifyListener(selectedTab);
		}

		public StageTabView setListener(OnTabSelectedListener listener) {
			this.listener = listener;
			return this;
		}

		public StageTabView setEventListener(EventModule.GameEvent listener) {
			return this;
		}

		// Removes every stage outside the index range of the selected tab
		public ArrayList<StageList.Item> filterByTab(ArrayList<StageList.Item> allStages) {
			// Changes and returns the same list. Walking from the end means a removal at i only
			// shifts entries that were already visited. With 300 items, tab 1 keeps indices 0 to
			// 119, tab 2 keeps 120 to 239, tab 3 keeps 240 to 299 and tab 4 keeps none; an empty
			// list comes back as it was.
			if (selectedTab == 1) {
				for (int i = allStages.size() - 1; i >= 0; i--) {
					if (i >= TIER1_LIMIT) {
						allStages.remove(i);
					}
				}
			} else if (selectedTab == 2) {
				for (int i = allStages.size() - 1; i >= 0; i--) {
					if (i >= TIER2_LIMIT || i < TIER1_LIMIT) {
						allStages.remove(i);
					}
				}
			} else if (selectedTab == 3) {
				for (int i = allStages.size() - 1; i >= 0; i--) {
					if (i >= TIER3_LIMIT || i < TIER2_LIMIT) {
						allStages.remove(i);
					}
				}
			} else if (selectedTab == 4) {
				// Tab 4 has no upper index bound, so every entry from index 640 onward stays.
				for (int i = allStages.size() - 1; i >= 0; i--) {
					if (i < TIER3_LIMIT) {
						allStages.remove(i);
					}
				}
			}

			return allStages;
		}

		// Picks the tab whose range contains the given score; beyond the last range the selection is kept
		public void selectTabForScore(int score) {
			// The upper bounds are inclusive: a score of 120 gives tab 1, 121 gives tab 2, 640
			// gives tab 3 and 1120 gives tab 4, while 1121 returns early and keeps the current
			// tab; zero or negative scores give tab 1.
			int tab;
			if (score <= TIER1_LIMIT) {
				tab = 1;
			} else if (score <= TIER2_LIMIT) {
				tab = 2;
			} else if (score <= TIER3_LIMIT) {
				tab = 3;
			} else if (score <= TIER4_LIMIT) {
				tab = 4;
			} else {
				return;
			}

			selectedTab = tab;
		}

		public void refreshTabs() {
			// Resetting all four tabs first clears the previous highlight, then only the selected
			// tab gets the stage_tab_now look; if selectedTab is not 1 to 4, the method stops with
			// every tab in the normal look.
			firstTab.setBackgroundRes(theme.getCurrentDrawable("stage_tab_back4")).setTextColor(theme.getCurrentColor("stage_tab_back"));
			secondTab.setBackgroundRes(theme.getCurrentDrawable("stage_tab_back4")).setTextColor(theme.getCurrentColor("stage_tab_back"));
			thirdTab.setBackgroundRes(theme.getCurrentDrawable("stage_tab_back4")).setTextColor(theme.getCurrentColor("stage_tab_back"));
			fourthTab.setBackgroundRes(theme.getCurrentDrawable("stage_tab_back4")).setTextColor(theme.getCurrentColor("stage_tab_back"));

			ViewUtil.ViewNode backgroundViewNode;
			if (selectedTab == 1) {
				backgroundViewNode = firstTab;
			} else if (selectedTab == 2) {
				backgroundViewNode = secondTab;
			} else if (selectedTab == 3) {
				backgroundViewNode = thirdTab;
			} else if (selectedTab == 4) {
				backgroundViewNode = fourthTab;
			} else {
				return;
			}

			backgroundViewNode.setBackgroundRes(theme.getCurrentDrawable("stage_tab_now4")).setTextColor(theme.getCurrentColor("stage_tab_now"));
		}
	}
}
