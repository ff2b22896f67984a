/*
 * Shows one pedometer session's steps split by hot area in a list with refresh and load-more.
 * onCreate reads the session uuid and id from the intent and builds the list and adapter, which
 * also starts loadRecords; then it runs loadLocalRecords. Each load is an RxJava chain that runs
 * its operators on the io scheduler and delivers on the main thread through helper classes bound
 * to this activity. The adapter reads the shared records list and otherSteps: one row per record,
 * plus a trailing "other areas" row when otherSteps is positive.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.GeoFenceRecord;
import com.calvitia.sports.R;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.pedometer.PedometerRecordManager;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PedometerDetailActivity extends BaseActivity {
    XRecyclerView recyclerView;
    String pedometerUuid;
    long pedometerId;
    PedometerDetailActivity.RecordAdapter adapter;
    /**
     * Starts as an empty list, so the adapter reports no rows until a load replaces or fills it.
     */
    List<GeoFenceRecord> records = new ArrayList();
    /**
     * Steps outside any listed area. 0 hides the extra row; any positive value adds it.
     */
    long otherSteps = 0L;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initContentView(R.layout.activity_pedometer_detail, false);
        this.pedometerUuid = this.getIntent().getStringExtra("pref_pedometer_uuid");
        // The id defaults to 0 when the extra is missing.
        this.pedometerId = this.getIntent().getLongExtra("pref_pedometer_id", 0L);
        // initRecyclerView calls loadRecords itself, so that chain is subscribed before
        // loadLocalRecords.
        this.initRecyclerView();
        this.loadLocalRecords();
    }

    private void loadLocalRecords() {
        // Observable.just evaluates its argument immediately, so the DAO lookup runs on the
        // calling thread; only the map, filter and later steps run on io.
        Observable.just(DatabaseManager.getDaoSessionInstance(this).getPedometerRecordDao()).map(new RecordQueryFunc(this)).filter(new UnsyncedRecordFilter(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PedometerDetailUploadAction(this), new IgnoreErrorAction(this));
    }

    private void initRecyclerView() {
        this.initHeadBar(View.VISIBLE, "计步详情", View.INVISIBLE);
        this.recyclerView = (XRecyclerView) this.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setLoadingListener(new PedometerDetailLoadListener(this));
        this.recyclerView.setLoadingMoreEnabled(true);
        this.adapter = new PedometerDetailActivity.RecordAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.loadRecords();
    }

    final void loadRecords() {
        // As with just above, queryLocalRecords runs on the calling thread. flatMap, both maps and
        // the subscriber's work follow the schedulers.
        Observable.just(PedometerRecordManager.queryLocalRecords(this, this.pedometerUuid)).flatMap(new PedometerDetailLoadFunc(this)).map(new PedometerDetailMergeFunc(this)).map(new DefaultHotAreaFunc(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PedometerSyncSubscriber(this), new ErrorShowEmptyAction(this), new RefreshDoneAction(this));
    }

    /**
     * Returns null for null input. Otherwise it copies exactly the twelve properties set below
     * into a new record; others, such as the end timestamp read by the adapter, keep the new
     * object's defaults.
     */
    GeoFenceRecord copyRecord(GeoFenceRecord source) {
        GeoFenceRecord target = null;
        if (source == null) {
            target = null;
        } else {
            target = new GeoFenceRecord();
            target.setStarttimeStamp(source.getStarttimeStamp());
            target.setPedometerCount(source.getPedometerCount());
            target.setSyncStatus(source.getSyncStatus());
            target.setAreaName(source.getAreaName());
            target.setUserId(source.getUserId());
            target.setAreaCode(source.getAreaCode());
            target.setCurrentSteps(source.getCurrentSteps());
            target.setId(source.getId());
            target.setStatus(source.getStatus());
            target.setSyncSteps(source.getSyncSteps());
            target.setUuid(source.getUuid());
            target.setImageUrl(source.getImageUrl());
        }

        return target;
    }

    class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        RecordAdapter() {
        }



        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(PedometerDetailActivity.this).inflate(R.layout.item_pedometer_detail, parent, false);
            return new PedometerDetailActivity.RecordAdapter.RecordViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof PedometerDetailActivity.RecordAdapter.RecordViewHolder) {
                PedometerDetailActivity.RecordAdapter.RecordViewHolder holder = (PedometerDetailActivity.RecordAdapter.RecordViewHolder) viewHolder;
                // Positions at or past records.size() fall to the "other areas" branch. That
                // branch only renders when otherSteps is positive, which matches the extra row
                // counted by getItemCount.
                if (PedometerDetailActivity.this.records != null && position < PedometerDetailActivity.this.records.size()) {
                    GeoFenceRecord record = PedometerDetailActivity.this.records.get(position);
                    ImageLoader.getInstance().displayImage(record.getImageUrl(), holder.icon, ImageOptions.getDefaultDisplayOption(R.drawable.icon_default_hot_area));
                    // A time range is shown only for records with steps; otherwise the time view
                    // is removed from the layout.
                    if (record.getPedometerCount() > 0L) {
                        holder.timeText.setVisibility(View.VISIBLE);
                        long starttime = 0L;
                        // Timestamps are in seconds, hence the ×1000. The range end is based on
                        // the end timestamp when one exists and differs from the start; otherwise
                        // it is based on the start.
                        if (record.getEndtimeStamp() != null && record.getStarttimeStamp() != record.getEndtimeStamp()) {
                            starttime = record.getEndtimeStamp() * 1000L;
                        } else {
                            starttime = record.getStarttimeStamp() * 1000L;
                        }

                        long endtime = 0L;
                        // The end label is base + 10 minutes, capped at now. For a base of 10:00,
                        // at 10:04 the label ends 10:04, and at 11:00 it ends 10:10.
                        if (600000L + starttime > System.currentTimeMillis()) {
                            endtime = System.currentTimeMillis();
                        } else {
                            endtime = starttime + 600000L;
                        }

                        // The left side always uses the start timestamp. "kk" prints the hour as
                        // 01–24.
                        holder.timeText.setText(DateFormat.format("kk:mm", record.getStarttimeStamp() * 1000L).toString() + "-" + DateFormat.format("kk:mm", endtime));
                    } else {
                        holder.timeText.setVisibility(View.GONE);
                    }

                    // Colour and end drawable are set on every bind because recycled holders may
                    // last have shown the "other areas" row.
                    holder.nameText.setTextColor(PedometerDetailActivity.this.getResources().getColor(R.color.default_green_color));
                    holder.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, PedometerDetailActivity.this.getResources().getDrawable(R.drawable.icon_hotarea), null);
                    holder.nameText.setText("" + record.getAreaName());
                    // Concatenating with "" passes text; a number passed directly would hit a
                    // resource-id overload of setText.
                    holder.stepText.setText("" + record.getPedometerCount());
                } else if (PedometerDetailActivity.this.otherSteps > 0L) {
                    // A null URL makes the loader show the option's default drawable.
                    ImageLoader.getInstance().displayImage(null, holder.icon, ImageOptions.getDefaultDisplayOption(R.drawable.icon_hotarea_default));
                    holder.nameText.setTextColor(PedometerDetailActivity.this.getResources().getColor(R.color.gray_323232));
                    holder.nameText.setText("其他区域");
                    holder.timeText.setVisibility(View.GONE);
                    holder.stepText.setText("" + PedometerDetailActivity.this.otherSteps);
                    // Clears the hot-area drawable that a recycled record row may have left.
                    holder.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }
            }

        }

        @Override
        public int getItemCount() {
            // Records plus one when otherSteps is positive. For example, 3 records and 120 other
            // steps give 4 rows, and no records with 0 other steps give 0.
            return PedometerDetailActivity.this.records != null && PedometerDetailActivity.this.records.size() != 0 ? (PedometerDetailActivity.this.otherSteps > 0L ? PedometerDetailActivity.this.records.size() + 1 : PedometerDetailActivity.this.records.size()) : (PedometerDetailActivity.this.otherSteps > 0L ? 1 : 0);
        }

        class RecordViewHolder extends RecyclerView.ViewHolder {
            CircleImageView icon;
            TextView nameText;
            TextView timeText;
            TextView stepText;

            public RecordViewHolder(View itemView) {
                super(itemView);
                this.icon = (CircleImageView) itemView.findViewById(R.id.item_hotarea_icon);
                this.nameText = (TextView) itemView.findViewById(R.id.item_hotarea_name_tv);
                this.timeText = (TextView) itemView.findViewById(R.id.time_tv);
                this.stepText = (TextView) itemView.findViewById(R.id.tv_child_step);
            }
        }
    }
}
