package com.solvetro.actgro;

import com.lib.with.vtil.ViewUtil;

/**
 * Closes the loop with DropCallback. Every finished drop schedules another, so cells keep dropping
 * with no stop condition here.
 */
class DropEndCallback implements ViewUtil.ViewNode.AnimationEndCallback {
    final DropCallback callback;

    DropEndCallback(final DropCallback callback) {
        this.callback = callback;
    }

    // Starts the next drop of the same cell once the animation ends.
    @Override
    public boolean onEnd() {
        callback.body.dropCell(callback.cell);
        return false;
    }

}
