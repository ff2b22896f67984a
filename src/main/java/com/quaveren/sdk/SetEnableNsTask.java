package com.quaveren.sdk;

class SetEnableNsTask implements Runnable {

    final RtcConnection connection;
    private final boolean enableNs;

    SetEnableNsTask(RtcConnection connection, boolean enableNs) {
        this.connection = connection;
        this.enableNs = enableNs;
    }

    /**
     * Only records the flag on the connection; nothing is applied here.
     */
    public void run() {
        RtcConnection.logListener.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.name)).append("::: ").append("[rapi]-- setenablens").toString());
        connection.enableNs = enableNs;
    }
}
