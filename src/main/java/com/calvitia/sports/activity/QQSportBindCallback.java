/*
 * Receives the outcome of a QQ Sports bind. Success shows a sync toast and stores health_center as
 * true. Failure and cancel both switch bindSwitch back off and toast the reason, so the switch is
 * reset after either one.
 */
package com.calvitia.sports.activity;

import com.calvitia.sports.App;
import com.calvitia.sports.task.QQSportsBindManager;
import com.calvitia.sports.utils.PrefUtils;

class QQSportBindCallback implements QQSportsBindManager.BindResultListener {
    final SettingActivity activity;

    QQSportBindCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindSuccess() {
        App.Instance().showToast("数据同步成功");
        PrefUtils.setSharedBooleanData(activity, "health_center", true);
    }

    @Override
    public void bindFailed() {
        activity.bindSwitch.toggleOff();
        App.Instance().showToast("绑定QQ运动失败");
    }

    @Override
    public void bindCanceled() {
        activity.bindSwitch.toggleOff();
        App.Instance().showToast("绑定QQ运动取消");
    }
}
