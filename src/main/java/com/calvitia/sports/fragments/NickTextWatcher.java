package com.calvitia.sports.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvitia.sports.user.UserManager2;

/**
 * Keeps the nickname typed on the wizard's nickname page in the current user, where the wizard's
 * submit reads and checks it. Typing before initData has loaded the user changes nothing.
 */
class NickTextWatcher implements TextWatcher {

    final CompleteNickFragment fragment;

    NickTextWatcher(CompleteNickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.user != null) {
            fragment.user.setScreenName(s.toString());
            UserManager2.getInstance().setCurrentUser(fragment.user);
        }
    }
}
