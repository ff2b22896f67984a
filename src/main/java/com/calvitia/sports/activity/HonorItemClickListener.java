/*
 * Debounced tap on a medal row that opens HonourDetailActivity and passes the tapped entity under
 * the extra "honorVO".
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.view.View;

import com.calvitia.sports.api.response.GetHonorDataRet;
import com.calvitia.sports.click.DebouncedClickListener;

class HonorItemClickListener extends DebouncedClickListener {
    final HonorActivity.HonorAdapter holder;
    final GetHonorDataRet.SimpleHonorEntity honor;

    HonorItemClickListener(HonorActivity.HonorAdapter holder, GetHonorDataRet.SimpleHonorEntity entity) {
        this.holder = holder;
        this.honor = entity;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The intent is built from the application context but started from the activity, so no
        // new-task flag is needed.
        Intent intent = new Intent(holder.activity.getApplicationContext(), HonourDetailActivity.class);
        intent.putExtra("honorVO", honor);
        holder.activity.startActivity(intent);
    }
}
