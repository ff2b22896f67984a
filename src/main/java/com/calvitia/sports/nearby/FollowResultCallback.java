/*
 * Success handler for a follow request that flips the nearby user's status, then sets the status
 * label's text and left icon to match.
 */
package com.calvitia.sports.nearby;

import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.response.NearByInfoRet;

import rx.functions.Action1;

class FollowResultCallback implements Action1<BaseResponseInfo> {
	final NearByRunGroupDialogFragment.RunGroupAdapter owner;
	final NearByInfoRet.NearbyUserEntity entity;
	final boolean following;
	final TextView statusText;

	FollowResultCallback(final NearByRunGroupDialogFragment.RunGroupAdapter o, final NearByInfoRet.NearbyUserEntity e,
						 final boolean follow, final TextView status) {
		super();
		owner = o;
		entity = e;
		following = follow;
		statusText = status;
	}

	@Override
	public void call(BaseResponseInfo br) {
		// The flag is the state before the request: built with follow true, the status becomes 0
		// and the label gets icon_add_small; otherwise it becomes 1 with icon_ok.
		entity.setStatus(following ? 0 : 1);
		if (entity.getStatus() == 0) {
			statusText.setText("关注");
			// Places the drawable to the left of the text at its intrinsic size, with no top,
			// right or bottom drawable.
			statusText.setCompoundDrawablesWithIntrinsicBounds(owner.fragment.getResources().getDrawable(R.drawable.icon_add_small), null, null, null);
		}
		else {
			statusText.setText("已关注");
			statusText.setCompoundDrawablesWithIntrinsicBounds(owner.fragment.getResources().getDrawable(R.drawable.icon_ok), null, null, null);
		}
	}
}
