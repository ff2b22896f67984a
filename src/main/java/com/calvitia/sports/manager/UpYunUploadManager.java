/*
 * Starts single-file uploads to different storage buckets. Each public method takes the bucket and
 * pass code for one kind of image or log from UploadConfig. Every method first checks that the
 * local file exists; if it does not, it calls resultListener.result(true, null, "-1") at once and
 * starts nothing. Otherwise a FileUploadTask runs as an AsyncTask: doInBackground builds the
 * parameter map, signs a policy with the pass code and calls upload. onPostExecute reports a
 * failure only when that work threw, and progress and results of a started upload go to the
 * listeners passed in.
 */
package com.calvitia.sports.manager;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.utils.DebugLog;
import com.calvitia.sports.utils.UploadConfig;

import java.io.File;
import java.util.Map;

public enum UpYunUploadManager {
    INSTANCE;
    
    /**
     * Uploads hot area head images with the hot area head bucket and pass code; saveKey becomes
     * the task's extraParams.
     */
    public void uploadHotAreaUserHead(String fileName, String saveKey, com.upyun.block.api.c.d progressListener, com.upyun.block.api.c.a resultListener) {
     
        File uploadFile = new File(fileName);
        // With a missing file the result listener gets the same failure arguments that
        // reportResult sends, and no task is created.
        if(!uploadFile.exists()) {
            if (null != resultListener) {
                resultListener.result(true, null, "-1");
            }
            return;
        }
        
        FileUploadTask uploadTask = new FileUploadTask(
                fileName,
                UploadConfig.getHotAreaHeadBucket(),
                saveKey,
                UploadConfig.getHotAreaHeadPassCode(),
                progressListener,
                resultListener);
        // No arguments are passed because the task reads its fields, not params; AsyncTask.execute
        // is meant to be called on the main thread.
        uploadTask.execute();
    }
    
    /**
     * Same steps as above with the header bucket and pass code.
     */
    public void uploadUserHead(String fileName, String saveKey, com.upyun.block.api.c.d progressListener, com.upyun.block.api.c.a resultListener) {
     
        File uploadFile = new File(fileName);
        if(!uploadFile.exists()) {
            if (null != resultListener) {
                resultListener.result(true, null, "-1");
            }
            return;
        }
        
        FileUploadTask uploadTask = new FileUploadTask(
                fileName,
                UploadConfig.getHeaderBucket(), 
                saveKey, 
                UploadConfig.getHeaderPassCode(), 
                progressListener, 
                resultListener);
        uploadTask.execute();
    }
    
    /**
     * Same steps with the background image bucket and pass code.
     */
    public void uploadBgImage(String fileName, String saveKey, com.upyun.block.api.c.d progressListener, com.upyun.block.api.c.a resultListener) {
     
        File uploadFile = new File(fileName);
        if(!uploadFile.exists()) {
            if (null != resultListener) {
                resultListener.result(true, null, "-1");
            }
            return;
        }
        
        FileUploadTask uploadTask = new FileUploadTask(
                fileName,
                UploadConfig.getBGImageBucket(), 
                saveKey, 
                UploadConfig.getBGImagePassCode(), 
                progressListener, 
                resultListener);
        uploadTask.execute();
    }
    
    
    /**
     * Same steps with the diary bucket and pass code.
     */
    public void UploadDailyImage(String fileName, String saveKey, com.upyun.block.api.c.d progressListener, com.upyun.block.api.c.a resultListener) {
     
        File uploadFile = new File(fileName);
        if(!uploadFile.exists()) {
            if (null != resultListener) {
                resultListener.result(true, null, "-1");
            }
            return;
        }
        
        FileUploadTask uploadTask = new FileUploadTask(
                fileName,
                UploadConfig.getDiaryBucket(), 
                saveKey, 
                UploadConfig.getDiaryPassCode(),
                progressListener, 
                resultListener);
        uploadTask.execute();
    }
    
    /**
     * Same steps with the path watermark bucket and pass code.
     */
    public void uploadWaterMark(String fileName, String saveKey, com.upyun.block.api.c.d progressListener, com.upyun.block.api.c.a resultListener) {
     
        File uploadFile = new File(fileName);
        if(!uploadFile.exists()) {
            if (null != resultListener) {
                resultListener.result(true, null, "-1");
            }
            return;
        }
        
        FileUploadTask uploadTask = new FileUploadTask(
                fileName,
                UploadConfig.getPathWaterMarkBucket(), 
                saveKey, 
                UploadConfig.getPathWaterMarkPassCode(),
                progressListener, 
                resultListener);
        uploadTask.execute();
    }
    
    /**
     * Same steps with the run team bucket and pass code.
     */
    public void uploadRunGroup(String fileName, String saveKey, com.upyun.block.api.c.d progressListener, com.upyun.block.api.c.a resultListener) {
     
        File uploadFile = new File(fileName);
        if(!uploadFile.exists()) {
            if (null != resultListener) {
                resultListener.result(true, null, "-1");
            }
            return;
        }
        
        FileUploadTask uploadTask = new FileUploadTask(
                fileName,
                UploadConfig.getRunTeamBucket(), 
                saveKey, 
                UploadConfig.getRunTeamPassCode(),
                progressListener, 
                resultListener);
        uploadTask.execute();
    }
    
    /**
     * Uploads a local log file with the report bucket and pass code; a missing file fails at once,
     * as for images.
     */
    public void uploadLocalLog(String fileName, String saveKey, com.upyun.block.api.c.d progressListener, com.upyun.block.api.c.a resultListener) {
     
        File uploadFile = new File(fileName);
        if(!uploadFile.exists()) {
            if (null != resultListener) {
                resultListener.result(true, null, "-1");
            }
            return;
        }
        
        FileUploadTask uploadTask = new FileUploadTask(
                fileName,
                UploadConfig.getReportBucket(), 
                saveKey, 
                UploadConfig.getReportPassCode(),
                progressListener, 
                resultListener);
        uploadTask.execute();
    }

    /**
     * Same steps with the activity bucket and pass code; UpYunImageUploader calls this for each
     * image, with no progress listener.
     */
    public void uploadActivityImage(String fileName, String saveKey, com.upyun.block.api.c.d progressListener, com.upyun.block.api.c.a resultListener) {
        File uploadFile = new File(fileName);
        if(!uploadFile.exists()) {
            if (null != resultListener) {
                resultListener.result(true, null, "-1");
            }
            return;
        }
        
        FileUploadTask uploadTask = new FileUploadTask(
                fileName,
                UploadConfig.getActivityBucket(), 
                saveKey, 
                UploadConfig.getActivityPassCode(),
                progressListener, 
                resultListener);
        uploadTask.execute();
    }
    
    /**
     * Everything one upload needs; bucket selects the uploader instance, and passCode signs the
     * request.
     */
    public class FileUploadTask extends AsyncTask<String, Void, String> {
        private String filePath = null;
        private String bucket = null;
        private String extraParams = null;
        private String passCode = null;
        private com.upyun.block.api.c.d progressListener = null;
        private com.upyun.block.api.c.a resultListener = null;
        
        /**
         * extraParams receives the saveKey argument of the public methods and is passed on with
         * the file when the parameter map is built.
         */
        public FileUploadTask(
                String filePath, 
                String bucket, 
                String extraParams, 
                String passCode,
                com.upyun.block.api.c.d progressListener, 
                com.upyun.block.api.c.a resultListener) {
            
            this.filePath = filePath;
            this.bucket = bucket;
            this.extraParams = extraParams;
            this.passCode = passCode;
            this.progressListener = progressListener;
            this.resultListener = resultListener;
        }
        
        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread; params is empty and uploadFile does not read it.
            return uploadFile(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground; result is null only when uploadFile
            // threw.
            reportResult(result);
        }
        
        /**
         * Exceptions are printed and not rethrown. The returned string is null if the upload
         * threw.
         */
        protected String uploadFile(String... params) {
            File file = new File(filePath);
            try {
                com.upyun.block.api.d.g uploadManager = com.upyun.block.api.d.g.getInstance(bucket);
                // The parameter map is built from the file and the save key; the policy and
                // signature below are both computed from it.
                Map<String, Object> paramsMap = uploadManager.fetchFileInfoDictionaryWith(file, extraParams);
                
                paramsMap.put("return_url", "http://httpbin.org/get");
                // Policy and signature come from the same map, so any entry must be put before
                // these two lines to be covered by both.
                String policyForTest = com.upyun.block.api.e.b.getPolicy(paramsMap);
                String signatureForTest = com.upyun.block.api.e.b.getSignature(paramsMap, passCode);
                
                // The outcome of the upload itself reaches resultListener through the call; the
                // string returned below only means nothing was thrown.
                uploadManager.upload(policyForTest, signatureForTest, file, progressListener, resultListener);
            } catch (Exception e){
                e.printStackTrace();
                return null;
            }
            // Any non-null value counts as success in reportResult; the text itself is not read.
            return "result";
        }
        
        /**
         * Called from onPostExecute on the main thread. It logs, and on failure reports through
         * resultListener as for a missing file.
         */
        protected void reportResult(String result) {
            super.onPostExecute(result);
            if(result != null) {
                DebugLog.d("upyun 成功");
            } else {
                DebugLog.d("upyun 失败");
                if (null != resultListener) {
                    resultListener.result(true, null, "-1");
                }
            }
        }
    }

    /** An upload's result body as JSON, or null when it is not JSON (the upload then failed). */
    public static JSONObject parseResult(String result) {
        // fastjson reports malformed text with a RuntimeException subclass, caught here so callers
        // only need to test for null.
        try {
            return JSONObject.parseObject(result);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
