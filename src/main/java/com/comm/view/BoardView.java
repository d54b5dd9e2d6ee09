/*
 * Touch-only board view that maps a touch-down to a registered Cell and reports that cell to an
 * OnCellSelectListener. Beyond the base View it draws nothing of its own. setup() creates the cell
 * list and fixes the stroke width, hit radius and listener, and addCell stamps those values into
 * each new Cell; reset() drops the list again. onTouchEvent ignores touches until setup() has run
 * and swallows them while locked. Otherwise, on each down event it searches the cells in insertion
 * order and stores and reports the first hit.
 */
package com.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lib.with.vtil.TouchUtil;

import java.util.ArrayList;

/**
 * 이벤트 전용 보드 뷰
 * 일정 영역에서 오브젝트의 짜임 정보에 의해 해당 오브젝트 항목 선택 정보를 리턴한다.
 * 개별 히트 영역을 지정하여 오브젝트를 터치하게 한다.
 */
public class BoardView extends View {
    /**
     * One touch target. The constructor's hitRadius is how far from (x, y) a touch still hits it,
     * and its strokeWidth becomes the paint's stroke width.
     */
    public static class Cell {
        private int x = 0;
        private int y = 0;
        private int width = 0;
        private int height = 0;
        private int number = -1;
        private int flags = -1;
        private int hitRadius = 0;
        private Paint paint = null;

        public Cell(int x, int y, int width, int height , int number, int flags, int hitRadius, int color, int strokeWidth) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.number = number;
            this.flags = flags;
            this.hitRadius = hitRadius;
            initPaint(color, strokeWidth);
        }

        /**
         * Each Cell owns the Paint built here, and getPaint returns that same instance, so a
         * caller changing it changes this cell's paint.
         */
        private void initPaint(int color, int strokeWidth){
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setColor(color);
            this.paint.setStrokeWidth(strokeWidth);
            this.paint.setStyle(Paint.Style.FILL);
        }

        public int getNumber(){return number;}
        public int getFlags(){return flags;}
        public int getHeight() {
            return this.height;
        }
        public int getX() {
            return this.x;
        }
        public Paint getPaint() {
            return this.paint;
        }
        public int getHitRadius() {return hitRadius;}
        public int getWidth() {
            return this.width;
        }
        public int getY() {
            return this.y;
        }
    }

    /**
     * Kept for TouchUtil.from in onTouchEvent.
     */
    private Context context = null;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int strokeWidth = 0;
    private int hitRadius = 0;

    /**
     * When true, onTouchEvent consumes every touch without selecting a cell.
     */
    private boolean locked = false;
    /**
     * Null until setup() and again after reset(); onTouchEvent treats null as not ready.
     */
    private ArrayList<Cell> cells = null;
    /**
     * Last cell hit on a down event; a later miss leaves it in place.
     */
    private Cell selectedCell = null;
    private OnCellSelectListener listener = null;

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 셀 선택 결과를 리스너로 전달한다.
     */
    private void notifySelection() {
        // No callback without a listener or with an empty list. The first argument is the cell's
        // x, so a cell at (40, 120) is reported as onCellSelected(40, cell).
        if (this.listener == null || this.cells.size() <= 0) return;
        this.listener.onCellSelected(this.selectedCell.getX(), this.selectedCell);
    }

    /**
     * 터치 위치에서 히트 반경 내 셀을 검색한다.
     */
    private Cell findCellAt(TouchUtil.Touch info) {
        // Returns the first hit in insertion order, so where hit areas overlap the earlier-added
        // cell wins. Cells whose y is zero or negative are skipped and can never be selected.
        for (int i = 0; i < this.cells.size(); ++i) {
            if (this.cells.get(i).getY() > 0) {
                int hitRadius = this.cells.get(i).getHitRadius();
                if (info.isHit(this.cells.get(i).getX(), this.cells.get(i).getY(), hitRadius))
                    return this.cells.get(i);
            }
        }
        // Null when nothing qualifies; the caller then keeps the previous selection.
        return null;
    }

    /**
     * setup() must run first, because cells is null until then. Every cell takes the hitRadius
     * and strokeWidth given to setup().
     */
    public BoardView addCell(int x, int y, int width, int height, int num, int flags, int color) {
        Cell cell = new Cell(x, y, width, height, num, flags, this.hitRadius, color, this.strokeWidth);
        this.cells.add(cell);
        return this;
    }

    /**
     * After this, touches return false, and addCell and clearCells need setup() again because both
     * use the list directly.
     */
    public BoardView reset() {
        this.cells = null;
        requestLayout();
        return this;
    }

    /**
     * Keeps the list object and the setup values, so addCell can follow at once.
     */
    public BoardView clearCells() {
        this.cells.clear();
        return this;
    }

    /**
     * Locking leaves selectedCell as it is.
     */
    public BoardView setLocked(boolean isLocked) {
        this.locked = isLocked;
        requestLayout();
        return this;
    }

    /**
     * Calling setup again replaces the list and discards any cells added before.
     */
    public BoardView setup(int strokeWidth, int hitRadius, OnCellSelectListener listener) {
        this.listener = listener;
        this.strokeWidth = strokeWidth;
        this.hitRadius = hitRadius;
        this.cells = new ArrayList<>();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Size is recorded on each layout pass, which reset and setLocked also trigger through
        // requestLayout.
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before setup lets the touch go to other views; once set up, every event
        // returns true and is consumed.
        if (this.cells == null) return false;
        if (this.locked) return true;
        TouchUtil.Touch info = TouchUtil.from(this.context, event);
        // Only the down event selects, but moves and ups still reach the invalidate below.
        if (info.isDown()) {
            Cell cell = findCellAt(info);
            if (cell != null) {
                this.selectedCell = cell;
                notifySelection();
            }
        }
        invalidate();
        return true;
    }

    public interface OnCellSelectListener {
        void onCellSelected(int x, Cell cell);
    }

}
