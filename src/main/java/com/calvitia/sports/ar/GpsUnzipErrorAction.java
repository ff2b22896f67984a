package com.calvitia.sports.ar;

import com.calvitia.sports.R;

import rx.functions.Action1;

class GpsUnzipErrorAction implements Action1<Throwable> {
    final ARGpsActivity activity;

    GpsUnzipErrorAction(ARGpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        // An archive that cannot be unpacked counts as a failed download.
        activity.showResDownloadError("下载失败", R.drawable.icon_empty, "", null);
    }
}
