/*
 * Lists the pace statistics for each kilometre and shows average, fastest and slowest pace, plus a
 * notice layout when the track is flagged as cheat. onCreateView binds the views once, then on
 * every call reads the flag and the calculation result from the arguments and calls showResults.
 * showResults marks the fastest and slowest kilometres on the statistics list before handing it to
 * the adapter.
 */
package com.calvitia.sports.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvitia.sports.R;
import com.calvitia.sports.adapter.TrackStatisticsAdapter;
import com.calvitia.sports.data.WayPointCalculateRet;
import com.calvitia.sports.stats.TrackStatistics;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.widget.BigNumTextView;

import java.util.List;

/**
 * 轨迹分析列表
 *
 */
public class TrackDetailDataFragment extends BaseFragment {


    private LinearLayout mCheatLayout;

    /**
     * Read from the arguments on every onCreateView; when true, cheat_layout is made visible.
     */
    private boolean isCheat;


    private BigNumTextView mAverageSpeedTextView;

    private BigNumTextView mFastSpeedTextView;

    private BigNumTextView mSlowSpeedTextView;

    private TrackStatisticsAdapter adapter;

    private WayPointCalculateRet calcResult;

    /**************************************
     ****************view 操作*************
     **************************************/
    public TrackDetailDataFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        boolean firstShow = initRootView(inflater, container, savedInstanceState, R.layout.fragment_track_detail_data);
        View view = getRootView();

        if(firstShow){
            bindViews(view);
        }
        Bundle bundle = getArguments();
        // The arguments are required here: a null bundle throws before any view is filled.
        isCheat = bundle.getBoolean("intent_track_is_cheat", false);
		if(isCheat){
			mCheatLayout.setVisibility(View.VISIBLE);
		}else{
			mCheatLayout.setVisibility(View.GONE);
		}
		
        calcResult = bundle.getParcelable("intent_trans_calculate_result");

        showResults();


        return view;
    }

    private void bindViews(View view){

        ListView list = (ListView) view.findViewById(R.id.list);
        mAverageSpeedTextView = (BigNumTextView) view.findViewById(R.id.tv_average_speed);
        mFastSpeedTextView = (BigNumTextView) view.findViewById(R.id.tv_fast_speed);
        mSlowSpeedTextView = (BigNumTextView) view.findViewById(R.id.tv_slow_speed);
        mCheatLayout = (LinearLayout) view.findViewById(R.id.cheat_layout);


        // The adapter is created once, together with the views; showResults only swaps its list.
        adapter = new TrackStatisticsAdapter(getActivity());
        list.setAdapter(adapter);

    }
    private void showResults(){
        if(calcResult != null){
            List<TrackStatistics> s = calcResult.getPaceForEachKilometer();
            int count = s == null ? 0 : s.size();
            // The last element is left out of the search, so with three entries only the first two
            // compete.
            if(s != null && count > 2){//至少有三条里程记录时，才标记最快和最慢
                float minSpeed = Float.MAX_VALUE, maxSpeed = Float.MIN_VALUE;
                int minIndex = 0, maxIndex = 0;

                for(int i = 0;i < s.size();i ++){
                    TrackStatistics  stats = s.get(i);
                    if(i < count - 1 && stats.getPaceSpeed() < minSpeed){
                        minIndex = i;
                        minSpeed = stats.getPaceSpeed();
                    }
                    if(i < count - 1 && stats.getPaceSpeed() > maxSpeed){
                        maxIndex = i;
                        maxSpeed = stats.getPaceSpeed();
                    }

                }
                // A larger pace value counts as slower: the highest is flagged slow and the lowest
                // fast. The flags are set on the list objects taken from calcResult, so they
                // persist across repeated showResults calls.
                s.get(maxIndex).setSlow(true);
                s.get(minIndex).setFast(true);

            }
            // A null list is passed to the adapter as it is.
            adapter.setTrackStatisticses(s);
            adapter.notifyDataSetChanged();

            mAverageSpeedTextView.setText(TimeUtils.formatSpeedPace(calcResult.getSpeedPace(), false));
            mSlowSpeedTextView.setText(TimeUtils.formatSpeedPace(calcResult.getSlowSpeedPace(), false));
            mFastSpeedTextView.setText(TimeUtils.formatSpeedPace(calcResult.getFastSpeedPace(), false));

        }else{
            // Shown when the arguments carry no calculation result.
            showEmptyView("数据加载失败", R.drawable.icon_empty, "", null);
        }
    }



}
