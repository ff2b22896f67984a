/*
 * Opens the personal center screen for the chat partner when an avatar is clicked. It reads the
 * partner id and context from the shared ChatMessageAdapter, and a zero id makes the click do
 * nothing.
 */
package com.calvitia.sports.adapter;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.activity.PersonalCenterActivity;

class AvatarClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    AvatarClickListener(final ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {

        //打开个人中心
        if (0 != adapter.oppositeDid) {
            final Intent intent = new Intent(adapter.context, PersonalCenterActivity.class);
            // NEW_TASK lets adapter.context start the activity even when it is not an Activity,
            // and CLEAR_TOP brings an existing personal center forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("UserId", adapter.oppositeDid);
            adapter.context.startActivity(intent);
        }
    }
}
