/*
 * Pairs a running id with a watermark path for the "pathwatermark" resource. Both fields are
 * package-private strings that start as null and are reached through public getters and setters.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class UploadWatermarkReq extends BaseRequestInfo {
    String runningId;
    String waterPath;

    public String getRunningId() {
        return runningId;
    }

    public void setRunningId(String runningId) {
        this.runningId = runningId;
    }

    public String getWaterPath() {
        return waterPath;
    }

    public void setWaterPath(String waterPath) {
        this.waterPath = waterPath;
    }

    @Override
    public String resourceName() {
        return "pathwatermark";
    }
}
