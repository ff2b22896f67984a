/*
 * When the positive button of the join confirmation is pressed, returns to MainActivity through
 * the OrgListActivity held by the response handler.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvitia.sports.activity.MainActivity;
import com.calvitia.sports.dialog.DialogUtils;

class JoinSuccessDialogListener implements DialogUtils.PositiveListener {

	final JoinRunTeamResponseHandler parent;
	
	JoinSuccessDialogListener(JoinRunTeamResponseHandler parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void setPositiveButton(DialogInterface dialog, int whichButton) {
		Intent i = new Intent(
				parent.activity.getApplicationContext(),
				MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP drops the screens stacked above an existing MainActivity and
		// reuses that instance.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		parent.activity.startActivity(i);

	}

}
