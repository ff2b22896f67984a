/*
 * Dispatches app Handler messages by their what code. Code 0 drives the toast held in
 * App.loadingDialog, code 1 instantiates ConfigManager and PedometerSyncTimer, and any other code
 * does nothing. Returning false lets the Handler's own handleMessage still run afterwards.
 */
package com.calvitia.sports;

import android.os.Handler;
import android.os.Message;

import com.calvitia.sports.manager.ConfigManager;
import com.calvitia.sports.manager.PedometerSyncTimer;
import com.calvitia.sports.views.BottomToast;

/**
 * 应用消息Callback
 */
class AppMessageCallback implements Handler.Callback{
    final App app;
    AppMessageCallback(App app){this.app = app;}
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                // show the text in msg.obj as a toast
                if(app.loadingDialog == null){
                    // Created on first use and kept on App, so later toasts reuse it.
                    app.loadingDialog = BottomToast.createToastConfig();
                }
                // msg.obj must be a String or the cast throws; msg.arg1 is handed through
                // unchanged.
                app.loadingDialog.ToastShow(App.Instance(),(String)msg.obj, msg.arg1);
                break;
            case 1:
                // make sure both managers are created
                ConfigManager.getInstance();
                PedometerSyncTimer.getInstance();
                break;
            default:
                break;
        }
        return false;
    }
}
