/*
 * Maps the requested local and remote aspect modes onto renderer scaling types, then refreshes the
 * views through updateViews. Each side is handled on its own: AspectFill becomes SCALE_ASPECT_FILL
 * and AspectFit becomes SCALE_ASPECT_FIT. Any other value, including null, leaves that side's
 * current scaling type unchanged.
 */
package com.quaveren.sdk;

import com.quaveren.call.RendererCommon;

class SetAspectModeTask implements Runnable {

    final RtcConnection connection;
    private final RtcConnection.AspectMode localAspectMode;
    private final RtcConnection.AspectMode remoteAspectMode;

    SetAspectModeTask(RtcConnection connection, RtcConnection.AspectMode localAspectMode, RtcConnection.AspectMode remoteAspectMode) {
        this.connection = connection;
        this.localAspectMode = localAspectMode;
        this.remoteAspectMode = remoteAspectMode;
    }

    public void run() {
        if (localAspectMode == RtcConnection.AspectMode.AspectFill) {
            connection.localScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
        } else if (localAspectMode == RtcConnection.AspectMode.AspectFit) {
            connection.localScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
        }
        if (remoteAspectMode == RtcConnection.AspectMode.AspectFill) {
            connection.remoteScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
        } else if (remoteAspectMode == RtcConnection.AspectMode.AspectFit) {
            connection.remoteScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
        }
        // The views are refreshed even when neither mode matched, so a call with two unmatched
        // modes still re-applies the existing scaling.
        connection.updateViews();

        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- setAspectMode").toString());
    }
}
