/*
 * Debounced click handler for one row of RunningTrainingPlanActivity's PlanAdapter. It either
 * opens the sub-plan screen or clears the chosen plan.
 */
package com.calvitia.sports.running;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

/**
 * DebouncedClickListener for a plan item in the PlanAdapter.
 */
class TrainingPlanItemClickListener extends DebouncedClickListener {

    final RunningTrainingPlanActivity.PlanAdapter owner;
    final int planType;

    TrainingPlanItemClickListener(RunningTrainingPlanActivity.PlanAdapter owner, int planType) {
        this.owner = owner;
        this.planType = planType;
    }

    @Override
    public void onNoDoubleClick(View view) {
        // A positive type opens RunningTrainingPlanSubActivity with "training_play_type" and
        // request code 0. Zero or a negative type resets the stored type to 0 and the value to
        // empty, then closes the screen.
        if (planType > 0) {
            Intent intent = new Intent(owner.activity.getApplicationContext(),
                    RunningTrainingPlanSubActivity.class);
            intent.putExtra("training_play_type", planType);
            owner.activity.startActivityForResult(intent, 0);
        } else {
            RunningSettings.getInstance().setTrainingPlanType(0);
            RunningSettings.getInstance().setTrainingPlanTypeValue("");
            owner.activity.finish();
        }
    }
}
