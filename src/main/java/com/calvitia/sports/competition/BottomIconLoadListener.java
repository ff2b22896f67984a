/*
 * Receives the result of an asynchronous image load for one task row and sets it as the left icon
 * of the row's yellowCardText. A loaded bitmap is used at its own size. A null bitmap falls back
 * to a green rectangle shape with fixed bounds. The start, failure and cancel callbacks do
 * nothing, so a failed load leaves whatever icon the text already had.
 */
package com.calvitia.sports.competition;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jcodecraeer.xrecyclerview.f;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvitia.sports.R;

class BottomIconLoadListener implements ImageLoadingListener {
    final CompetitionOrientDetailActivity.TaskAdapter adapter;
    final CompetitionOrientDetailActivity.TaskAdapter.TaskViewHolder holder;

    BottomIconLoadListener(CompetitionOrientDetailActivity.TaskAdapter adapter,
                    CompetitionOrientDetailActivity.TaskAdapter.TaskViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
            holder.yellowCardText.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(bitmap), null, null, null);
        } else {
            Drawable drawable = adapter.activity.getResources().getDrawable(R.drawable.shape_green_rectangle);
            // setCompoundDrawables draws with the drawable's own bounds, unlike the
            // IntrinsicBounds variant used above, so bounds of 11 by 15 are set here through
            // f.dip2px; without them the shape would not show.
            drawable.setBounds(0,0, f.dip2px(adapter.activity.getApplicationContext(), 11.0F),
                    f.dip2px(adapter.activity.getApplicationContext(), 15.0F));
            holder.yellowCardText.setCompoundDrawables(drawable, null, null, null);//设置左图标
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
