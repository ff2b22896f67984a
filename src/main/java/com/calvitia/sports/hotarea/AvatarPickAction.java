/*
 * Rx click subscriber that forwards each emitted event to the activity's pickAvatarImage and
 * ignores the Void payload.
 */
package com.calvitia.sports.hotarea;

import rx.functions.Action1;

class AvatarPickAction implements Action1<Void> {
    final HotAreaUserInfoActivity activity;

    AvatarPickAction(HotAreaUserInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void call(Void aVoid) {
        activity.pickAvatarImage();
    }
}
