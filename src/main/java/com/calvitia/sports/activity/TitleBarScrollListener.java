/*
 * Fades in the personal-center title bar as the list scrolls. The fade is driven by the vertical
 * offset that accumulates in activity.totalScrollY.
 */
package com.calvitia.sports.activity;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.calvitia.sports.App;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.R;

class TitleBarScrollListener extends RecyclerView.OnScrollListener {
    final PersonalCenterActivity activity;

    TitleBarScrollListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // totalScrollY adds up dy across calls, giving the total vertical scroll since it was last
        // reset.
        activity.totalScrollY += dy;
        float totalDistanceY = activity.totalScrollY;

        // The fade range is the background view's height minus 48dp. For example, a 600px
        // background with 48dp equal to 144px leaves 456px, so 228px of scroll gives alpha 0.5.
        int active_pixels = activity.backgroundView.getHeight() - AppUtils.dip2px(App.Instance(), 48);
        // alpha follows scroll distance
        float alpha = totalDistanceY / active_pixels;
        activity.headBarLayout.setAlpha(alpha);
        // show colored title bar once scrolled
        if (totalDistanceY > 0) {
            activity.headBarLayout.setBackgroundColor(App.Instance().getResources().getColor(R.color.default_green_color));
            activity.headBarTitleView.setText(activity.nameView.getText());
        } else {
            activity.headBarLayout.setBackgroundColor(Color.TRANSPARENT);
            activity.headBarTitleView.setText("");
        }
    }
}
