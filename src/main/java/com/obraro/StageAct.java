/*
 * Shows the stage tabs as the whole screen: a linear body layout is inflated and set as content,
 * the tab view is created inside it, and the tabs are drawn once at start.
 */
package com.obraro;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mcu.game.puzzle.sudoku.free.R;

/**
 * The stage screen (a debug tool): the level tabs, the one for the current stage highlighted.
 */
public class StageAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewGroup body = (ViewGroup) getLayoutInflater().inflate(R.layout.a_body_linear, null);
		setContentView(body);
		// A tapped tab is highlighted at once.
		StageTabs.StageTabView tabs = StageTabs.create(this, body);
		// The listener and the first refreshTabs share the same tabs instance, so each tap redraws
		// the whole row, not just the tapped tab.
		tabs.setListener(tab -> tabs.refreshTabs()).refreshTabs();
	}
}
