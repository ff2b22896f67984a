/*
 * Per-row click listener that MomentsAdapter builds each time a row is bound. It holds that row's
 * entity and its bind-time position, and passes both to the adapter's onItemClicked when the base
 * class calls onNoDoubleClick.
 */
package com.calvitia.sports.moment;

import android.view.View;

import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.entity.MomentsEntity;

class ItemClickWrapper extends DebouncedClickListener {
    final MomentsAdapter adapter;
    final MomentsEntity entity;
    final int position;

    ItemClickWrapper(MomentsAdapter adapter, MomentsEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onNoDoubleClick(View v) {
        adapter.onItemClicked(entity, position);
    }
}
