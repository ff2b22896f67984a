/*
 * On each Void event, hands the entity stored at construction to the list activity's submitEntity,
 * reached through the adapter's activity field.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.entity.TreasureStoreItemEntity;

import rx.functions.Action1;

class ListDeleteAction implements Action1<Void> {

    final TreasureStoreListActivity.TreasureAdapter adapter;
    final TreasureStoreItemEntity entity;

    ListDeleteAction(TreasureStoreListActivity.TreasureAdapter treasureAdapter, TreasureStoreItemEntity entity) {
        this.adapter = treasureAdapter;
        this.entity = entity;
    }

    @Override
    public void call(Void aVoid) {
        adapter.activity.submitEntity(entity);
    }
}
