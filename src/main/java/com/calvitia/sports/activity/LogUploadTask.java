/*
 * Runnable that works through a list of SettingActivity.LogFileEntry items one at a time. An entry
 * whose file is null or missing only decrements the activity's pendingLogTaskCount. Every other
 * entry starts an upload whose LogUploadResultCallback reports back with that same entry.
 */
package com.calvitia.sports.activity;

import android.text.format.DateFormat;

import com.calvitia.sports.manager.UpYunUploadManager;
import com.calvitia.sports.utils.UploadConfig;

import java.util.List;

class LogUploadTask implements Runnable {
    final SettingActivity activity;
    final List list;

    LogUploadTask(SettingActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        for (SettingActivity.LogFileEntry logItem : (List<SettingActivity.LogFileEntry>) list) {
            if (logItem.logFile == null || !logItem.logFile.exists()) {
                --activity.pendingLogTaskCount;
                continue;
            }

            String fileName = logItem.logFile.getName();
            String format = "yyyy_MM_dd_kk_mm_ss";
            long currentTime = System.currentTimeMillis();
            CharSequence dateString = DateFormat.format(format, currentTime);
            // The remote path is the report directory, then the current timestamp, then the module
            // name and file name joined by underscores.
            String path = String.format("%s/%s_%s",
                    UploadConfig.getReportDefaultDir(), dateString, logItem.moduleName + "_" + fileName);
            String localPath = logItem.logFile.getAbsolutePath();
            UpYunUploadManager.INSTANCE.uploadLocalLog(localPath, path, null,
                    new LogUploadResultCallback(this, logItem));
            try {
                // Pauses one second after each upload it starts, which blocks the running thread
                // for about one second per existing file.
                Thread.sleep(1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
