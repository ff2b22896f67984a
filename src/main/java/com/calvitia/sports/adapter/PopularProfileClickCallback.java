/*
 * Opens the personal-center screen for one popular user when the row's click stream emits: it logs
 * an analytics event, then starts PersonalCenterActivity with the user's DigitalId under "UserId".
 */
package com.calvitia.sports.adapter;

import android.content.Intent;

import com.calvitia.sports.activity.PersonalCenterActivity;
import com.calvitia.sports.api.response.PopularRet;
import com.calvitia.sports.event.AnalyticsTracker;
import rx.functions.Action1;

class PopularProfileClickCallback implements Action1<Void> {
    final PopularUserAdapter adapter;
    final PopularRet.PopularUserEntity userEntity;

    PopularProfileClickCallback(PopularUserAdapter adapter, PopularRet.PopularUserEntity userEntity) {
        this.adapter = adapter;
        this.userEntity = userEntity;
    }

    @Override
    public void call(Void aVoid) {
        AnalyticsTracker.NearbyPPExpertItemClicked();
        Intent intent = new Intent(adapter.context, PersonalCenterActivity.class);
        // NEW_TASK lets the start work from the adapter's context even when it is not an Activity;
        // CLEAR_TOP reuses a PersonalCenterActivity already in the task, closing the ones above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("UserId", userEntity.DigitalId);
        adapter.context.startActivity(intent);
    }
}
