/*
 * Filter that passes only when the activity's arModel and its resource list are both non-null. The
 * emitted entity is ignored, which matches what ModelEntityToAttributes reads.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.entity.ARModelEntity;

import rx.functions.Func1;

class ModelResourcesPresentFilter implements Func1<ARModelEntity, Boolean> {
    private final ARModelPlayerActivity activity;

    ModelResourcesPresentFilter(ARModelPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(ARModelEntity modelEntity) {
        return (this.activity.arModel == null || this.activity.arModel.getResources() == null) ? false : true;
    }
}
