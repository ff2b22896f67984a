/*
 * Receives an index, hides the download indicator, binds that item on the single task detail
 * screen and draws a circle of the shared circleRadius around targetLocation.
 */
package com.calvitia.sports.treasure;

import rx.functions.Action1;

class TaskIndexAction implements Action1<Integer> {

    final TreasureTaskSingleItemDetailActivity taskActivity;

    TaskIndexAction(TreasureTaskSingleItemDetailActivity activity) {
        this.taskActivity = activity;
    }

    @Override
    public void call(Integer integer) {
        taskActivity.hideResDownloading();
        taskActivity.bindItem(integer);
        taskActivity.addRangeCircle(taskActivity.targetLocation, TreasureTaskSingleItemDetailActivity.circleRadius);
    }
}
