/*
 * Bridges one log upload's outcome back to SettingActivity: result forwards the completion flag,
 * the result string and the matching log entry, and drops the error string.
 */
package com.calvitia.sports.activity;

class LogUploadResultCallback implements com.upyun.block.api.c.a {
    final LogUploadTask task;
    final SettingActivity.LogFileEntry logItem;

    LogUploadResultCallback(LogUploadTask task, SettingActivity.LogFileEntry item) {
        this.task = task;
        logItem = item;
    }

    @Override
    public void result(boolean complete, String result, String error) {
        task.activity.onLogUploadResponse(complete, result, logItem);
    }
}
