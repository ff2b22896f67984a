/*
 * Deletes a list row: removes the entity at the stored position from the adapter's itemList, gives
 * the removed entity to TreasureStoreManager for deletion, then refreshes the list.
 */
package com.calvitia.sports.treasure;

import android.view.View;

import com.calvitia.sports.manager.TreasureStoreManager;

class DeleteItemClickListener implements View.OnClickListener {

    final int position;
    final TreasureStoreListActivity.TreasureAdapter adapter;

    DeleteItemClickListener(TreasureStoreListActivity.TreasureAdapter treasureAdapter, int position) {
        this.adapter = treasureAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // remove returns the element it took out, so the same object reaches the manager; position
        // is fixed when the listener is built.
        TreasureStoreManager.getInstance().deleteTreasureStoreItem(adapter.itemList.remove(position));
        adapter.notifyDataSetChanged();
    }
}
