package com.calvitia.sports.running;

import android.app.Activity;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

/**
 * DebouncedClickListener for a sub-plan item in the SubPlanAdapter.
 */
class TrainingPlanSubItemClickListener extends DebouncedClickListener {

    final RunningTrainingPlanSubActivity.SubPlanAdapter owner;
    final int position;

    TrainingPlanSubItemClickListener(RunningTrainingPlanSubActivity.SubPlanAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Stores the parent plan type, this row's position as the sub-type and the name at that
     * position, then finishes with RESULT_OK. Position must index currentNames.
     */
    @Override
    public void onNoDoubleClick(View view) {
        RunningSettings.getInstance().setTrainingPlanType(owner.activity.planType);
        RunningSettings.getInstance().setTrainingPlanSubType(position);
        RunningSettings.getInstance().setTrainingPlanTypeValue(owner.activity.currentNames[position]);
        owner.activity.setResult(Activity.RESULT_OK);
        owner.activity.finish();
    }
}
