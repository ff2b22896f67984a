/*
 * Click handler bound to one group row: on click it looks up the entity at its stored position in
 * the adapter's record list and passes it to the adapter's chart launcher.
 */
package com.calvitia.sports.adapter;

import android.view.View;

import com.calvitia.sports.data.PedometerHistoryEntity;

class GroupClickListener implements View.OnClickListener {
    final PedometerHistoryAdapter adapter;
    final int position;

    GroupClickListener(PedometerHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PedometerHistoryEntity entity = adapter.pedometerRecords.get(position);
        adapter.openColumnChart(entity);
    }
}
