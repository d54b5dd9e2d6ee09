/*
 * Builds the theme chooser. For each stage entry in StageManager's store, it finds a view named
 * groTheme0, groTheme1 and so on, tags that view with the stage id, and wires a click that makes
 * the stage the current game and starts GameAct. refresh later copies each entry's title into the
 * item at the same index, so the items and the store's entries are expected to match in order and
 * count.
 */
package com.base.maingro;

import android.content.Context;
import android.view.ViewGroup;

import com.solvetro.act.GameAct;
import com.solvetro.score.StageManager;
import com.lib.view.views.ViewBase;
import com.lib.with.util.ActivityStarter;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class ThemeViewFactory {

    private ThemeViewFactory(){}

    public static ThemeView create(final Context context, ViewGroup parent){
        return new ThemeView(context, parent);
    }

    public static class ThemeView extends ViewBase {

        ArrayList<ViewUtil.ViewNode> items = new ArrayList<>();
        ThemeSelectListener listener;

        private ThemeView(final Context context, ViewGroup parent){
            super(context, parent, R.layout.main_body_theme);

            ArrayList<StageManager.StageInfo> infos = StageManager.getStore(context).getEntries();
            for(int i = 0; i < infos.size(); i++){
                // Views are looked up by name, so the layout needs one groTheme view per entry;
                // with three entries, groTheme0 to groTheme2 are used.
                items.add(ViewUtil.findByName(context, parent, "groTheme" + i).setTag(infos.get(i).getId()));

                // Copies i into an effectively final local so that each click lambda keeps its own
                // index.
                final int index = i;
                items.get(i).setOnClick(()->{
                    selectTheme(context, index);
                });
            }
        }

        private void notifySelected(int theme){
            if(listener != null){
                listener.onThemeSelected(theme);
            }
        }

        private void selectTheme(final Context context, int index){
            // The stage id comes from the tag set in the constructor, and it is stored as the
            // current game before GameAct is launched.
            StageManager.getStore(context).setCurrentGame(items.get(index).getTag());
            ActivityStarter.of(context, GameAct.class).start(1);
        }

        public ThemeView setListener(ThemeSelectListener listener){
            this.listener = listener;
            return this;
        }

        public ThemeView refresh(){
            ArrayList<StageManager.StageInfo> infos = StageManager.getStore(context).getEntries();
            // Loops over items rather than infos, so the store must still hold at least as many
            // entries as there are items.
            for(int i = 0; i < items.size(); i++){
                items.get(i).setText(infos.get(i).getTitle());
            }
            return this;
        }

        public interface ThemeSelectListener {

            void onThemeSelected(int theme);
        }
    }
}
