/*
 * Sizes the first row's top spacer so that a short list sits vertically centred on screen; the
 * adapter posts it only for lists with fewer than three items.
 */
package com.calvitia.sports.nearby;

import android.widget.LinearLayout;

import com.calvitia.sports.utils.ScreenUtils;

class ItemTopSpaceTask implements Runnable {
    final NearByRunGroupDialogFragment.RunGroupAdapter adapter;
    final NearByRunGroupDialogFragment.RunGroupAdapter.RunGroupViewHolder holder;

    ItemTopSpaceTask(NearByRunGroupDialogFragment.RunGroupAdapter adapter, NearByRunGroupDialogFragment.RunGroupAdapter.RunGroupViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public void run() {
        int height = ScreenUtils.getScreenHeight(adapter.fragment.getActivity());
        int viewHeight = holder.itemView.getMeasuredHeight();
        int statusHeight = ScreenUtils.getStatusBarHeight(adapter.fragment.getActivity());
        // Half of the free height, less a small margin. Example: screen 1920, row 400, two items,
        // status bar 60 gives (1920 - 800 - 60) / 2 = 530, then the helper's margin is subtracted.
        int topHeight = (height - viewHeight * adapter.fragment.itemCount - statusHeight) / 2 - com.jcodecraeer.xrecyclerview.f.dip2px(adapter.fragment.getActivity(), 10.0F);
        holder.topSpacer.setLayoutParams(new LinearLayout.LayoutParams(0, topHeight));
    }
}
