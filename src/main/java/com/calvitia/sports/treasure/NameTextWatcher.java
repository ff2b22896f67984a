package com.calvitia.sports.treasure;

import com.calvitia.sports.R;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the duplicate-name tip as soon as the treasure's name is edited; it shows again only when
 * a save finds the new name taken too.
 */
class NameTextWatcher implements TextWatcher {
    final TreasureStoreDetailActivity activity;

    NameTextWatcher(TreasureStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.findViewById(R.id.tv_error_tip).setVisibility(View.GONE);
    }
}
