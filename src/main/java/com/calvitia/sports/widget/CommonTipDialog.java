/*
 * Shows a titled-less tip dialog with an icon, message, confirm and cancel buttons and a close
 * image. The constructor inflates the layout and binds the views. The setters store text and one
 * listener per control. onClick sends a tap on any of the three controls to its stored listener,
 * then dismisses the dialog in every case. The close image reports BUTTON_NEGATIVE, just as cancel
 * does, so callers tell them apart only by which listener they registered.
 */
package com.calvitia.sports.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.sports.R;

public class CommonTipDialog extends Dialog implements View.OnClickListener {

	private ImageView imageIcon;
	private TextView contentView;
	private Button negativeButton;
	private Button positiveButton;

	private OnClickListener negativeListener;
	private OnClickListener positiveListener;
	private OnClickListener closeListener;

	public CommonTipDialog(Context context) {
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features requested after content is added; bindViews needs the inflated layout, so it
		// comes last.
		super(context, R.style.MyDialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_common_tip);
		bindViews();
	}

	/**
	 * The close image is only given a click listener and is not kept in a field, because only its
	 * id is needed later in onClick.
	 */
	private void bindViews() {
		imageIcon = (ImageView) findViewById(R.id.dialog_icon);
		contentView = (TextView) findViewById(R.id.dialog_content);
		positiveButton = (Button) findViewById(R.id.dialog_btn_confirm);
		positiveButton.setOnClickListener(this);
		negativeButton = (Button) findViewById(R.id.dialog_btn_cancel);
		negativeButton.setOnClickListener(this);
		ImageView imageClose = (ImageView) findViewById(R.id.dialog_close);
		imageClose.setOnClickListener(this);
	}

	public void setIcon(int resId) {
		if (imageIcon != null) {
			imageIcon.setImageResource(resId);
		}
	}
	/**
	 * An id missing from the resources throws Resources.NotFoundException here, before any view is
	 * touched.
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
	 * positiveButton is not null after construction, because bindViews has already called
	 * setOnClickListener on it.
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
		// The listener is stored even if the button is missing, so it still fires for any click
		// routed to the cancel id.
		negativeListener = listener;
	}
	
	public void setCloseButton(OnClickListener listener) {
		closeListener = listener;
	}

	@Override
	public void onClick(View v) {
		DialogInterface.OnClickListener listener = null;
		// For any view id outside the three cases, which stays 0 and listener stays null, so the
		// click only dismisses.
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
		case R.id.dialog_close:
			listener = closeListener;
			which = BUTTON_NEGATIVE;
			break;
		}

		// A null listener is allowed: the control then just closes the dialog.
		if (listener != null) {
			listener.onClick(this, which);
		}
		// dismiss runs after the listener, so the listener is called while the dialog is still
		// showing.
		dismiss();
	}

	@Override
	public void show() {
		super.show();

	}
}
