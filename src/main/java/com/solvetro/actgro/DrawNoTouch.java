/*
 * Wraps a drawing surface whose touch input is discarded, and builds connector strokes between
 * cells on a caller-supplied DrawPlan layer. makeLine is the single place a stroke is created,
 * coloured, sized and added to the layer. The four edge helpers and drawLink build on it, so every
 * helper call also draws. Stroke colour comes from lineColor, which refreshColor sets, and edge
 * geometry comes from cellWidth and cellHeight. Those fields must hold their values before any
 * edge or link is built.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.ViewGroup;

import com.base.cont.ResourceColor;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule.GameEvent;
import com.lib.view.drawnew.DrawManager;
import com.lib.view.drawnew.DrawManager.DrawPlan;
import com.lib.view.drawnew.DrawStroke;
import com.lib.view.drawnew.ViewDrawNoTouch;
import com.lib.view.views.ViewBase;
import com.mcu.game.puzzle.sudoku.free.R;

public class DrawNoTouch
{
    private DrawNoTouch() {}
    public static DrawNoTouchView create(final Context context, final ViewGroup parentView)
                                                                        { return new DrawNoTouchView(context, parentView); }
    static public class DrawNoTouchView extends ViewBase
    {
        private DrawNoTouchView(final Context context, final ViewGroup parentView)
        {
            super(context, parentView, R.layout.game_body_draw_notouch);
            this.drawView = parentView.findViewById(R.id.viewDrawNoTouch);
            // Touch callbacks from the drawing view go to ignoreTouch, which does nothing, so
            // touches on this view reach no listener.
            this.drawView.setOnDrawListener((code, stroke) -> DrawNoTouchView.ignoreTouch(code, stroke));
            // Every stroke made by makeLine uses this fixed width of 12.
            this.strokeWidth = 12;
        }
        DrawListener listener;
        GameEvent event;
        ViewDrawNoTouch drawView;

        /**
         * lineColor stays 0 until refreshColor runs, so strokes built before that call carry
         * colour 0.
         */
        int lineColor, strokeWidth;
        int cellWidth, cellHeight;

        /**
         * Creates a stroke with the current colour and width and adds it to the layer before
         * returning it. Callers read its end points to chain further segments.
         */
        private DrawStroke makeLine(final DrawPlan layer, final int x1, final int y1, final int x2, final int y2)
        {
            DrawStroke line = new DrawStroke();
            line.setColor(this.lineColor);
            line.setWidth(this.strokeWidth);
            line.setLine(x1, y1, x2, y2);
            layer.addStroke(line);
            return line;
        }
        /**
         * Joins two cell strokes with a path. Each edge it asks for is drawn as well, not just
         * measured. When both cells share a start X, it links the bottom ends of their right
         * edges. When one starts higher, it drops a vertical line from the bottom of one's right
         * or left edge down to another's top. It then closes to another's top-left corner.
         * Otherwise the same is done with the roles swapped: from another's left or right edge up
         * to one's top.
         */
        private void drawLink(final DrawPlan layer, final DrawStroke one, final DrawStroke another)
        {
            int x1, y1, x2, y2;
            if(one.getStartX() == another.getStartX())
            {
                DrawStroke rightOne = this.rightEdge(layer, one), rightAnother = this.rightEdge(layer, another);
                x1 = rightOne.getEndX();
                y1 = rightOne.getEndY();
                x2 = rightAnother.getEndX();
                y2 = rightAnother.getEndY();
            }
            else if(one.getStartY() < another.getStartY())
            {
                // The right edge is used when one lies left of another, and the left edge
                // otherwise, so the drop happens on the side facing the other cell.
                DrawStroke direction = one.getStartX() < another.getStartX() ? this.rightEdge(layer, one) : this.leftEdge(layer, one);
                DrawStroke topAnother = this.topEdge(layer, another);
                DrawStroke lineV = this.makeLine(layer, direction.getEndX(), direction.getEndY(), direction.getEndX(), topAnother.getStartY());
                x1 = lineV.getEndX();
                y1 = lineV.getEndY();
                x2 = topAnother.getStartX();
                y2 = topAnother.getStartY();
            }
            else
            {
                DrawStroke direction;
                int x = one.getStartX(), xAnother = another.getStartX();
                DrawStroke topOne = this.topEdge(layer, one);
                if(x < xAnother) { direction = this.leftEdge(layer, another); }
                else { direction = this.rightEdge(layer, another); }
                DrawStroke lineV = this.makeLine(layer, direction.getEndX(), direction.getEndY(), direction.getEndX(), topOne.getStartY());
                x1 = lineV.getEndX();
                y1 = lineV.getEndY();
                x2 = topOne.getStartX();
                y2 = topOne.getStartY();
            }
            this.makeLine(layer, x1, y1, x2, y2);
        }

        private void notifyDraw(int code, DrawStroke stroke) { if(this.listener != null) { this.listener.onDraw(code, stroke); } }
        /**
         * Each edge is centred on the stroke's start point, offset by half a cell. For example,
         * with start (100,100) and a 40×40 cell, the bottom edge runs from (80,120) to (120,120).
         * Integer division rounds odd sizes down.
         */
        private DrawStroke bottomEdge(final DrawPlan layer, final DrawStroke from)
        {
            int x1 = from.getStartX() - this.cellWidth / 2, y1 = from.getStartY() + this.cellHeight / 2;
            int x2 = from.getStartX() + this.cellWidth / 2, y2 = from.getStartY() + this.cellHeight / 2;
            return this.makeLine(layer, x1, y1, x2, y2);
        }
        private DrawStroke leftEdge(final DrawPlan layer, final DrawStroke from)
        {
            int x1 = from.getStartX() - this.cellWidth / 2, y1 = from.getStartY() - this.cellHeight / 2;
            int x2 = from.getStartX() - this.cellWidth / 2, y2 = from.getStartY() + this.cellHeight / 2;
            return this.makeLine(layer, x1, y1, x2, y2);
        }
        /**
         * With start (100,100) and a 40×40 cell, the right edge runs from (120,80) to (120,120).
         * Its end is the bottom-right corner that drawLink connects from.
         */
        private DrawStroke rightEdge(final DrawPlan layer, final DrawStroke from)
        {
            int x1 = from.getStartX() + this.cellWidth / 2, y1 = from.getStartY() - this.cellHeight / 2;
            int x2 = from.getStartX() + this.cellWidth / 2, y2 = from.getStartY() + this.cellHeight / 2;
            return this.makeLine(layer, x1, y1, x2, y2);
        }
        private DrawStroke topEdge(final DrawPlan layer, final DrawStroke from)
        {
            int x1 = from.getStartX() - this.cellWidth / 2, y1 = from.getStartY() - this.cellHeight / 2;
            int x2 = from.getStartX() + this.cellWidth / 2, y2 = from.getStartY() - this.cellHeight / 2;
            return this.makeLine(layer, x1, y1, x2, y2);
        }
        static private void ignoreTouch(int code, DrawStroke stroke) { }

        public DrawNoTouchView setListener(DrawListener listener) { this.listener = listener; return this; }

        /**
         * Records the event for later use. None of the state branches change the view.
         */
        public DrawNoTouchView bindEvent(GameEvent event)
        {
            this.event = event;
            if(event.isState(GameState.Create)) { }
            else if(event.isState(GameState.Start)) { }
            else if(event.isState(GameState.UserInput)) { }
            else if(event.isState(GameState.GameHint)) { }
            return this;
        }

        /**
         * Clears the shared DrawManager for this context before taking the red colour resource as
         * the new line colour.
         */
        public void refreshColor(int style, double with)
        {
            DrawManager.of(this.context).reset();
            this.lineColor = ResourceColor.get(this.context).getColor(R.color.this_red);
        }

        public interface DrawListener { void onDraw(int code, DrawStroke shape); }
    }
}
