/*
 * Routes login messages. Codes 0, 1 and 2 go to handleLoginMessage, 10 clears isLogging, and null
 * or any other code is ignored.
 */
package com.calvitia.sports.activity;

import android.os.Handler;
import android.os.Message;

class LoginMessageHandler implements Handler.Callback {
    final LoginSherlockActivity activity;

    LoginMessageHandler(LoginSherlockActivity activity) { this.activity = activity; }

    @Override
    public boolean handleMessage(Message message) {
        if (message != null) {
            switch (message.what) {
                case 0:
                case 1:
                case 2:
                    activity.handleLoginMessage(message);
                    break;

                case 10:
                    activity.isLogging = false;
                    break;
            }
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
