/*
 * Hides the AR search area on the test screen and then shows the pass dialog; as a Runnable it can
 * be posted to run later.
 */
package com.calvitia.sports.treasure;

import android.view.View;

import com.calvitia.sports.R;

class SearchHideRunnable implements Runnable {

    final TreasureStoreTestActivity testActivity;

    SearchHideRunnable(TreasureStoreTestActivity activity) {
        this.testActivity = activity;
    }

    @Override
    public void run() {
        testActivity.findViewById(R.id.ar_search).setVisibility(View.INVISIBLE);
        testActivity.showPassDialog();
    }
}
