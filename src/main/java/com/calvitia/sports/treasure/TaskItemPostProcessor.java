/*
 * Pass-through mapping step that shows the resource downloading indicator on the single item
 * screen. Its only effect is that call, and the item, null included, is returned unchanged.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;

import rx.functions.Func1;

class TaskItemPostProcessor implements Func1<GetTreasureTaskDetailRet.TreasureTaskItemEntity, GetTreasureTaskDetailRet.TreasureTaskItemEntity> {
    final TreasureTaskSingleItemDetailActivity activity;

    TaskItemPostProcessor(TreasureTaskSingleItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public GetTreasureTaskDetailRet.TreasureTaskItemEntity call(GetTreasureTaskDetailRet.TreasureTaskItemEntity item) {
        activity.showResDownloading();
        return item;
    }
}
