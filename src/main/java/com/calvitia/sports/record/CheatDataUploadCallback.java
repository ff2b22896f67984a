package com.calvitia.sports.record;

import android.os.Message;

import com.calvitia.sports.CompetitionCheatDataDao;
import com.calvitia.sports.LocationSample;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;

import java.util.List;

/**
 * On a successful upload the sent rows are marked uploaded (status 1); the server code is then
 * handed to the service, which stops on a refusal. A failed request leaves the rows pending.
 */
class CheatDataUploadCallback extends PaopaoResponseHandler {

    final CompetitionCheatCheckService service;
    final List<LocationSample> pendingList;
    final CompetitionCheatDataDao dao;

    CheatDataUploadCallback(CompetitionCheatCheckService service, List<LocationSample> pendingList,
            CompetitionCheatDataDao dao) {
        this.service = service;
        this.pendingList = pendingList;
        this.dao = dao;
    }

    @Override
    public void onSuccess(BaseResponseInfo info) {
        if (info.getCode() == 0) {
            for (LocationSample sample : pendingList) {
                sample.setStatus(1);
                dao.update(sample);
            }
        }
        Message msg = service.handler.obtainMessage();
        msg.arg1 = info.getCode();
        service.handler.sendMessage(msg);
    }

    @Override
    public void onError(BaseResponseInfo info) {
    }

    @Override
    public void onFinish() {
    }
}
