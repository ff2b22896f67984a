/*
 * Opens the detail screen for one task row, with debouncing from the base class. It saves the row
 * position in signupPosition, then starts TreasureDetailActivity with the entity under
 * "treasure_task_entity".
 */
package com.calvitia.sports.treasure;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.api.response.GetLatestTreasureTasksRet;
import com.calvitia.sports.click.DebouncedClickListener;

class TaskItemClickListener extends DebouncedClickListener {
	
	final TreasureListActivity.TaskAdapter owner;
	final int position;
	final GetLatestTreasureTasksRet.TreasureTaskEntity entity;
	
	TaskItemClickListener(TreasureListActivity.TaskAdapter owner, int position, GetLatestTreasureTasksRet.TreasureTaskEntity entity){
		this.owner = owner;
		this.position = position;
		this.entity = entity;
	}
	
	@Override
	public void onNoDoubleClick(View v) {
		// Set before the activity starts, so the position is already stored when the
		// request-code-0 result comes back.
		owner.activity.signupPosition = this.position;
		Intent intent = new Intent(owner.activity.getApplicationContext(),
				TreasureDetailActivity.class);
		intent.putExtra("treasure_task_entity", this.entity);
		owner.activity.startActivityForResult(intent, 0);
	}
}
