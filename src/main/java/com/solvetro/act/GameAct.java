/*
 * Activity hosting the game screen: onCreate builds a GamePage and adds its body fragment, and
 * pause, resume and back are forwarded to that page.
 */
package com.solvetro.act;

import android.content.Context;
import android.os.Bundle;

import com.comm.adview.PurchaseManager;
import com.lib.frag.parent.ActivityBase;
import com.mcu.game.puzzle.sudoku.free.R;

public class GameAct extends ActivityBase {
    private static int gameMode = 1;
    private GamePage gamePage = null;

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onInit() {}

    @Override
    public void onRequestResult(int reqCode) {}

    @Override
    public void onReady() {
        // gamePage is created in onCreate, so this relies on onReady coming after it.
        gamePage.bindEvents();
    }

    /**
     * super is not called, so back never closes the activity here; it opens the in-game settings
     * once events are bound and does nothing before that.
     */
    @Override
    public void onBackPressed() {
        gamePage.handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_act_body_adview);
        frameHelper.setBackground(activity, R.id.layAct, R.drawable.game_back, R.color.game_back, false);
        gamePage = new GamePage(activity);
        frameHelper.addFragment(R.id.frameBody, gamePage.createBody());
        PurchaseManager.get(activity).purchaseAndShow(frameHelper);
    }

    @Override
    protected void onPause() {
        // pauseGame and resumeGame act only after bindEvents, so earlier lifecycle calls have no
        // effect on the game.
        super.onPause();
        gamePage.pauseGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gamePage.resumeGame();
    }

}
