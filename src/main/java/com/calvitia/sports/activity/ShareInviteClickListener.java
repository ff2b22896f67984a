/*
 * Click handler that starts a share to Sina Weibo through the Umeng share SDK, using the invite
 * text resource and the activity held by the friends response handler as the share's context.
 */
package com.calvitia.sports.activity;

import android.view.View;

import com.calvitia.sports.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareInviteClickListener implements View.OnClickListener {
    final ThirdpartFriendsSherlockActivity.FriendsResponseHandler shareHolder;

    ShareInviteClickListener(ThirdpartFriendsSherlockActivity.FriendsResponseHandler shareHolder) {
        this.shareHolder = shareHolder;
    }

    @Override
    public void onClick(View v) {
        new ShareAction(shareHolder.activity).setPlatform(SHARE_MEDIA.SINA)
                .withText(shareHolder.activity.getString(R.string.invite_content)).share();
    }
}
