/*
 * Response handler for a treasure-store admin request. A reply with code 0 and a non-empty list
 * sets the fragment's hot-area shake flag and caches the reply in the treasure store manager. An
 * error reply is ignored.
 */
package com.calvitia.sports.fragments;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.TreasureStoreAdminRet;
import com.calvitia.sports.manager.TreasureStoreManager;

class TreasureStoreHandler extends PaopaoResponseHandler {
    final HomeFragment fragment;

    TreasureStoreHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseResponseInfo baseResponseInfo) {
        // Only code 0 counts as success. The cast expects the success reply to be a
        // TreasureStoreAdminRet.
        if (baseResponseInfo.getCode() == 0) {
            TreasureStoreAdminRet storeRet = (TreasureStoreAdminRet) baseResponseInfo;
            if (storeRet.getResponse() != null
                    && storeRet.getResponse().size() > 0) {
                fragment.hasHotAreaShake = true;
                TreasureStoreManager.getInstance().setTreasureStoreAdminInfo(storeRet);
            }
        }
    }

    @Override
    public void onError(BaseResponseInfo baseResponseInfo) {
        return;
    }

    @Override
    public void onFinish() {
        // The ticket hint is refreshed from onFinish rather than onSuccess, so it does not depend
        // on getting a non-empty reply.
        fragment.refreshTicketHint();
    }
}
