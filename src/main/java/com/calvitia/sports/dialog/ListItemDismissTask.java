/*
 * Delayed second half of a list row click: reports the row index to the listener, if any, then
 * dismisses the dialog.
 */
package com.calvitia.sports.dialog;

class ListItemDismissTask implements Runnable {
	final ListItemClickListener item;
	
	 ListItemDismissTask(ListItemClickListener item){
		this.item =item;
	}
	
	@Override
	public void run() {
		if(item.singleChoiceListener != null){
			item.singleChoiceListener.setSingleChoiceItems(item.dialog, item.which);
		}
		item.dialog.dismiss();
	}
}
