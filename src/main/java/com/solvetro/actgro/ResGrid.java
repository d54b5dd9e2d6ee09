/*
 * Renders a grid of result cells through a grid adapter, four to a row. Each cell's look depends
 * on its solved and flagged flags. applyEvent records the game state, ties the bounce animation to
 * start and end, and then rebuilds the adapter from the cells list on every call. ResGridCell adds
 * its own flagged and marked state on top of GridCellBase.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.comm.anim.BounceAnim;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule.GameEvent;
import com.lib.view.views.ViewBase;
import com.lib.with.ctil.CharSequenceUtil;
import com.lib.with.gix.GridBoard;
import com.lib.with.gix.GridCellBase;
import com.lib.with.vtil.AdapterUtil;
import com.lib.with.vtil.GridAdapterUtil;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class ResGrid
{
    static public ResGridView create(final Context context, final ViewGroup parentView)
                                                                        { return new ResGridView(context, parentView); }
    private ResGrid() {}
    static public class ResGridView extends ViewBase
    {
        GameEvent event;
        GridListener listener;
        BounceAnim.Runner anim;

        /**
         * Starts empty; the adapter renders whatever this list holds at each rebuild.
         */
        ArrayList<ResGridCell> cells = new ArrayList<>();
        GridAdapterUtil.GridBinder adapter;

        private ResGridView(final Context context, final ViewGroup parentView)
        {
            super(context, parentView, R.layout.game_body_gres);
            this.anim = BounceAnim.create(context, parentView, R.id.gresGridView);
            // The grid view hosts both the bounce animation and the adapter, so they act on the
            // same view.
            this.adapter = GridAdapterUtil.create(context, parentView, R.id.gresGridView, R.layout.game_body_gres_adapt)
                               .setOnItemClick(new GridAdapterUtil.GridBinder.ItemClickListener()
                                          { @Override public void onItemClick(int index) { } });
        }

        private void notifyPick(int index) { if(this.listener != null) { this.listener.onPick(index); } }
        private void refresh()
        {
            this.rebuildAdapter();
        }
        private void rebuildAdapter()
        {
            // Cells are laid out GRID_COLUMNS (4) per row. The binder's index argument is used as
            // the index into cells.
            this.adapter.setItems(this.cells, GRID_COLUMNS)
                        .bind(new AdapterUtil.Adapter.ItemBinder()
                    { @Override public void bindItem(final View cellView, final ArrayList binds, final int index)
                    {
                        // Checks are ordered so that a solved cell shows green even if it is also
                        // flagged. A flagged, unsolved cell shows red. Any other cell shows its
                        // text masked by CharSequenceUtil, in dark green on an empty background.
                        ViewUtil.ViewNode title = ViewUtil.findById(ResGridView.this.context, cellView, R.id.groTitle);
                        if(ResGridView.this.cells.get(index).isSolved()) { title.setBackgroundRes(R.drawable.nine_gres_green).setText(ResGridView.this.cells.get(index).getText()).setTextColorRes(R.color.this_white); }
                        else if(ResGridView.this.cells.get(index).isFlagged()) { title.setBackgroundRes(R.drawable.nine_gres_red).setText(ResGridView.this.cells.get(index).getText()).setTextColorRes(R.color.this_white); }
                        else { title.setBackgroundRes(R.drawable.empty).setText(CharSequenceUtil.of(ResGridView.this.cells.get(index).getText()).mask()).setTextColorRes(R.color.this_green_dark); }
                    } });
        }

        /**
         * Sets the listener and the event without refreshing the grid; only applyEvent rebuilds
         * it.
         */
        public ResGridView bindListener(GameEvent event, GridListener listener)
        {
            this.listener = listener;
            this.event = event;
            return this;
        }
        public ResGridView applyEvent(GameEvent event)
        {
            this.event = event;
            if(event.isState(GameState.Create)) { }
            else if(event.isState(GameState.Start)) { this.anim.start(); }
            else if(event.isState(GameState.UserInput)) { }
            else if(event.isState(GameState.GameHint)) { }
            else if(event.isState(GameState.EndClear, GameState.EndFail)) { this.anim.stop(); }
            // Rebuilds the adapter for every state, so changes to cells become visible after the
            // next applyEvent.
            this.refresh();
            return this;
        }
        public interface GridListener { void onPick(int index); }
    }
    static private final int GRID_COLUMNS = 4;
    /**
     * Keeps flagged in its own field and overrides the base accessors, so isFlagged reads this
     * field.
     */
    static public class ResGridCell extends GridCellBase
    {
        public ResGridCell(GridBoard.Item item) { super(item); }
        boolean flagged, marked;
        @Override public void setFlagged(boolean value) { this.flagged = value; }
        @Override public boolean isFlagged() { return this.flagged; }
        public boolean isMarked() { return this.marked; }
        public void setMarked(boolean marked) { this.marked = marked; }
    }
}
