package com.calvitia.sports.ar;

import android.text.TextUtils;

import rx.functions.Func1;

class ModelPathNonEmptyFilter implements Func1<String, Boolean> {
    private final ARModelPlayerActivity activity;
    private final String text;

    ModelPathNonEmptyFilter(ARModelPlayerActivity activity, String str) {
        this.activity = activity;
        this.text = str;
    }

    @Override
    public Boolean call(String str) {
        return !TextUtils.isEmpty(this.text);
    }
}
