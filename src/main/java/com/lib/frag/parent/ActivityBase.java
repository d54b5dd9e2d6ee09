package com.lib.frag.parent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base activity: onInit runs in onCreate before the subclass's own body, onReady once the
 * subclass's onCreate and its fragments' views are done (onPostCreate).
 */
public abstract class ActivityBase extends Activity {
	protected Context activity;
	protected FragmentParent.Host frameHelper;

	public abstract Context getActivityContext();

	public abstract void onInit();

	public abstract void onRequestResult(int reqCode);

	public abstract void onReady();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivityContext();
		frameHelper = new FragmentParent.Host(this);
		onInit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		onReady();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		onRequestResult(requestCode);
	}
}
