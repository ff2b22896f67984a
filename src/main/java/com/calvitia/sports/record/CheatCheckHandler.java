package com.calvitia.sports.record;

import android.os.Handler;
import android.os.Message;

/**
 * Hands each upload result (the server code in arg1) to the service on its own thread.
 */
class CheatCheckHandler implements Handler.Callback {

    final CompetitionCheatCheckService service;

    CheatCheckHandler(CompetitionCheatCheckService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message msg) {
        service.handleServerResponse(msg.arg1);
        return true;
    }
}
