package com.calvitia.sports.competition;

/**
 * Closes the activity for real (superFinish) when run. It keeps the activity alive until then.
 */
class RefreshActivityRunnable implements Runnable {

    final CompetitionTaskDetailActivity activity;

    RefreshActivityRunnable(CompetitionTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superFinish();
    }
}
