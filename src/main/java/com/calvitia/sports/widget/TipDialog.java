package com.calvitia.sports.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small dialog with an icon over a line of text; a tap anywhere closes it.
 */
public class TipDialog extends Dialog {

	private final ImageView iconView;
	private final TextView contentView;
	private final LinearLayout layout;

	public TipDialog(Context context) {
		super(context);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		iconView = new ImageView(context);
		contentView = new TextView(context);
		contentView.setGravity(Gravity.CENTER);
		contentView.setPadding(0, pad / 2, 0, 0);
		layout.addView(iconView);
		layout.addView(contentView);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(layout);
		setCanceledOnTouchOutside(true);
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	public void setContent(int resId) {
		contentView.setText(resId);
	}

	/** Adds the main button under the text. */
	public void setPositiveButton(String text, View.OnClickListener listener) {
		addButton(text, listener);
	}

	/** Adds the second button under the main one. */
	public void setNegativeButton(int resId, View.OnClickListener listener) {
		addButton(getContext().getString(resId), listener);
	}

	/** Adds a close button at the foot of the dialog. */
	public void setCloseButton(View.OnClickListener listener) {
		addButton(getContext().getString(android.R.string.cancel), listener);
	}

	private void addButton(String text, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
	}
}
