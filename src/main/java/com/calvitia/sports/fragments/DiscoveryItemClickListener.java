/*
 * Debounced click handler for one Discovery menu entry. It stores the entry's index and, on a tap,
 * passes the matching title from the fragment's menuTitles array to onMenuItemClick.
 */
package com.calvitia.sports.fragments;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;

class DiscoveryItemClickListener extends DebouncedClickListener {

    final DiscoveryFragment fragment;
    final int position;

    /**
     * 构造函数
     */
    DiscoveryItemClickListener(DiscoveryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * position must be a valid index into menuTitles at click time, or the array lookup throws.
     */
    @Override
    public void onNoDoubleClick(View v) {
        // 点击项目
        this.fragment.onMenuItemClick(this.fragment.menuTitles[this.position]);
    }
}
