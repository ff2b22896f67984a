/*
 * Opens the pedometer detail screen for one history record when its row is clicked. It passes the
 * record's uuid and numeric id as intent extras and starts the activity from the owning view's
 * context.
 */
package com.calvitia.sports.data;

import android.content.Intent;

import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.activity.PedometerDetailActivity;

import rx.functions.Action1;

class HistoryItemClickAction implements Action1<Void> {
    
    final PedometerHistoryChildView owner;
    final PedometerRecord           record;
    HistoryItemClickAction(PedometerHistoryChildView _owner, PedometerRecord _record){
        this.owner = _owner;
        this.record = _record;
    }

    @Override
    public void call(Void unused) {
        // The intent is built per click, so it reads the record's uuid and id at click time rather
        // than when the row was bound.
        Intent pedometerDetailIntent = new Intent(this.owner.context, PedometerDetailActivity.class);
        //跳转到计步详情界面
        pedometerDetailIntent.putExtra("pref_pedometer_uuid", record.getUuid());
        pedometerDetailIntent.putExtra("pref_pedometer_id", record.getId());
        this.owner.context.startActivity(pedometerDetailIntent);
        
    }
    
}
