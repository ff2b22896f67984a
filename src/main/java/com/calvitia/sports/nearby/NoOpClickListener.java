/*
 * Click handler that does nothing; setting it on a view makes the view clickable, so taps are
 * taken there rather than reaching a parent.
 */
package com.calvitia.sports.nearby;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final NearByRunGroupDialogFragment.RunGroupAdapter.RunGroupViewHolder dialogHandler;
	final NearByRunGroupDialogFragment.RunGroupAdapter owner;

	NoOpClickListener(final NearByRunGroupDialogFragment.RunGroupAdapter.RunGroupViewHolder dh,
					  final NearByRunGroupDialogFragment.RunGroupAdapter o) {
		super();
		dialogHandler = dh;
		owner = o;
	}

	@Override
	public void onClick(View v) {
		// noop
	}
}
