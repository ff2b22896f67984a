/*
 * Runnable whose run does nothing; it only keeps a connection reference.
 */
package com.quaveren.sdk;

class NoOpTask implements Runnable {
    final RtcConnection connection;

    NoOpTask(RtcConnection rc) {
        connection = rc;
    }

    @Override
    public void run() {
    }
}
