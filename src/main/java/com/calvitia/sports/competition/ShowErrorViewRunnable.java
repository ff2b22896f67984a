package com.calvitia.sports.competition;

/**
 * Shows the download-failed view of the task book; posted to the UI thread by the background
 * result handler, since views may only be touched there.
 */
class ShowErrorViewRunnable implements Runnable {
    final CompetitionTaskDetailFragment fragment;

    ShowErrorViewRunnable(CompetitionTaskDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showErrorView(false);
    }
}
