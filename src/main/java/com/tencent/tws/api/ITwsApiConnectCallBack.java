package com.tencent.tws.api;

/**
 * Told by TwsApiConnector, on the main thread, when its api service is bound, lost, or found
 * older than this side's api version.
 */
public interface ITwsApiConnectCallBack {
    void onConnect(TwsApiConnector connector);

    void onDisconnect();

    void onApiUncompatible();
}
