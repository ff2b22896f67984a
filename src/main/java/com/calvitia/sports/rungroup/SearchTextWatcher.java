package com.calvitia.sports.rungroup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the shown departments or teams by the search text as it is typed.
 */
class SearchTextWatcher implements TextWatcher {
    final OrgListActivity activity;

    SearchTextWatcher(OrgListActivity activity) {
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
        activity.filterByKeyword(s.toString());
    }
}
