/*
 * Fades the detail screen's header bar and title in as the page scrolls. The bar gets a background
 * colour only after the page has scrolled.
 */
package com.calvitia.sports.treasure;

import android.graphics.Color;

import com.jcodecraeer.xrecyclerview.f;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.views.ObservableScrollView;

class TitleScrollListener implements ObservableScrollView.ScrollChangeListener {
    final TreasureDetailActivity activity;

    TitleScrollListener(TreasureDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // 标题栏的透明度随滚动距离变化
        float alpha = y / (float) (activity.coverImage.getHeight() - f.dip2px(App.Instance(), 48.0F));
        activity.headBarLayout.setAlpha(alpha);
        activity.headTitle.setAlpha(alpha);
        // 设置背景色，因为背后有封面图，所以需要和封面图重合时候，完全透明，不能有背景色
        if (y > 0) {
            activity.headBarLayout.setBackgroundColor(App.Instance().getResources().getColor(R.color.default_green_color));
        } else {
            activity.headBarLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
