/*
 * Advances FissionImageView by one step: it increments successNum and requests a redraw.
 */
package com.calvitia.sports.views;

class FissionFrameRunnable implements Runnable {
    final FissionImageView view;

    FissionFrameRunnable(FissionImageView fissionImageView) {
        this.view = fissionImageView;
    }

    @Override
    public void run() {
        view.successNum++;
        view.invalidate();
    }
}
