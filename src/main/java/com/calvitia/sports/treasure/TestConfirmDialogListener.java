/*
 * Positive button on the test screen: retargets the test activity's own Intent, extras included,
 * to TreasureStoreDetailActivity, starts it and finishes the test screen.
 */
package com.calvitia.sports.treasure;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvitia.sports.dialog.DialogUtils;

class TestConfirmDialogListener implements DialogUtils.PositiveListener {

    final TreasureStoreTestActivity testActivity;

    TestConfirmDialogListener(TreasureStoreTestActivity activity) {
        this.testActivity = activity;
    }

    @Override
    public void setPositiveButton(DialogInterface dialog, int which) {
        // getIntent returns the activity's own Intent object, so setClass changes that object
        // itself.
        Intent intent = testActivity.getIntent();
        intent.setClass(testActivity, TreasureStoreDetailActivity.class);
        testActivity.startActivity(intent);
        testActivity.finish();
    }
}
