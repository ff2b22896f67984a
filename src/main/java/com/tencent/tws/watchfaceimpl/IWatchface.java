/*
 * Base type for a watch face that subclasses extend: every lifecycle and doze hook is empty by
 * default, and the doze hooks receive an ICallbackFinished for reporting completion.
 */
package com.tencent.tws.watchfaceimpl;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public abstract class IWatchface {
    public static final int PATH_TYPE_SO_DIR = 1;
    public interface ICallbackFinished {
        public void onCallbackFinished();
    }
    /**
     * Returns null unless a subclass supplies its own view.
     */
    public View getWatchfaceView(Context context) {
        return null;
    }

    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}

    public void dozeModeEntered(ICallbackFinished cb) {}
    public void dozeModeExited(ICallbackFinished cb) {}
    public void dozeModeUpdate(ICallbackFinished cb) {}

    public void setWatchfaceFilePath(int type, ArrayList<String> filepaths) {}
}
