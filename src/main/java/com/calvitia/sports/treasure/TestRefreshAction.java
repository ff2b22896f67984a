/*
 * Closes the test activity through closeActivity each time its Void event fires.
 */
package com.calvitia.sports.treasure;

import rx.functions.Action1;

class TestRefreshAction implements Action1<Void> {

    final TreasureStoreTestActivity testActivity;

    TestRefreshAction(TreasureStoreTestActivity activity) {
        this.testActivity = activity;
    }

    @Override
    public void call(Void aVoid) {
        testActivity.closeActivity();
    }
}
