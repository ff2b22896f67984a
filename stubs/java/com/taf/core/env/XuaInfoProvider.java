/* Stand-in for the TAF library's client description: the app, its version and its channel. */
package com.taf.core.env;

import android.os.Build;

public final class XuaInfoProvider {

    private static final XuaInfoProvider INSTANCE = new XuaInfoProvider();

    private String app = "";
    private String version = "";
    private String channel = "";

    public static XuaInfoProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void setApp(String app, String version, String channel) {
        this.app = app == null ? "" : app;
        this.version = version == null ? "" : version;
        this.channel = channel == null ? "" : channel;
    }

    public synchronized String getChannel() {
        return channel;
    }

    public synchronized String getXua() {
        return "PR=" + app + "&VN=" + version + "&CH=" + channel + "&OS=Android" + Build.VERSION.SDK_INT;
    }
}
