/*
 * A plain View with the two constructors used from code and from layout inflation; it adds no
 * drawing or state of its own.
 */
package com.solvetro.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view behind R.id.textTyping in the game layout.
 */
public class TextTyping extends View {
	public TextTyping(Context context) {
		super(context);
	}

	public TextTyping(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
