/*
 * Shows per-kilometer pace statistics for one track. setOnFragmentLoaded registers the fragment
 * with the detail activity's callback, which then delivers results through waypointAnalysis. The
 * adapter is created in onCreate and attached to the list in onViewCreated. waypointAnalysis flags
 * two extreme entries when more than two splits exist and hands the list to the adapter on the UI
 * thread.
 */
package com.calvitia.sports.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.activity.TrackDetailFragmentSherlockActivity;
import com.calvitia.sports.adapter.TrackDetailDataViewAdapter;
import com.calvitia.sports.stats.TrackStatistics;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.WaypointAnalysis;

import java.util.List;

public class TrackDetailDataViewFragment extends BaseFragment implements TrackDetailFragmentSherlockActivity.WaypointAnalysisForFragment {

    private Track mTrack;

    private TrackDetailDataViewAdapter adapter;

    @InjectView(R.id.list)
    ListView mList;

    public void setOnFragmentLoaded(TrackDetailFragmentSherlockActivity.OnFragmentLoaded onFragmentLoaded) {
        // Registers this fragment as the receiver of waypoint analysis results.
        onFragmentLoaded.registerAnalysis(this);
    }

    public void setTrack(Track mTrack) {
        this.mTrack = mTrack;
    }

    @Override
    void onShowMe() {

    }

    @Override
    void doSomeThingOnShowMe() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TrackDetailDataViewAdapter(getSherlockActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root ignores the layout root's own layout params.
        View view = inflater.inflate(R.layout.activity_track_detail_data, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter from onCreate is attached once the list view exists; until waypointAnalysis
        // runs it has no statistics.
        mList.setAdapter(adapter);
    }

    /**
     * Ignored once detached. The data and the list refresh are both posted to the UI thread.
     */
    @Override
    public void waypointAnalysis(WaypointAnalysis waypointAnalysis, float distance, long speedPace, double calorie) {

        if (getSherlockActivity() != null) {

            final List<TrackStatistics> trackStatisticses = waypointAnalysis.getPaceForEachKilometer();
            // With two or fewer splits no entry is flagged.
            if (trackStatisticses.size() > 2) {
                float slowPaceSpeed = Float.MAX_VALUE;
                float fastPaceSpeed = 0;
                int slowPaceSpeedPos = 0;
                int fastPaceSpeedPos = 0;
                // A single pass finds the lowest and highest paceSpeed and their indexes, and
                // strict comparisons keep the first index on ties. For example, speeds 5.0, 4.2
                // and 6.1 give lowest index 1 and highest index 2.
                for (int i = 0; i < trackStatisticses.size(); i++) {
                    if (trackStatisticses.get(i).getPaceSpeed() < slowPaceSpeed) {
                        slowPaceSpeed = trackStatisticses.get(i).getPaceSpeed();
                        slowPaceSpeedPos = i;
                    }
                    if (trackStatisticses.get(i).getPaceSpeed() > fastPaceSpeed) {
                        fastPaceSpeed = trackStatisticses.get(i).getPaceSpeed();
                        fastPaceSpeedPos = i;
                    }
                }
                //将最慢最快的给设置出来
                trackStatisticses.get(fastPaceSpeedPos).setSlow(true);
                trackStatisticses.get(slowPaceSpeedPos).setFast(true);
            }

            getSherlockActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flags are set on the list before it is handed over, so the adapter sees
                    // them on its first refresh.
                    adapter.setTrackStatisticses(trackStatisticses);
                    adapter.notifyDataSetChanged();
                }
            });

            LogUtils.d("", "amazing waypointAnalysis finish");
            LogUtils.d("", "amazing waypointAnalysis finish2" + waypointAnalysis.hashCode());

        }
    }


}
