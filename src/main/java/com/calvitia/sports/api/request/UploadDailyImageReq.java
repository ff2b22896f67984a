/*
 * Describes one photo upload to the "dailyimage" resource. It holds the File to send, its file
 * name suffix, the day's id and a sequence value. Each is a public field that also has a getter
 * and setter, and each is null until set.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

import java.io.File;

/**
 * 上传一天中的照片
 */
public class UploadDailyImageReq extends BaseRequestInfo {
    public File datas;
    public String fileNameSuffex;
    public String dailyId;
    /**
     * Kept as a String even though it holds a sequence value.
     */
    public String seq;

    public File getDatas() {
        return datas;
    }

    public void setDatas(File datas) {
        this.datas = datas;
    }

    public String getFileNameSuffex() {
        return fileNameSuffex;
    }

    public void setFileNameSuffex(String fileNameSuffex) {
        this.fileNameSuffex = fileNameSuffex;
    }

    public String getDailyId() {
        return dailyId;
    }

    public void setDailyId(String dailyId) {
        this.dailyId = dailyId;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    @Override
    public String resourceName() {
        return "dailyimage";
    }
}
