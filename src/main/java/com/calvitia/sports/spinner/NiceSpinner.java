package com.calvitia.sports.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that drops down its list of choices when tapped. Picking one shows it in the field
 * and tells the item selected listener its position.
 */
public class NiceSpinner extends TextView {

	private final List<String> items = new ArrayList<String>();
	private final ListPopupWindow popup;
	private AdapterView.OnItemSelectedListener onItemSelectedListener;

	public NiceSpinner(Context context) {
		this(context, null);
	}

	public NiceSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		popup = new ListPopupWindow(context);
		popup.setModal(true);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setText(items.get(position));
				popup.dismiss();
				if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(parent, view, position, id);
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (items.isEmpty()) return;
				popup.setAnchorView(NiceSpinner.this);
				popup.setWidth(getWidth() > 0 ? getWidth() : ListPopupWindow.WRAP_CONTENT);
				popup.show();
			}
		});
	}

	public void attachDataSource(List<String> dataset) {
		items.clear();
		items.addAll(dataset);
		popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}
}
