/*
 * Runnable that sets up the static peer connection factory once per process, then logs the
 * creation with the given tag.
 */
package com.quaveren.sdk;

class CreateConnectionTask implements Runnable {
    final RtcConnection connection;
    private final String tag;

    CreateConnectionTask(RtcConnection rc, String s) {
        connection = rc;
        tag = s;
    }

    @Override
    public void run() {
        if (!RtcConnection.factoryInitialized) {
            // The flag is set before the attempt, so a failed initialization is printed to
            // standard error and never tried again.
            RtcConnection.factoryInitialized = true;
            try {
                RtcConnection.initPeerConnectionFactory(RtcConnection.appContext, null, RtcConnection.factoryOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        RtcConnection.logger.onLog(RtcConnection.logLevel, tag + "::: " + "[rapi]" + "-- create RtcConnection");
    }
}
