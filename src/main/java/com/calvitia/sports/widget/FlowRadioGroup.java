package com.calvitia.sports.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit anywhere inside it, nested in other layouts (the tab bar
 * puts each button in its own frame with a badge). Checking one button unchecks the others and
 * tells the listener.
 */
public class FlowRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(FlowRadioGroup group, int checkedId);
	}

	private int checkedId = View.NO_ID;
	private boolean protectFromCheckedChange;
	private OnCheckedChangeListener listener;
	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (protectFromCheckedChange || !isChecked) return;
			setCheckedId(buttonView.getId());
		}
	};

	public FlowRadioGroup(Context context) {
		super(context);
	}

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	public void check(int id) {
		if (id != View.NO_ID && id == checkedId) return;
		setCheckedId(id);
	}

	private void setCheckedId(int id) {
		checkedId = id;
		protectFromCheckedChange = true;
		updateButtons(this);
		protectFromCheckedChange = false;
		if (listener != null) listener.onCheckedChanged(this, checkedId);
	}

	private void updateButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setChecked(child.getId() == checkedId);
			} else if (child instanceof ViewGroup) {
				updateButtons((ViewGroup) child);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		hookButtons(this);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		hookButtons(child);
	}

	private void hookButtons(View view) {
		if (view instanceof RadioButton) {
			((RadioButton) view).setOnCheckedChangeListener(childListener);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) hookButtons(group.getChildAt(i));
		}
	}
}
