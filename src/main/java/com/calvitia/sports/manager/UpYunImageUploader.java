/*
 * Uploads a list of local image files for a caller and reports the remote urls through one
 * callback. uploadImage builds an ImageUploadTask, registers it in uploadTasks under a random uuid
 * and starts it. The task hands the file to UpYunUploadManager together with an
 * ImageUploadCallback. Completion is posted as a Handler message carrying the uuid.
 * onUploadSucceeded or onUploadFailed then look the task up by that uuid, call its listener once
 * and remove it.
 */
package com.calvitia.sports.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.UploadConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 又拍云文件上传管理类
 * 
 */
public class UpYunImageUploader {
    private static UpYunImageUploader instance;
    
    /**
     * Maps a uuid to its task from start until the result is delivered; entries are removed only
     * in onUploadSucceeded and onUploadFailed.
     */
    private Map<String, UploadTask> uploadTasks = Collections.synchronizedMap(new HashMap<String, UploadTask>());
    
    /** 
     * Handler 消息类型
     */
    static final int MSG_UPLOAD_SUCCESS = 1;
    static final int MSG_UPLOAD_FAILURE = 2;
    /**
     * Gets MSG_UPLOAD_SUCCESS or MSG_UPLOAD_FAILURE with the task uuid in obj, as posted by
     * notifySuccess and notifyFailure.
     */
    private Handler handler = new UploadResultHandler(this);
    
    private UpYunImageUploader() {
    }
    
    public enum UploadType {
        ACTIVITY_IMAGE
    }

    /**
     * 上传结果回掉函数
     * {@link #uploadImage}
     */
    public interface UploadCallback {
        /** 
         * 完成回掉
         * 
         * @param result null on failure, otherwise the uploaded urls
         */
        public  void onComplete(List<String> result);
        
    };
    
    /**
     * An unknown or already removed uuid is ignored, so a second result for the same task calls no
     * listener.
     */
    final void onUploadFailed(String uuid) {
        /** 通知上传失败 */
        UploadTask task = uploadTasks.get(uuid);
        
        if(task != null) {
            UploadCallback listener = task.getListener();
            if(listener != null) {
                listener.onComplete(null);
            }
            uploadTasks.remove(uuid);
        }
    }
    
    /**
     * Hands the task's own result list to the callback, holding every url added by addResult.
     */
    final void onUploadSucceeded(String uuid) {
        UploadTask task = uploadTasks.get(uuid);
        if(task != null) {
            UploadCallback listener = task.getListener();
            if(listener != null) {
                listener.onComplete(task.getResult());
            }
            uploadTasks.remove(uuid);
        }
    }
    
    public static UpYunImageUploader getInstance() {
        if (instance == null) {
            synchronized (UpYunImageUploader.class) {
                instance = new UpYunImageUploader();
            }
        }
        return instance;
    }
    
    /**
     * Only ACTIVITY_IMAGE starts a task; any other value, including null, does nothing and cb is
     * never called.
     */
    public  void uploadImage(List<String> filePath, UploadType uploadType, UploadCallback cb) {
        if(UploadType.ACTIVITY_IMAGE.equals(uploadType)) {
            ImageUploadTask imageTask = new ImageUploadTask();
            imageTask.setFilePaths(filePath);
            imageTask.setUploadType(uploadType);
            imageTask.setListener(cb);
            // Registered before starting, so a result that arrives at once still finds the task by
            // its uuid.
            uploadTasks.put(imageTask.getUuid(), imageTask);
            imageTask.startUpload(true);
        }
    }
    
    /**
     * State of one upload: the file list, the cursor fileIndex into it, the urls gathered in
     * result, and a running flag.
     */
    private abstract class UploadTask {
        protected List<String> filePaths;
        protected UploadType uploadType;
        protected UploadCallback listener;
        /**
         * Random for each task; it is the key in uploadTasks and the payload of every result
         * message.
         */
        protected String uuid = UUID.randomUUID().toString();
        protected int fileIndex = 0;
        protected List<String> result = new ArrayList<String>();
        protected boolean running = false;
        
        protected abstract void reset();
        
        public abstract void startUpload(boolean reset);
        
        public boolean isRunning() {
            return running;
        }
        
        public void setRunning(boolean running) {
            this.running = running;
        }
        
        public String getUuid() {
            return uuid;
        }
        
        public UploadCallback getListener() {
            return listener;
        }

        public void setListener(UploadCallback listener) {
            this.listener = listener;
        }

        public UploadType getUploadType() {
            return uploadType;
        }

        public void setUploadType(UploadType uploadType) {
            this.uploadType = uploadType;
        }

        public List<String> getFilePaths() {
            return filePaths;
        }

        public void setFilePaths(List<String> filePaths) {
            this.filePaths = filePaths;
        }
        
        protected boolean hasMoreFiles() {
            return filePaths != null && fileIndex < filePaths.size();
        }
        
        /**
         * Returns the path at fileIndex and moves the cursor on; with two paths the calls give the
         * first, then the second, then null.
         */
        protected String nextFilePath() {
            if(filePaths != null && fileIndex < filePaths.size()) {
                return filePaths.get(fileIndex++);
            } else {
                return null;
            }
        }
        
        protected void addResult(String url) {
            result.add(url);
        }
        
        public List<String> getResult() {
            return result;
        }
        
        /**
         * running is cleared before the message is posted, so isRunning is already false when the
         * handler gets it.
         */
        protected void notifySuccess() {
            this.setRunning(false);
            Message message = new Message();
            message.obj = getUuid();
            message.what = MSG_UPLOAD_SUCCESS;
            handler.sendMessage(message);
        }
        
        protected void notifyFailure() {
            this.setRunning(false);
            Message message = new Message();
            message.obj = getUuid();
            message.what = MSG_UPLOAD_FAILURE;
            handler.sendMessage(message);
        }
    }
    
    class ImageUploadTask extends UploadTask {
        private ImageUploadTask() {
            super();
        }

        @Override
        protected void reset() {
            fileIndex = 0;
            running = true;
        }
        
        @Override
        public void startUpload(boolean reset) {
            // true restarts from the first path and marks the task running; false continues from
            // the current cursor.
            if(reset) {
                reset();
            }
            String fpath = nextFilePath();
            // A null or empty path, including the end of an empty list, reports failure at once
            // instead of skipping to the next file.
            if(TextUtils.isEmpty(fpath)) {
                notifyFailure();
                return;
            }
            // Remote file name is the device id and the current time in ms joined by an
            // underscore, placed under the activity directory.
            String filename = String.format("%s_%s", AppUtils.getDeviceId(App.Instance().getApplicationContext()), String.valueOf(System.currentTimeMillis()));
            String remoteFileName = String.format("%s/%s", UploadConfig.getActivityDefaultDir(), filename);
            // Full url built from the host and the remote name with File.separator between them,
            // then passed with this task to ImageUploadCallback.
            String uri = UploadConfig.getActivityDefaultHost() + File.separator + remoteFileName;
            UpYunUploadManager.INSTANCE.uploadActivityImage(fpath, remoteFileName, null, new ImageUploadCallback(this, uri));
        }
    }
}
