/*
 * Finds views by id or by resource name and wraps them as ViewNodes. A node keeps its context and
 * view and searches inside the view on every call, so setters keep working after the layout's
 * children change. Taps, toggling and animations all go through the view's own listeners, so each
 * setter of one listener kind replaces the one before.
 */
package com.lib.with.vtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Finds views and wraps them into ViewNodes with chained setters.
 */
public final class ViewUtil {
	private ViewUtil() {
	}

	public static ViewNode findById(Context context, View parent, int id) {
		// The node wraps whatever findViewById returns, null included.
		return new ViewNode(context, parent.findViewById(id));
	}

	/** The id is looked up by its resource name, e.g. "groGrid" + size + i. */
	public static ViewNode findByName(Context context, View parent, String name) {
		// A name with no such id gives 0.
		return findById(context, parent, context.getResources().getIdentifier(name, "id", context.getPackageName()));
	}

	/**
	 * A view with chained setters. A node that is a layout sets its text on its first TextView,
	 * its sub text on the second one and its image on its first ImageView; a setter whose target
	 * the node lacks does nothing.
	 */
	public static class ViewNode {
		public interface ClickCallback {
			void onClick();
		}

		public interface ConsumeCallback {
			boolean onLongClick();
		}

		/** Returns true to hide the node once the animation is over. */
		public interface AnimationEndCallback {
			boolean onEnd();
		}

		final Context context;
		final View view;
		/**
		 * Set by asToggle, this makes every tap flip the checked state.
		 */
		boolean toggle;

		ViewNode(Context context, View view) {
			this.context = context;
			this.view = view;
		}

		public View getView() {
			return view;
		}

		// The n-th view of the type in the node, the node itself first, then depth first.
		private <T extends View> T find(Class<T> type, int[] n, View v) {
			// n is one counter shared down the recursion, and the post-decrement compares before
			// counting down, so the n-th match in pre-order is returned. Example: in a layout with
			// TextViews A then B, a search for n 1 takes the counter to 0 at A, and B matches.
			if (type.isInstance(v) && n[0]-- == 0) {
				return type.cast(v);
			}
			if (v instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) v;
				for (int i = 0; i < group.getChildCount(); i++) {
					T found = find(type, n, group.getChildAt(i));
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		}

		private TextView textView(int n) {
			// A Button or EditText is a TextView too, so it counts in this order.
			return find(TextView.class, new int[] {n}, view);
		}

		public ImageView getImageView() {
			return find(ImageView.class, new int[] {0}, view);
		}

		/** The node of the first child of this layout. */
		public ViewNode getChild() {
			// The node must be a layout; its first child is wrapped.
			return new ViewNode(context, ((ViewGroup) view).getChildAt(0));
		}

		public ViewNode show() {
			view.setVisibility(View.VISIBLE);
			return this;
		}

		public ViewNode hide() {
			view.setVisibility(View.GONE);
			return this;
		}

		/** Back to the plain state: visible, unmoved and not animating. */
		public ViewNode setup() {
			// Both kinds are stopped: a view animation kept by fillAfter, and a running property
			// animation from moveTo or animate.
			view.clearAnimation();
			view.animate().cancel();
			// The x and y of moveTo work through translation, so zero puts the view back where it
			// was laid out.
			view.setTranslationX(0);
			view.setTranslationY(0);
			view.setAlpha(1);
			return show();
		}

		public ViewNode highlight() {
			view.setSelected(true);
			return this;
		}

		public ViewNode setTag(int tag) {
			view.setTag(tag);
			return this;
		}

		public int getTag() {
			// Needs an int tag set with setTag; a missing tag cannot be unboxed.
			return (Integer) view.getTag();
		}

		// ---- text ----

		private ViewNode setText(int n, String text) {
			// A layout without this TextView is left alone.
			TextView t = textView(n);
			if (t != null) {
				t.setText(text);
			}
			return this;
		}

		private ViewNode setTextColor(int n, int color) {
			TextView t = textView(n);
			if (t != null) {
				t.setTextColor(color);
			}
			return this;
		}

		public ViewNode setText(String text) {
			return setText(0, text);
		}

		public ViewNode setSubText(String text) {
			return setText(1, text);
		}

		public String getText() {
			// Unlike the setters, this needs a TextView in the node.
			return textView(0).getText().toString();
		}

		public ViewNode setHint(String hint) {
			// Like getText, this needs a TextView in the node.
			textView(0).setHint(hint);
			return this;
		}

		/** A colour value (ARGB). */
		public ViewNode setTextColor(int color) {
			return setTextColor(0, color);
		}

		public ViewNode setSubTextColor(int color) {
			return setTextColor(1, color);
		}

		/** A colour resource id. */
		public ViewNode setTextColorRes(int colorRes) {
			return setTextColor(0, context.getColor(colorRes));
		}

		public ViewNode setSubTextColorRes(int colorRes) {
			return setTextColor(1, context.getColor(colorRes));
		}

		public ViewNode setSubBackground(int drawableRes) {
			TextView t = textView(1);
			if (t != null) {
				t.setBackgroundResource(drawableRes);
			}
			return this;
		}

		// ---- images and backgrounds ----

		public ViewNode setImageResource(int drawableRes) {
			ImageView image = getImageView();
			if (image != null) {
				image.setImageResource(drawableRes);
			}
			return this;
		}

		/** The image shown while pressed; the current image stays for the other states. */
		public ViewNode setPressedImageRes(int drawableRes) {
			ImageView image = getImageView();
			if (image != null) {
				StateListDrawable states = new StateListDrawable();
				// The pressed state goes first because a StateListDrawable uses the first state
				// that matches, and the empty state matches everything.
				states.addState(new int[] {android.R.attr.state_pressed}, context.getDrawable(drawableRes));
				// The image shown now is kept for every other state, so this must come after
				// setImageResource.
				states.addState(new int[] {}, image.getDrawable());
				image.setImageDrawable(states);
			}
			return this;
		}

		public ViewNode setBackgroundRes(int drawableRes) {
			view.setBackgroundResource(drawableRes);
			return this;
		}

		/** A drawable looked up by its resource name. */
		public ViewNode setBackgroundName(String name) {
			// A name with no drawable gives 0.
			return setBackgroundRes(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
		}

		public ViewNode setBackgroundColor(int color) {
			view.setBackgroundColor(color);
			return this;
		}

		public ViewNode setForeground(int drawableRes) {
			view.setForeground(context.getDrawable(drawableRes));
			return this;
		}

		// ---- taps ----

		public ViewNode setOnClick(final ClickCallback callback) {
			// Replaces any click listener, including one from setOnDoubleClick. Since toggle stays
			// set, asToggle followed by setOnClick(callback) flips and then calls back, while the
			// other order drops the callback.
			view.setOnClickListener(v -> {
				// A CompoundButton flips itself on a tap.
				if (toggle && !(view instanceof CompoundButton)) {
					setChecked(!isChecked());
				}
				if (callback != null) {
					callback.onClick();
				}
			});
			return this;
		}

		/** Two taps within the double-tap time. */
		public ViewNode setOnDoubleClick(final ClickCallback callback) {
			// Held in an array so the lambda can change it between taps.
			final long[] last = {0};
			view.setOnClickListener(v -> {
				long now = SystemClock.uptimeMillis();
				// Example with a 300 ms timeout: taps at 1000 and 1200 fire, and the reset to 0
				// makes a tap at 1400 start a new pair instead of firing again.
				if (now - last[0] < ViewConfiguration.getDoubleTapTimeout()) {
					last[0] = 0;
					callback.onClick();
				} else {
					last[0] = now;
				}
			});
			return this;
		}

		public ViewNode setOnLongClick(final ConsumeCallback callback) {
			// Returning true consumes the long press, so no click follows it.
			view.setOnLongClickListener(v -> callback.onLongClick());
			return this;
		}

		/** Each tap flips the checked state. */
		public ViewNode asToggle() {
			toggle = true;
			// With a null callback a tap only flips the state.
			return setOnClick(null);
		}

		public ViewNode setChecked(boolean checked) {
			if (view instanceof Checkable) {
				((Checkable) view).setChecked(checked);
			} else {
				// A view that is not Checkable keeps the state as activated, which state_activated
				// selectors can show.
				view.setActivated(checked);
			}
			return this;
		}

		public boolean isChecked() {
			return view instanceof Checkable ? ((Checkable) view).isChecked() : view.isActivated();
		}

		// ---- place and motion ----

		public int getPosX() {
			int[] at = new int[2];
			// Coordinates are in the window, not relative to the parent.
			view.getLocationInWindow(at);
			return at[0];
		}

		public int getPosY() {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			return at[1];
		}

		public int getNodeHeight() {
			// This is 0 until the view has been laid out.
			return view.getHeight();
		}

		public ViewNode marginLeft(int px) {
			((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = px;
			view.requestLayout();
			return this;
		}

		public ViewNode marginTop(int px) {
			((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = px;
			view.requestLayout();
			return this;
		}

		/** Moves to (x, y) in the parent over the given seconds. */
		public ViewNode moveTo(float x, float y, double seconds) {
			// x and y are the view's left and top in its parent; the property animator starts by
			// itself, and setup undoes the move.
			view.animate().x(x).y(y).setDuration((long) (seconds * 1000));
			return this;
		}

		/** Plays a property animation on the node, which is shown first. */
		public ViewNode animate(Animator anim, final AnimationEndCallback callback) {
			anim.setTarget(view);
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					ended(callback);
				}
			});
			// Shown before start so the node is visible from the first frame.
			show();
			anim.start();
			return this;
		}

		/** Plays a view animation on the node, which is shown first; the end state is kept. */
		public ViewNode animate(Animation anim, final AnimationEndCallback callback) {
			// Keeps the last frame after the end; setup clears it.
			anim.setFillAfter(true);
			// Replaces any listener already set on this Animation.
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					ended(callback);
				}
			});
			show();
			view.startAnimation(anim);
			return this;
		}

		private void ended(AnimationEndCallback callback) {
			// A null callback, or one that returns false, leaves the node shown.
			if (callback != null && callback.onEnd()) {
				hide();
			}
		}
	}
}
