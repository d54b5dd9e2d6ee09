package com.lib.frag.parent;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view comes from createView; a page that registered it hears its onCreate.
 */
public abstract class FragmentBase extends Fragment {
	protected Context context;
	PageBase page;
	private LayoutInflater inflater;
	private ViewGroup container;

	public abstract View createView(LayoutInflater inflater, ViewGroup container);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (page != null) {
			page.onCreate(savedInstanceState);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		return createView(inflater, container);
	}

	public View inflateLayout(int layout) {
		return inflater.inflate(layout, container, false);
	}
}
