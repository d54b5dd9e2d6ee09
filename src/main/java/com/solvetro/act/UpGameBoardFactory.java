/*
 * Draws the pencil notes of each game cell as a small grid of note views, one per note slot. bind
 * inflates, for every cell, a note layout chosen by board size into the container named for that
 * cell, and places its note views in rows and columns by margins. update then writes each cell's
 * note strings into the matching views. cellViews holds one list of note views per cell in the
 * game's cell order, so bind must run before update.
 */
package com.solvetro.act;

import android.content.Context;
import android.view.ViewGroup;

import com.comm.anim.BodyAnimFactory;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule.GameEvent;
import com.lib.view.views.ViewBase;
import com.lib.with.util.IntMatcher;
import com.lib.with.util.ResourceUtil;
import com.lib.with.vtil.GridInflater;
import com.lib.with.vtil.ViewUtil;
import com.lib.with.vtil.ViewUtil.ViewNode;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class UpGameBoardFactory {

    private UpGameBoardFactory() {
    }

    /**
     * The only way to build this board; its constructor is private.
     */
    public static UpGameBoard create(Context context, ViewGroup groContainer) {
        return new UpGameBoard(context, groContainer);
    }

    public static class UpGameBoard extends ViewBase {
        ArrayList<ArrayList<ViewNode>> cellViews;
        ArrayList<ViewNode> boxGrids = new ArrayList<>();
        GameEvent controller;
        UpCellSelectListener listener;
        BodyAnimFactory.BodyAnim upBody;

        /**
         * Outlines for sizes 4, 6 and 9 are stored in that order, so bind shows index 0, 1 or 2.
         */
        private UpGameBoard(Context context, ViewGroup parent) {
            super(context, parent, R.layout.game_body_1grid_up);
            this.upBody = BodyAnimFactory.create(context, parent, R.id.groBodyGridUp);
            boxGrids.add(ViewUtil.findById(context, parent, R.id.groBodyGrid4_up).hide());
            boxGrids.add(ViewUtil.findById(context, parent, R.id.groBodyGrid6_up).hide());
            boxGrids.add(ViewUtil.findById(context, parent, R.id.groBodyGrid9_up).hide());
        }

        private void notifySelected(int index) {
            if (this.listener != null) {
                this.listener.onCellSelected(index);
            }
        }

        /**
         * Every note view is reset to blank gray text before being filled, so an empty slot shows
         * nothing. Each cell's note list must be no longer than the views inflated for it. Stages
         * 3, 4 and 5 show a note as an image named by the stage title plus the note text; other
         * stages show the text.
         */
        private void refreshCells() {
            ArrayList<GameBoardFactory.GameCell> cells = this.controller.getGame().getCells();
            for (int i = 0; i < cells.size(); i++) {
                ArrayList<String> notes = cells.get(i).getNotes();
                ArrayList<ViewUtil.ViewNode> cellViewRow = this.cellViews.get(i);
                for (int j = 0; j < notes.size(); j++) {
                    cellViewRow.get(j).setText("")
                            .setImageResource(R.drawable.empty).setTextColorRes(R.color.this_gray);
                    com.solvetro.score.StageManager.StageInfo stage = com.solvetro.score.StageManager.getStore(this.context).getCurrentEntry();
                    if (IntMatcher.of(stage.getId()).isAnyOf(3, 4, 5)) {
                        // 这些类型用图片显示笔记
                        cellViewRow.get(j).setImageResource(ResourceUtil.get(this.context).getDrawableId(stage.getTitle() + notes.get(j)));
                    } else {
                        // 其他类型用文字显示笔记
                        cellViewRow.get(j).setText(notes.get(j));
                    }
                }
            }
        }

        /**
         * Ignores the callback value and only refreshes the controller.
         */
        private static void handleStart(GameEvent controller, int index) {
            controller.refresh();
        }

        /**
         * Chooses layout, outline and gap between note positions by size: 100 for size 4, 53 for
         * size 6 and 36 for size 9.
         */
        public UpGameBoard bind(GameEvent controller, UpCellSelectListener listener) {
            this.listener = listener;
            this.controller = controller;
            this.cellViews = new ArrayList<>();

            for (int i = 0; i < boxGrids.size(); i++) {
                boxGrids.get(i).hide();
            }

            int layoutID = 0;
            int nextToSpace = 0;
            if (this.controller.getGame().getSize() == 4) {
                layoutID = R.layout.game_body_grid_grid4_up_grix;
                nextToSpace = 100;
                boxGrids.get(0).show();
            } else if (this.controller.getGame().getSize() == 6) {
                layoutID = R.layout.game_body_grid_grid6_up_grix;
                boxGrids.get(1).show();
                nextToSpace = 63 - 10;
            } else if (this.controller.getGame().getSize() == 9) {
                layoutID = R.layout.game_body_grid_grid9_up_grix;
                boxGrids.get(2).show();
                nextToSpace = 44 - 8;
            }

            // Each cell's notes go into the container whose resource name is groGridUp followed by
            // the size and the cell index.
            for (int i = 0; i < this.controller.getGame().getRowCount() * this.controller.getGame().getSize(); i++) {
                ArrayList<ViewUtil.ViewNode> cells = GridInflater.of(this.context, this.root, ResourceUtil.get(this.context).idOf("groGridUp" + this.controller.getGame().getSize() + i))
                        .inflate(layoutID, this.controller.getGame().getSize(), nextToSpace, nextToSpace).getViews();

                // Size 4 forms a 2 by 2 grid with a step of 100, so view 3 sits 100 down and 100
                // across.
                if (this.controller.getGame().getSize() == 4) {
                    cells.get(1).marginLeft(nextToSpace);
                    cells.get(2).marginTop(nextToSpace);
                    cells.get(3).marginTop(nextToSpace).marginLeft(nextToSpace);
                } else if (this.controller.getGame().getSize() == 6) {
                    cells.get(1).marginLeft(nextToSpace);
                    cells.get(2).marginLeft(nextToSpace * 2);

                    cells.get(3).marginTop(nextToSpace * 2);
                    cells.get(4).marginTop(nextToSpace * 2).marginLeft(nextToSpace);
                    cells.get(5).marginTop(nextToSpace * 2).marginLeft(nextToSpace * 2);
                } else if (this.controller.getGame().getSize() == 9) {
                    cells.get(1).marginLeft(nextToSpace);
                    cells.get(2).marginLeft(nextToSpace * 2);

                    cells.get(3).marginTop(nextToSpace);
                    cells.get(4).marginTop(nextToSpace).marginLeft(nextToSpace);
                    cells.get(5).marginTop(nextToSpace).marginLeft(nextToSpace * 2);

                    cells.get(6).marginTop(nextToSpace * 2);
                    cells.get(7).marginTop(nextToSpace * 2).marginLeft(nextToSpace);
                    cells.get(8).marginTop(nextToSpace * 2).marginLeft(nextToSpace * 2);
                }

                this.cellViews.add(cells);
            }

            return this;
        }

        /**
         * Same state handling as the main board: Start runs the animation whose listener refreshes
         * the controller, the end states stop it, and every call redraws the notes.
         */
        public UpGameBoard update(GameEvent controller) {
            this.controller = controller;

            if (controller.isState(GameState.Create)) {
            } else if (controller.isState(GameState.Start)) {
                this.upBody.setListener(f -> handleStart(controller, f)).start();
            } else if (controller.isState(GameState.UserInput)) {
            } else if (controller.isState(GameState.GameHint)) {
            } else if (controller.isState(GameState.EndClear, GameState.EndFail)) {
                this.upBody.stop();
            }

            this.refreshCells();
            return this;
        }

        public interface UpCellSelectListener {
            void onCellSelected(int cellIndex);
        }
    }
}
