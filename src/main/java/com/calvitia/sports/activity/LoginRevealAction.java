/*
 * Reveals the login screen when run as an RxJava action. The containers appear at once, followed
 * by the shadow and logo, then the WeChat button at 500 ms, the phone button at 1000 ms and the QQ
 * row at 1500 ms.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.calvitia.sports.R;

import rx.functions.Action1;

class LoginRevealAction implements Action1<Long> {
    final LoginSherlockActivity activity;

    LoginRevealAction(LoginSherlockActivity activity) { this.activity = activity; }

    @Override
    public void call(Long l) {
        activity.animContainer.setVisibility(View.VISIBLE);
        activity.loginLayout.setVisibility(View.VISIBLE);
        activity.showViewDelayed(activity.findViewById(R.id.view_shadow), 0L);
        activity.showViewDelayed(activity.logoView, 0L);
        activity.showViewDelayed(activity.wechatButton, 500L);
        activity.showViewDelayed(activity.phoneButton, 1000L);
        // The QQ icon's grandparent must be a LinearLayout, or this cast throws
        // ClassCastException.
        activity.showViewDelayed((LinearLayout)activity.qqIcon.getParent().getParent(), 1500L);
    }
}
