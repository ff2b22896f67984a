package com.tencent.tws.api;

/**
 * Which side this api runs on; TwsApiConnector binds the phone's device manager or the watch side
 * after it.
 */
public class TwsApiCfg {
    public enum TwsApiSideType {
        TYPE_PHONE,
        TYPE_WATCH
    }

    public static TwsApiSideType API_SIDE_TYPE = TwsApiSideType.TYPE_PHONE;
}
