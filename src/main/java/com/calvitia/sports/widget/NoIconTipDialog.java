/*
 * Shows a confirm-and-cancel dialog with a message and no icon. The constructor inflates the
 * layout and binds the views. The setters store button text and a listener for each button.
 * onClick passes the tap to the matching listener with BUTTON_POSITIVE or BUTTON_NEGATIVE, then
 * always dismisses.
 */
package com.calvitia.sports.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calvitia.sports.R;

public class NoIconTipDialog extends Dialog implements View.OnClickListener {

	private TextView contentView;
	private Button negativeButton;
	private Button positiveButton;

	private OnClickListener negativeListener;
	private OnClickListener positiveListener;

	public NoIconTipDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		// The window feature has to be requested before setContentView, or Android throws;
		// bindViews needs the inflated layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dlg_without_icon);
		bindViews();
	}

	private void bindViews() {
		contentView = (TextView) findViewById(R.id.dialog_content);
		positiveButton = (Button) findViewById(R.id.dialog_btn_confirm);
		positiveButton.setOnClickListener(this);
		negativeButton = (Button) findViewById(R.id.dialog_btn_cancel);
		negativeButton.setOnClickListener(this);
	}

	/**
	 * An unknown id throws Resources.NotFoundException.
	 */
	public void setContent(int resId) {
		String content = getContext().getResources().getString(resId);
		setContent(content);
	}

	public void setContent(String content) {
		if (contentView != null) {
			contentView.setText(content);
		}
	}

	public void setPositiveButton(int resId, OnClickListener listener) {
		String text = getContext().getResources().getString(resId);
		setPositiveButton(text, listener);
	}

	/**
	 * positiveButton is not null here, because bindViews has already set its click listener.
	 */
	public void setPositiveButton(String text, OnClickListener listener) {
		positiveButton.setText(text);
		positiveListener = listener;
	}

	public void setNegativeButton(int resId, OnClickListener listener) {
		String text = getContext().getResources().getString(resId);
		setNegativeButton(text, listener);
	}

	public void setNegativeButton(String text, OnClickListener listener) {
		if (negativeButton != null) {
			negativeButton.setText(text);
		}
		// The listener is stored even if the button is missing.
		negativeListener = listener;
	}

	@Override
	public void onClick(View v) {
		DialogInterface.OnClickListener listener = null;
		// For any view id outside the two cases, which stays 0 and no listener runs; the dialog is
		// still dismissed.
		int which = 0;
		switch (v.getId()) {
		case R.id.dialog_btn_confirm:
			listener = positiveListener;
			which = BUTTON_POSITIVE;
			break;
		case R.id.dialog_btn_cancel:
			listener = negativeListener;
			which = BUTTON_NEGATIVE;
			break;
		}

		// A button with no listener just closes the dialog.
		if (listener != null) {
			listener.onClick(this, which);
		}
		// dismiss runs after the listener, so the dialog is still showing while the listener runs.
		dismiss();
	}

	@Override
	public void show() {
		super.show();

	}
}
