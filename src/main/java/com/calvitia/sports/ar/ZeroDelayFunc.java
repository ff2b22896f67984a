/*
 * Maps each Void event to the constant Long 0, turning a Void stream into a Long stream.
 */
package com.calvitia.sports.ar;

import rx.functions.Func1;

class ZeroDelayFunc implements Func1<Void, Long> {
    final ARVideoPlayerActivity activity;

    ZeroDelayFunc(ARVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Long call(Void aVoid) {
        return 0L;
    }
}
