/*
 * Row click handler for the custom list dialog: it hides the check icon in every row of the
 * container, shows it on the tapped row, then schedules ListItemDismissTask 200 ms later so the
 * new check is visible before the choice is reported and the dialog closes.
 */
package com.calvitia.sports.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvitia.sports.R;
import com.calvitia.sports.dialog.DialogUtils.SingleChoiceListener;

final class ListItemClickListener implements OnClickListener{
	
	final LinearLayout container;
	final ImageView icon;
	final SingleChoiceListener singleChoiceListener;
	final Dialog dialog;
	/**
	 * Index of this row in the items array, passed to the listener.
	 */
	final int which;
	
	ListItemClickListener (LinearLayout commomLayout,ImageView ivSelected,SingleChoiceListener singleChoiceListener,Dialog dialog,int which){
		this.container = commomLayout;
		this.icon = ivSelected;
		this.singleChoiceListener = singleChoiceListener;
		this.dialog = dialog;
		this.which = which;
	}

	@Override
	public void onClick(View v) {
		for(int i=0;i<container.getChildCount();i++){
			container.getChildAt(i).findViewById(R.id.item_dialog_list_iv).setVisibility(View.GONE);
		}
		icon.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new ListItemDismissTask(this),200);
		
	}
}
