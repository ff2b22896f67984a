/*
 * Contract for a delegate that reports whether it applies, is set up when a service starts, and is
 * told of each location success or failure.
 */
package com.calvitia.sports.record;

import android.content.Context;

public interface IWifiAutoCloseDelegate {
    public boolean isUseful(Context context);

    public void initOnServiceStarted(Context context);

    public void onLocateSuccess(Context context, boolean isFirstFix, boolean checkSpeed);

    public void onLocateFail(Context context, int errorCode, boolean isFirstFix,
                             boolean checkSpeed);

}
