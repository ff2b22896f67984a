/*
 * Downloads a list of competition resource files one after another on an AsyncTask thread. Each
 * file is saved under its competition's resource folder, named with the MD5 of its URL. Progress
 * reaches listeners through EventBus as a percentage: in TYPE_ALL mode by bytes against the
 * caller-supplied total, and otherwise by finished files against the list size. Each file gets up
 * to three attempts, and successful ones are marked with status 1 in the database. When the loop
 * ends, a result event carries the failed and successful URL lists plus the task key and mode.
 */
package com.calvitia.sports.task;

import android.os.AsyncTask;

import com.calvitia.sports.App;
import com.calvitia.sports.CompetitionTaskDao;
import com.calvitia.sports.ResourceFile;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.PathUtils;

import de.greenrobot.event.EventBus;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * asynctask 下载比赛资源
 */
public class ResDownloadAsyncTask extends AsyncTask {

    /** 资源列表 */
    private List<ResourceFile> resources;
    /** 资源总文件数 */
    private long total = 0;
    /** 已下载完成数 */
    private long done = 0;

    /** 当前下载的字节数 */
    private long downloadedBytes = 0 ;

    /** 资源总字节数 */
    private long totalBytes = 0;
    /** 下载任务失败的url */
    private List<String> failedUrls ;
    /** 下载任务成功的url */
    private List<String> successUrls ;

    private String taskKey = null;

    /**
     * 单个资源下载失败最大重试次数 默认为3次
     */
    private int retryCount = 3;

    /** 进度条更新类型 */
    private long mode = 0 ;

    /**
     * The list must be non-null because its size is read here. totalBytes matters only for
     * TYPE_ALL percentages, and failedUrls is created later in syncResources.
     */
    public ResDownloadAsyncTask(List<ResourceFile> resources, long mode,long totalBytes, String taskKey) {
        this.resources = resources;
        this.total = this.resources.size() ;
        this.mode = mode ;
        this.done = 0 ;
        this.totalBytes = totalBytes ;
        this.downloadedBytes = 0;
        successUrls = new ArrayList<>();
        this.taskKey = taskKey ;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return syncResources();
    }

    @Override
    protected void onPostExecute(Object o) {
        postResult((Long)o);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Long[])values);
    }

    protected void updateProgress(Long... progress) {
        super.onProgressUpdate(progress);
        long totalN  ;
        // TYPE_ALL measures bytes against totalBytes; any other mode counts finished files against
        // the list size.
        if (mode == ResDownloadManager.TYPE_ALL) {
            totalN = totalBytes ;
        } else {
            totalN = total ;
        }
        int newProgress ;
        // Values above the total are clamped to 100, for example when totalBytes was smaller than
        // the bytes actually received.
        if (progress[0] > totalN) {
            newProgress = 100 ;
        } else {
            // The percentage is truncated, so 1536 of 4096 bytes gives 0.375 * 100 = 37. A zero
            // total with zero progress gives NaN, which the int cast turns into 0.
            newProgress =(int) (((float)progress[0]/totalN)*100)  ;
        }
        EventBus.getDefault().post(new downloadProgressEvent(newProgress, taskKey)) ;
    }

    /**
     * Returns 0 after walking the whole list. It returns -1 as soon as one file hits a
     * SocketException; later resources are then not attempted, and done is not advanced for the
     * failing one.
     */
    protected Long syncResources(String... params) {
        failedUrls = new ArrayList<>();
        CompetitionTaskDao resDao = DatabaseManager.getDaoSessionInstance(App.Instance()).getCompetitionTaskDao();
        for (ResourceFile res : resources) {
            int result;
            String resUrl = res.getResUrl();
            // Because the file name is the MD5 of the URL, the same URL always maps to the same
            // local file, and a rerun overwrites it.
            String resPath = AppUtils.getMD5Str(resUrl);
            long competetionId = res.getCompetionId() ;
            result = downloadFile(resUrl, resPath,competetionId);
            if (result != 0) {
                failedUrls.add(resUrl);
                if (result == -2) {
                    return -1L;
                }
            } else {
                try {
                    // Status 1 marks the resource as downloaded. A failed database update is only
                    // logged, and the URL still counts as a success.
                    res.setStatus(1L);
                    resDao.update(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                successUrls.add(resUrl);
            }
            done++ ;
            // In TYPE_SINGLE mode progress is the file count, so both failures and successes move
            // it forward.
            if (mode == ResDownloadManager.TYPE_SINGLE) {
                publishProgress(new Long[]{done});
            }
        }
        return 0L;
    }

    /**
     * Returns 0 on success and -2 on a SocketException, which stops the retries. It returns -1
     * when every one of the retryCount attempts failed with some other exception.
     */
    private int downloadFile(String url, String resName,long competetionId) {
        int retryNo = retryCount;
        int result = 0;
        while (retryNo > 0) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL Url = new URL(url);
                URLConnection conn = Url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                fos = new FileOutputStream(PathUtils.getCompetitionResFolder(App.Instance(), competetionId+"")+resName);
                byte[] bytes = new byte[1024];
                int byteRead = 0;
                while ((byteRead = is.read(bytes)) != -1) {
                    fos.write(bytes, 0, byteRead);
                    // downloadedBytes accumulates across every file and every attempt of this
                    // task.
                    downloadedBytes += byteRead ;
                    if (mode == ResDownloadManager.TYPE_ALL) {
                        publishProgress(new Long[]{downloadedBytes}) ;
                    }
                }
                is.close();
                fos.close();
                result = 0;
                break;
            } catch (SocketException e1) {
                result = -2;
                break;
            } catch (Exception e) {
                result = -1;
                e.printStackTrace();
            } finally {
                // Closes both streams on every path, including those left open when an exception
                // interrupts the copy.
                closeQuietly(is);
                closeQuietly(fos);
            }
            retryNo--;
        }
        return result;
    }

    /**
     * Null-tolerant close that logs and swallows any failure.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void postResult(Long result) {
        super.onPostExecute(result);
        // The event carries the URL lists, the key and the mode but not the Long result, so
        // listeners judge success from the failed list.
        EventBus.getDefault().post(new downloadResultEvent(failedUrls,successUrls,taskKey,mode));
    }

    /**
     * 下载任务执行结束通知事件
     */
    public static class downloadResultEvent implements Serializable {
        /** 失败的任务列表。 */
        private List<String> failedTasks ;
        /** 成功下载的URL */
        private List<String> successUrls ;
        /** 任务唯一key */
        private String taskKey ;

        /** 进度条模式 */
        private long progressType ;

        public downloadResultEvent(List<String> failedTasks , List<String> successUrls, String taskKey, long type) {
            this.failedTasks = failedTasks;
            this.successUrls = successUrls;
            this.taskKey = taskKey;
            this.progressType = type ;
        }

        public List<String> getFailedTasks() {
            return failedTasks;
        }

        public void setFailedTasks(List<String> failedTasks) {
            this.failedTasks = failedTasks;
        }

        public List<String> getSuccessUrls() {
            return successUrls;
        }

        public void setSuccessUrls(List<String> successUrls) {
            this.successUrls = successUrls;
        }

        public String getTaskKey() {
            return taskKey;
        }

        public void setTaskKey(String taskKey) {
            this.taskKey = taskKey;
        }

        /**
         * A null or empty failure list means success; for example, two failed URLs make this
         * false.
         */
        public boolean isSuccess() {
            return failedTasks == null || failedTasks.size() <= 0;
        }

        public long getProgressType() {
            return progressType;
        }

        public void setProgressType(long progressType) {
            this.progressType = progressType;
        }
    }

    /**
     * 下载进度变更通知事件
     */
    public  static class downloadProgressEvent implements Serializable {
        /** 进度值 */
        private int progress ;

        /** 任务唯一标识 */
        private String taskKey ;
        /**
         * progress is the 0 to 100 percentage computed in updateProgress, and taskKey lets
         * listeners match it to their own download.
         */
        public downloadProgressEvent(int progress, String taskKey) {
            this.progress = progress;
            this.taskKey = taskKey;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getTaskKey() {
            return taskKey;
        }
    }
}
