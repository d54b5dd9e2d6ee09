/*
 * Game page that builds the body fragment and wires the body view's top bar and game body
 * together. GameAct calls createBody first and bindEvents once ready; only the first bindEvents
 * call binds the body view to a GameEvent through EventBinder. Back, pause and resume are
 * forwarded to the body view only after that event exists and are ignored before it.
 */
package com.solvetro.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.alpha.TextTyping;
import com.solvetro.event.EventBinder;
import com.solvetro.event.EventModule;
import com.solvetro.score.GooglePlayManager;
import com.favor.sound.SoundManager;
import com.lib.frag.parent.FragmentBase;
import com.lib.frag.parent.PageBase;
import com.lib.view.views.InflatedView;
import com.mcu.game.puzzle.sudoku.free.R;

public class GamePage extends PageBase {

    /**
     * Inside GamePage this nested GameBodyFactory shadows the top-level
     * com.solvetro.act.GameBodyFactory, which is why that class is named in full below.
     */
    public static class GameBodyFactory {
        public static class GameBodyView extends InflatedView {
            TextTyping typing = null;
            EventModule.GameEvent gameEvent = null;
            GameBarFactory.GameBarView bar = null;
            com.solvetro.act.GameBodyFactory.GameBodyView gameBody = null;

            private GameBodyView(Context context, View parent) {
                super(context, parent, R.layout.game);
                setViewType(1);
                // Looked up in this view's root and exposed through getTyping.
                this.typing = root.findViewById(R.id.textTyping);
                this.bar = GameBarFactory.create(context, root)
                        .setListener(new GameBarFactory.GameBarView.BarActionListener() {
                            @Override
                            public void onAction(int action) {
                                // Codes from the bar: 0 pauses the rank section, 1 resumes it and 3
                                // stops it. Any other code is ignored.
                                if (action == 0) {
                                    gameBody.pauseRankSection();
                                } else if (action == 1) {
                                    gameBody.resumeRankSection();
                                } else if (action == 3) {
                                    gameBody.stopRankSection();
                                }
                            }
                        });
                // The game body's own action callback is empty, so its actions reach nothing here.
                this.gameBody = com.solvetro.act.GameBodyFactory.create(context, root)
                        .setListener(new com.solvetro.act.GameBodyFactory.GameBodyView.GameBodyListener() {
                            @Override
                            public void onAction(int action) {
                            }
                        });
            }

            public void openSettings() { bar.openSettings(); }

            /**
             * Order is music, then bar, then rank section.
             */
            public void pause() {
                SoundManager.getInstance(context).pauseBgm();
                bar.pause();
                gameBody.pauseRankSection();
            }
            /**
             * Called from resumeGame. It resumes background music and the rank section.
             */
            public void resume() {
                SoundManager.getInstance(context).resumeBgm();
                bar.resume();
                gameBody.resumeRankSection();
            }

            /**
             * The bar handles each event before the game body does.
             */
            public void bindEvent(EventModule.GameEvent event) {
                this.gameEvent = event;
                bar.bindEvent(event);
                gameBody.bindState(event);
            }

            public void release() {
            }

            public TextTyping getTyping() {
                return typing;
            }
        }

        private GameBodyFactory() {}

        public static GameBodyView create(Context context, View parent) {
            return new GameBodyView(context, parent);
        }
    }

    public static class GameBodyFragment extends FragmentBase {
        public GameBodyFactory.GameBodyView bodyView;

        public static GameBodyFragment newInstance(Context context) {
            GameBodyFragment frag = new GameBodyFragment();
            // The context is set here rather than in a constructor; createView needs it to build
            // the body view.
            frag.context = context;
            return frag;
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup container) {
            View view = inflateLayout(R.layout.a_body_linear);
            // bodyView exists only after the fragment has created its view, so GamePage must not
            // use it earlier.
            bodyView = GameBodyFactory.create(context, view);
            return view;
        }
    }

    // 프래그먼트
    GameBodyFragment body;

    // 이벤트 정보
    EventModule.GameEvent gameEvent = null;

    public GamePage(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sign-in starts with a null callback, so its result is not observed here.
        GooglePlayManager.getInstance(context).signIn(null);
    }

    /**
     * A non-null gameEvent is the sign that bindEvents has run.
     */
    public void handleBack() {
        if (this.gameEvent != null) {
            body.bodyView.openSettings();
        }
    }

    public void pauseGame() {
        if (this.gameEvent != null) {
            body.bodyView.pause();
        }
    }

    public void resumeGame() {
        if (this.gameEvent != null) {
            body.bodyView.resume();
        }
    }

    public FragmentBase createBody() {
        body = GameBodyFragment.newInstance(context);
        return register(body);
    }

    public void bindEvents() {
        // Binding happens once; later calls keep the first event.
        if (this.gameEvent == null) {
            this.gameEvent = EventBinder.create(context).bind(body.bodyView);
        }
    }

}
