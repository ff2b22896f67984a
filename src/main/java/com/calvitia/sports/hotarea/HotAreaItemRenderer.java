/*
 * Builds the row for one hot area: the title, an icon loaded by URL, the title color and an
 * unused-ticket red point, plus a throttled click that opens that area's rank screen. The row
 * named 其他区域 is handled apart: it gets its own placeholder icon, never shows the red point and
 * keeps the layout's default title color. Other rows turn green when they match the current
 * geofence and show the red point when the current user has unused tickets there.
 */
package com.calvitia.sports.hotarea;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.manager.HotAreaUnusedTicketsManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Inflates one row per emitted hot area and appends it to hotAreaLayout, so rows appear in
 * emission order.
 */
class HotAreaItemRenderer implements Action1<SplashRet.HotAreas> {

    final HotAreaActivity activity;

    HotAreaItemRenderer(HotAreaActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs once for each emitted area. The 1000 ms throttleFirst passes the first tap and drops
     * any repeats within the next second, so a double tap opens the rank screen once.
     */
    @Override
    public void call(SplashRet.HotAreas hotAreas) {
        LinearLayout itemLayout = (LinearLayout) View.inflate(activity, R.layout.item_hot_area, null);
        TextView titleTxt = (TextView) itemLayout.findViewById(R.id.item_rungroup_setting_content);
        titleTxt.setText(hotAreas.name);

        // This image is the red point that marks unused tickets for the area.
        ImageView imageViewRedPoint = (ImageView) itemLayout.findViewById(R.id.img_tickets);
        CircleImageView imageViewIcon = (CircleImageView) itemLayout.findViewById(R.id.item_hotarea_icon);

        if ("其他区域".equals(hotAreas.name)) {
            // 其他区域 Banner logo
            ImageLoader.getInstance().displayImage(hotAreas.iconImageUrl, imageViewIcon,
                    ImageOptions.getDefaultDisplayOption(R.drawable.icon_hotarea_default));
            // 其他区域 红点不显示
            imageViewRedPoint.setVisibility(View.GONE);
        } else {
            // (非其他区域)
            ImageLoader.getInstance().displayImage(hotAreas.iconImageUrl, imageViewIcon,
                    ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_hot_area));

            // 与地理围栏区域一致时高亮标题
            if(!TextUtils.isEmpty(App.Instance().geoFenceId) && (hotAreas.id + "").equals(App.Instance().geoFenceId.split("_")[0])) {
                // Reached when the part of geoFenceId before the first underscore equals this id,
                // e.g. "12_3" matches area 12. The isEmpty check keeps split away from a null or
                // empty id.
                titleTxt.setTextColor(activity.getResources().getColor(R.color.default_green_color));
            } else {
                titleTxt.setTextColor(activity.getResources().getColor(R.color.gray_323232));
            }

            // 是否显示红点
            if (HotAreaUnusedTicketsManager.getInstance().isHotAreaHasUnusedTickets(UserManager2.getUserId(), hotAreas.id)) {
                // The ticket lookup uses the logged-in user's id together with this area's id.
                imageViewRedPoint.setVisibility(View.VISIBLE);
            } else {
                imageViewRedPoint.setVisibility(View.GONE);
            }
        }

        // 点击响应
        RxView.clicks(itemLayout).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(new HotAreaClickAction(this, hotAreas));

        // 加入View树中
        activity.hotAreaLayout.addView(itemLayout);
    }
}
