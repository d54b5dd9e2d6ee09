/*
 * Reuses the message popup builder and only makes its description text scroll. The cancel button
 * stays hidden, as the parent builder leaves it, unless addCancel is called.
 */
package com.zalvitia.scroll;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.zalvitia.yesno.YesNoDialog;

/**
 * A popup for a long text, which scrolls, with an OK button: the message popup without its cancel
 * button. The listener hears 1 for OK, 0 for the dismiss area and 9 for the back key.
 */
public class ScrollDialog {

	private ScrollDialog() {
	}

	public static Builder with(Context context) {
		return new Builder(context);
	}

	public static class Builder extends YesNoDialog.Builder {
		private Builder(Context context) {
			// super runs first, so descView already exists when its movement method is set.
			super(context);
			((TextView) descView.getView()).setMovementMethod(new ScrollingMovementMethod());
		}
	}
}
