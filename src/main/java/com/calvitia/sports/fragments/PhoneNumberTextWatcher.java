/*
 * Keeps the send-SMS button on CompletePhoneFragment in step with the phone field. The button is
 * enabled only while the typed text looks like a mobile number and no countdown is running.
 */
package com.calvitia.sports.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvitia.sports.utils.AppUtils;

class PhoneNumberTextWatcher implements TextWatcher {

    final CompletePhoneFragment fragment;

    /**
     * 构造函数
     */
    PhoneNumberTextWatcher(CompletePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 当输入的手机号码改变时，立即改变状态
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All three checks must hold: exactly 11 characters, smsCounting false, and
        // AppUtils.isMobileNO accepting the text. A 10-digit entry, or any edit while the
        // countdown runs, disables the button.
        if (s.length() == 11 && !fragment.smsCounting && AppUtils.isMobileNO(s.toString())) {
            fragment.sendSmsButton.setEnabled(true);
        } else {
            fragment.sendSmsButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
