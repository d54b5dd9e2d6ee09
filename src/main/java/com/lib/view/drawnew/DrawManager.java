/*
 * Builds the line and dot lists that ViewDraw paints. One process-wide DrawManager keeps the
 * current DrawPlan, and each plan holds two stroke lists that views receive by reference through
 * getLines and getDots. Because the lists are shared, reset() empties them in place, and a view
 * holding them shows nothing on its next draw. Colour resource ids are turned into colours through
 * the application context when each stroke is made.
 */
package com.lib.view.drawnew;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * The shared maker of draw plans: the lines and dots a ViewDraw shows. Colours given to a plan are
 * colour resource ids.
 */
public class DrawManager {

	private static DrawManager instance;

	final Context context;
	DrawPlan plan;

	private DrawManager(Context context) {
		// The application context is kept rather than the caller's, since the single instance
		// outlives any one activity.
		this.context = context.getApplicationContext();
	}

	public static DrawManager of(Context context) {
		// The first caller's context is the one used; contexts passed on later calls are ignored.
		if (instance == null) {
			instance = new DrawManager(context);
		}
		return instance;
	}

	/** A new, empty plan; it becomes the current one. */
	public DrawPlan newPlan() {
		// The previous plan is dropped but not emptied, so a view still holding its lists keeps
		// showing them; reset only reaches the current plan.
		plan = new DrawPlan();
		return plan;
	}

	/** Empties the current plan, and so the views that show it. */
	public void reset() {
		if (plan != null) {
			plan.lines.clear();
			plan.dots.clear();
		}
	}

	public class DrawPlan {

		final ArrayList<DrawStroke> lines = new ArrayList<>();
		final ArrayList<DrawStroke> dots = new ArrayList<>();

		public ArrayList<DrawStroke> getLines() {
			return lines;
		}

		public ArrayList<DrawStroke> getDots() {
			return dots;
		}

		public DrawPlan addStroke(DrawStroke stroke) {
			lines.add(stroke);
			return this;
		}

		private DrawStroke stroke(int colorRes, int width, int x1, int y1, int x2, int y2) {
			return new DrawStroke().setColor(context.getColor(colorRes)).setWidth(width).setLine(x1, y1, x2, y2);
		}

		/** A round dot of the given width at the point. */
		public DrawPlan addDot(Point at, int colorRes, int width) {
			// A dot is a zero-length stroke; with ViewDraw's round caps it paints as a circle
			// whose diameter is the width.
			dots.add(stroke(colorRes, width, at.x, at.y, at.x, at.y));
			return this;
		}

		public DrawPlan addLine(Point from, Point to, int colorRes, int width) {
			return addStroke(stroke(colorRes, width, from.x, from.y, to.x, to.y));
		}

		/** A line from the point to the stroke's end, where the finger is. */
		public DrawPlan addLineToStroke(Point from, DrawStroke to, int colorRes, int width) {
			// Reads the stroke's end at call time, so the new line stays where the finger was
			// then, even if that stroke moves later.
			return addStroke(stroke(colorRes, width, from.x, from.y, to.endX, to.endY));
		}
	}
}
