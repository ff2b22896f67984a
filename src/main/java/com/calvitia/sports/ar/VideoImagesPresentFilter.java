/*
 * Filter that passes only when the activity's arVideo and its image list are both non-null. The
 * emitted entity is ignored, which matches what VideoEntityToAttributes reads.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.entity.ARVideoEntity;

import rx.functions.Func1;

class VideoImagesPresentFilter implements Func1<ARVideoEntity, Boolean> {
    private final ARVideoPlayerActivity activity;

    VideoImagesPresentFilter(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(ARVideoEntity videoEntity) {
        return (this.activity.arVideo == null || this.activity.arVideo.getImages() == null) ? false : true;
    }
}
