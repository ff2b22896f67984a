/*
 * Handles the red-point response. On success it stores the returned entity in RedPointManager,
 * saves the server's current time to preferences, and then asks the manager to notify a fixed list
 * of twelve types in turn. Errors and completion are ignored.
 */
package com.calvitia.sports.manager;

import com.calvitia.sports.App;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.RedPointRet;
import com.calvitia.sports.utils.PrefUtils;

class RedPointResponseHandler extends PaopaoResponseHandler {
    final RedPointManager redHotManager;

    RedPointResponseHandler(RedPointManager redHotManager) {
        this.redHotManager = redHotManager;
    }

    @Override
    public void onSuccess(BaseResponseInfo responseInfo) {
        RedPointRet ret = (RedPointRet) responseInfo;
        if (ret != null) {
            // The entity is stored before notifying, so listeners that read the manager see the
            // new data.
            redHotManager.redPointEntity = ret.getResponse();
            PrefUtils.setServerTime(App.Instance(), redHotManager.redPointEntity.getCurServerTime());

            // 通知
            redHotManager.notifyRedHotChanged(1);
            redHotManager.notifyRedHotChanged(2);
            redHotManager.notifyRedHotChanged(3);
            redHotManager.notifyRedHotChanged(5);
            redHotManager.notifyRedHotChanged(6);
            redHotManager.notifyRedHotChanged(7);
            redHotManager.notifyRedHotChanged(8);
            redHotManager.notifyRedHotChanged(9);
            redHotManager.notifyRedHotChanged(10);
            redHotManager.notifyRedHotChanged(11);
            redHotManager.notifyRedHotChanged(14);
            redHotManager.notifyRedHotChanged(15);
        }
    }

    /**
     * A failed request leaves the previous entity and the listeners untouched.
     */
    @Override
    public void onError(BaseResponseInfo responseInfo) {
    }

    @Override
    public void onFinish() {
    }

}
