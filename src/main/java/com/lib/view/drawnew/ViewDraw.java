/*
 * Adds painting on top of ViewTouch's touch reporting. It holds the lists it is given by
 * reference, so changes made to them elsewhere show at the next redraw, and a null list paints
 * nothing.
 */
package com.lib.view.drawnew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * A touch view that also shows a plan's lines and dots (null shows none).
 */
public class ViewDraw extends ViewTouch {

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	ArrayList<DrawStroke> lines, dots;

	public ViewDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Round caps make zero-length strokes visible as dots and round the ends of lines.
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setLines(ArrayList<DrawStroke> lines) {
		this.lines = lines;
		invalidate();
	}

	public void setDots(ArrayList<DrawStroke> dots) {
		this.dots = dots;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Lines are painted before dots, so dots sit on top.
		draw(canvas, lines);
		draw(canvas, dots);
	}

	private void draw(Canvas canvas, ArrayList<DrawStroke> strokes) {
		if (strokes == null) {
			return;
		}
		for (DrawStroke s : strokes) {
			// One Paint is reused, so colour and width are set again for every stroke.
			paint.setColor(s.color);
			paint.setStrokeWidth(s.width);
			canvas.drawLine(s.startX, s.startY, s.endX, s.endY, paint);
		}
	}
}
