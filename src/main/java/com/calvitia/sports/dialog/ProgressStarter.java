package com.calvitia.sports.dialog;

import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BaseIndicatorController;

/**
 * Runs on the UI thread after showProgress posts it, and starts whichever indicator was created
 * last; none when cancelProgress came first.
 */
final class ProgressStarter implements Runnable {
    @Override
    public void run() {
        if (ProgressDialogHelper.indicatorView != null)
            ProgressDialogHelper.indicatorView.G.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
    }
}
