package com.calvitia.sports.record;

import com.calvitia.sports.entity.AIDLForRxJavaDataEntity;

import rx.Emitter;
import rx.functions.Action1;
import rx.functions.Cancellable;

/**
 * Turns the run commands that AIDLForRXJavaManager hands to its listeners into an Rx stream. The
 * listener is held here (the manager keeps it weakly) and removed when the subscription ends.
 */
class entityEmitter implements Action1<Emitter<AIDLForRxJavaDataEntity>> {

    final RecordTrackService service;

    entityEmitter(RecordTrackService service) {
        this.service = service;
    }

    @Override
    public void call(final Emitter<AIDLForRxJavaDataEntity> emitter) {
        final AIDLForRXJavaManager.AIDLListener listener = new AIDLForRXJavaManager.AIDLListener() {
            @Override
            public void onRunningStatus(AIDLForRxJavaDataEntity entity) {
                emitter.onNext(entity);
            }
        };
        emitter.setCancellation(new Cancellable() {
            @Override
            public void cancel() throws Exception {
                AIDLForRXJavaManager.getInstance().removeAidlCallbackListener(listener);
            }
        });
        AIDLForRXJavaManager.getInstance().addAidlCallbackListener(listener);
    }
}
