package com.lib.frag.parent;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class FragmentParent {
	private FragmentParent() {
	}

	/**
	 * Puts fragments into the views of one activity.
	 */
	public static class Host {
		final Activity activity;
		Fragment replaced;

		public Host(Activity activity) {
			this.activity = activity;
		}

		/** The drawable over the colour as the view's background; tiled repeats a bitmap. */
		public Host setBackground(Context context, int viewId, int drawableRes, int colorRes, boolean tiled) {
			Drawable image = context.getDrawable(drawableRes);
			if (tiled && image instanceof BitmapDrawable) {
				((BitmapDrawable) image).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
			activity.findViewById(viewId).setBackground(
					new LayerDrawable(new Drawable[] {new ColorDrawable(context.getColor(colorRes)), image}));
			return this;
		}

		public Host addFragment(int containerId, Fragment fragment) {
			activity.getFragmentManager().beginTransaction().add(containerId, fragment).commit();
			return this;
		}

		public Host replace(int containerId, Fragment fragment) {
			activity.getFragmentManager().beginTransaction().replace(containerId, fragment).commit();
			replaced = fragment;
			return this;
		}

		/** Takes out the fragment that replace put in. */
		public Host close() {
			if (replaced != null) {
				activity.getFragmentManager().beginTransaction().remove(replaced).commit();
				replaced = null;
			}
			return this;
		}
	}
}
