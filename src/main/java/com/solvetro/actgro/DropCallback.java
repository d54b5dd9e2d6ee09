/*
 * Runs when a cell's random wait ends: it animates the cell with a move sized from the
 * EventCenter's size over a 2400 duration, then lets DropEndCallback queue that cell's next drop.
 */
package com.solvetro.actgro;

import com.lib.fram.anim.Anim;
import com.lib.with.util.Delay;
import com.lib.with.util.RandomUtil;
import com.lib.with.vtil.ViewUtil;

class DropCallback implements Delay.DelayTask.DelayCallback {

    final DropBodyFactory.DropBody body;
    final ViewUtil.ViewNode cell;

    DropCallback(final DropBodyFactory.DropBody body, final ViewUtil.ViewNode cell) {
        this.body = body;
        this.cell = cell;
    }

    @Override
    public void onDelay() {
        cell.animate(Anim.create()
                .move(body.eventManager.getSize(),
                        RandomUtil.getInstance().nextDouble(2.0, body.eventManager.getSize() / 3.0))
                .duration(2400), new DropEndCallback(this));
    }

}
