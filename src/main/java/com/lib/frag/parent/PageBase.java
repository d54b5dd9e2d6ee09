package com.lib.frag.parent;

import android.content.Context;
import android.os.Bundle;

/**
 * A page made of fragments; it is created with the fragment it registers.
 */
public abstract class PageBase {
	protected final Context context;

	public PageBase(Context context) {
		this.context = context;
	}

	public abstract void onCreate(Bundle savedInstanceState);

	public FragmentBase register(FragmentBase fragment) {
		fragment.page = this;
		return fragment;
	}
}
