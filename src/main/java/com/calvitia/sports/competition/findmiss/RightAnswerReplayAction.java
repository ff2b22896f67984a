/*
 * Runs once after the frames are built and re-applies each answer stored for this task id through
 * addRigthView, so marks, rating and the completion check come back when the screen is reopened.
 */
package com.calvitia.sports.competition.findmiss;

import com.calvitia.sports.entity.FindmissTaskEntity;

import java.util.Set;

import rx.functions.Action1;

class RightAnswerReplayAction implements Action1<Long> {
    final CompetitionFindMissActivity activity;

    RightAnswerReplayAction(CompetitionFindMissActivity activity) {

        this.activity = activity;
    }

    @Override
    public void call(Long aLong) {
        Set<FindmissTaskEntity.FindmissAnswerEntity> rightAnswers = CompetitionFindMissActivity.savedAnswers.get(activity.taskId);
        if (rightAnswers != null && rightAnswers.size() > 0) {
            for (FindmissTaskEntity.FindmissAnswerEntity findmissAnswerEntity : rightAnswers) {
                activity.addRigthView(findmissAnswerEntity);
            }
        }
    }
}
