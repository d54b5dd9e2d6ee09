package com.comm.view;

import android.content.Context;
import android.view.View;

import com.lib.with.vtil.ViewUtil.ViewNode;

/**
 * The stars of a result dialog: the group that holds them fades in and out.
 */
public class StarViewFactory {

	private StarViewFactory() {
	}

	public static StarView create(Context context) {
		return new StarView();
	}

	public static class StarView {
		View group;

		public StarView attach(ViewNode group) {
			this.group = group.getView();
			return this;
		}

		public StarView show(double seconds) {
			// Drops a hide still pending (a view not yet shown starts its animation on attach).
			group.animate().cancel();
			group.setAlpha(0f);
			group.setVisibility(View.VISIBLE);
			group.animate().alpha(1f).setDuration((long) (seconds * 1000));
			return this;
		}

		public StarView hide(double seconds) {
			group.animate().alpha(0f).setDuration((long) (seconds * 1000))
					.withEndAction(() -> group.setVisibility(View.INVISIBLE));
			return this;
		}
	}
}
