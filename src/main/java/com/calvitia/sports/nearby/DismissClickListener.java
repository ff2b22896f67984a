/*
 * Click handler that closes the dialog fragment reached through the view holder it was built with.
 */
package com.calvitia.sports.nearby;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final NearByRunGroupDialogFragment.RunGroupAdapter.RunGroupViewHolder dialogHandler;
	final NearByRunGroupDialogFragment.RunGroupAdapter owner;

	DismissClickListener(final NearByRunGroupDialogFragment.RunGroupAdapter.RunGroupViewHolder dh,
						 final NearByRunGroupDialogFragment.RunGroupAdapter o) {
		super();
		dialogHandler = dh;
		owner = o;
	}

	@Override
	public void onClick(View v) {
		// The fragment is found through the holder's adapter, so the dialog closed is the one
		// holding that row.
		dialogHandler.adapter.fragment.dismiss();
	}
}
