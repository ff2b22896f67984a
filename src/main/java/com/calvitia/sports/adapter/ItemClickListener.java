/*
 * Forwards a row click on the personal-best list to PersonalBestAdapter.openRecordDetail, using
 * the position captured when getView bound the row.
 */
package com.calvitia.sports.adapter;

import android.view.View;

class ItemClickListener implements android.view.View.OnClickListener {

    final PersonalBestAdapter adapter;
    final int position;

    ItemClickListener(final PersonalBestAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        adapter.openRecordDetail(position);
    }
}
