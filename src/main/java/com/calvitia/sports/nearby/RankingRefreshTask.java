/*
 * Runs the ranking dialog's tab selection animations for its current tab index; only the friend
 * tab also moves the triangle.
 */
package com.calvitia.sports.nearby;

class RankingRefreshTask implements Runnable {
    final NearByListRankingDialogFragment dialog;

    RankingRefreshTask(NearByListRankingDialogFragment dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        // Tab index 0 selects the team button; any other index selects the friend button.
        if (dialog.tabIndex == 0) {
            dialog.animateTabSelected(dialog.teamButton);
            dialog.animateTabDeselected(dialog.friendButton);

        } else {
            dialog.animateTabSelected(dialog.friendButton);
            dialog.animateTabDeselected(dialog.teamButton);
            dialog.moveTriangle(dialog.friendButton);
        }
    }
}
