/*
 * Shows ListData items as numbered rows through a ListHelper. bindList hands the items and a row
 * binder to the helper; the binder numbers each row from 1 and colours it by position. bind stores
 * the event; on Create it clears and rebinds the list, and in every other state it calls refresh,
 * which does the same clearing and rebinding.
 */
package com.solvetro.actgro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.cont.ResourceColor;
import com.solvetro.alpha.GameState;
import com.solvetro.event.EventModule;
import com.zalvitia.list.ListData;
import com.lib.view.views.ViewBase;
import com.lib.with.vtil.AdapterUtil;
import com.lib.with.vtil.ListHelper;
import com.lib.with.vtil.ViewUtil;
import com.mcu.game.puzzle.sudoku.free.R;

import java.util.ArrayList;

public class ListBodyFactory {
    private ListBodyFactory() {
    }

    public static ListBody create(Context context, ViewGroup main) {
        return new ListBody(context, main);
    }

    public static class ListBody extends ViewBase {
        EventModule.GameEvent event;
        ListHelper.Binder listHelper;
        ArrayList<ListData.Item> items = new ArrayList<ListData.Item>();
        ListItemListener listener;

        private ListBody(Context context, ViewGroup main) {
            super(context, main, R.layout.game_body_list);
            // The helper looks up listView inside the given parent and builds its rows from
            // game_body_list_adapt.
            listHelper = ListHelper.create(context, main, R.id.listView, R.layout.game_body_list_adapt);
        }

        public interface ListItemListener {
            void onItemSelected(int index);
        }


        /**
         * The null check lets the list run with no listener set.
         */
        private void notifyListener(int index) {
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }

        public ListBody setListener(ListItemListener listener) {
            this.listener = listener;
            return this;
        }

        // Rows alternate between dark and light colour schemes.
        private void bindList() {
            listHelper.setItems(items)
                    .setRowBinder(new AdapterUtil.Adapter.ItemBinder() {
                        @Override
                        public void bindItem(View adaptView, ArrayList list, int index) {
                            ViewUtil.ViewNode node = ViewUtil.findById(context, adaptView, R.id.groMain);
                            // Numbering is one-based: the row at index 0 shows "1. " before its
                            // title.
                            ViewUtil.ViewNode content = ViewUtil.findById(context, adaptView,
                                    R.id.groTitle)
                                    .setText(index + 1 + ". " + items.get(index)
                                            .getTitle());

                            // Even indexes get list_dark with red_dark text and odd ones
                            // list_light with yel_dark text; the third row, index 2, is therefore
                            // dark.
                            if (index % 2 == 0) {
                                node.setBackgroundColor(ResourceColor.get(context)
                                        .getColor(R.color.list_dark));
                                content.setTextColor(ResourceColor.get(context)
                                        .getColor(R.color.red_dark));
                            } else {
                                node.setBackgroundColor(ResourceColor.get(context)
                                        .getColor(R.color.list_light));
                                content.setTextColor(ResourceColor.get(context)
                                        .getColor(R.color.yel_dark));
                            }
                        }
                    });
        }

        public ListBody bind(EventModule.GameEvent ev) {
            event = ev;

            if (ev.isState(GameState.Create)) {
                items.clear();
                bindList();
                // Returning here on Create keeps refresh from clearing and rebinding a second
                // time.
                return this;
            }
            if (!ev.isState(GameState.Start)) {
                ev.isState(GameState.UserInput);
            }
            refresh();
            return this;
        }

        public void refresh() {
            items.clear();
            bindList();
        }
    }
}
