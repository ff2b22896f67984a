/*
 * Passes the trimmed text of the input field to a ConfirmListener when confirm is tapped; the
 * dialog stays open, so the listener decides whether to dismiss it.
 */
package com.calvitia.sports.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.calvitia.sports.dialog.DialogUtils.ConfirmListener;

final class ConfirmClickListener implements OnClickListener {
	final EditText editText;
	final ConfirmListener confirmListener;
	final Dialog dialog;

	ConfirmClickListener(EditText etTeamNickName,
			ConfirmListener confirmListener,Dialog dialog) {
		this.editText = etTeamNickName;
		this.confirmListener = confirmListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		final String content = editText.getText().toString().trim();
		confirmListener.setComformButton(dialog,content);
	}
}
