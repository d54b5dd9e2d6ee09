/*
 * Builds the launcher screen by inflating a body layout, making it the content view, then letting
 * the theme and actor view factories fill and refresh it.
 */
package com.base.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.base.maingro.FiveActorViewFactory;
import com.base.maingro.ThemeViewFactory;
import com.mcu.game.puzzle.sudoku.free.R;

/**
 * The main screen (the launcher): the theme list, whose items start the game, over the actors.
 */
public class MainAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With a null parent, the layout params of the layout's root are not applied.
		ViewGroup body = (ViewGroup) getLayoutInflater().inflate(R.layout.a_body_linear, null);
		setContentView(body);
		// The body is already the content view when the factories run, and the theme view is
		// refreshed before the actors.
		ThemeViewFactory.create(this, body).refresh();
		FiveActorViewFactory.create(this, body).refresh();
	}
}
