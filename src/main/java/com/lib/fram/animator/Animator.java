package com.lib.fram.animator;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;

import com.lib.with.vtil.ViewUtil.ViewNode;

import java.util.ArrayList;

/**
 * Property animations of a view: each builder moves and/or scales its target to absolute values
 * over a time in seconds (0 sets them at once).
 */
public class Animator {

	private Animator() {
	}

	public static AnimatorBuilder create() {
		return new AnimatorBuilder();
	}

	/** A ValueAnimator built step by step; ViewNode.animate or an AnimQueue plays it. */
	public static class AnimatorBuilder extends ValueAnimator {

		final ArrayList<Property<View, Float>> properties = new ArrayList<>();
		final ArrayList<Float> ends = new ArrayList<>();
		View view;
		int id;

		AnimatorBuilder() {
			addUpdateListener(animation -> {
				for (Property<View, Float> p : properties) {
					p.set(view, (Float) animation.getAnimatedValue(p.getName()));
				}
			});
		}

		private AnimatorBuilder to(double seconds, Property<View, Float> xProperty, Property<View, Float> yProperty,
				float x, float y) {
			setDuration((long) (seconds * 1000));
			properties.add(xProperty);
			ends.add(x);
			properties.add(yProperty);
			ends.add(y);
			return this;
		}

		/** Moves the view's left-top to (x, y) in its parent. */
		public AnimatorBuilder move(double seconds, int x, int y) {
			return to(seconds, View.X, View.Y, x, y);
		}

		public AnimatorBuilder scale(double seconds, int scaleX, int scaleY) {
			return to(seconds, View.SCALE_X, View.SCALE_Y, scaleX, scaleY);
		}

		public AnimatorBuilder target(ViewNode node) {
			setTarget(node.getView());
			return this;
		}

		@Override
		public void setTarget(Object target) {
			view = (View) target;
		}

		public AnimatorBuilder setId(int id) {
			this.id = id;
			return this;
		}

		public int getId() {
			return id;
		}

		/** Starts from the values the view has now. */
		@Override
		public void start() {
			PropertyValuesHolder[] values = new PropertyValuesHolder[properties.size()];
			for (int i = 0; i < values.length; i++) {
				Property<View, Float> p = properties.get(i);
				values[i] = PropertyValuesHolder.ofFloat(p.getName(), p.get(view), ends.get(i));
			}
			setValues(values);
			super.start();
		}
	}
}
