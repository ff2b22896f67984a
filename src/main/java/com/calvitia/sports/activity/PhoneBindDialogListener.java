/*
 * When the dialog's positive button is pressed, opens the phone-number binding screen from the web
 * view's activity for a result, so the result comes back tagged with request code 1002.
 */
package com.calvitia.sports.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvitia.sports.dialog.DialogUtils;

class PhoneBindDialogListener implements DialogUtils.PositiveListener {
    private final WebViewActivity.WebViewPhoneBindCallback host;

    PhoneBindDialogListener(WebViewActivity.WebViewPhoneBindCallback host) {
        this.host = host;
    }

    @Override
    public void setPositiveButton(DialogInterface dialogInterface, int i) {
        host.activity.startActivityForResult(new Intent(host.activity.getApplicationContext(), PhoneNumBindActivity.class), 1002);
    }
}
