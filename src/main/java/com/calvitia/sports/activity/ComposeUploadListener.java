/*
 * Upload callback for one compose picture. It keeps the upload's context (pictures, directory,
 * selection, title, index and paths) and, when the uploader reports, hands itself and the result
 * to an UploadResultRunnable posted on the UI thread.
 */
package com.calvitia.sports.activity;

import java.util.List;

class ComposeUploadListener implements com.upyun.block.api.c.a {
    final ComposeActivity activity;
    final List pictures;
    final String uploadDir;
    final List selectedList;
    final String title;
    final int index;
    final String[] paths;

    ComposeUploadListener(ComposeActivity activity, List pictures, String uploadDir, List selectedList, String title, int index, String[] paths) {
        this.activity = activity;
        this.pictures = pictures;
        this.uploadDir = uploadDir;
        this.selectedList = selectedList;
        this.title = title;
        this.index = index;
        this.paths = paths;
    }

    @Override
    public void result(boolean isComplete, final String result, String error) {
        activity.runOnUiThread(new UploadResultRunnable(this, isComplete, result, error));
    }
}
