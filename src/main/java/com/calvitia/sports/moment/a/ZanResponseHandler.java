/*
 * Finishes a like request. A reply code of 0 is recorded with the analytics tracker; any other
 * code, or an error, restores the old count and unliked state and shows a failure toast.
 */
package com.calvitia.sports.moment.a;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.event.AnalyticsTracker;

class ZanResponseHandler extends PaopaoResponseHandler {
    final ZanClickListener owner;
    /**
     * Count before the immediate increment, used for the rollback.
     */
    final int zan;

    ZanResponseHandler(ZanClickListener owner, int zan) {
        this.owner = owner;
        this.zan = zan;
    }
    @Override
    public void onSuccess(BaseResponseInfo response) {
        if (response.getCode() == 0) {
            AnalyticsTracker.DynamicZanClicked();
        } else {
            owner.owner.updateZan(owner.entity, zan, false, owner.holder);
            App.Instance().showToast("点赞失败，请稍后再试");
        }
    }
    @Override
    public void onError(BaseResponseInfo errorResponse) {
        App.Instance().showToast("点赞失败，请稍后再试");
        owner.owner.updateZan(owner.entity, zan, false, owner.holder);
    }

    @Override
    public void onFinish() {
    }
}
