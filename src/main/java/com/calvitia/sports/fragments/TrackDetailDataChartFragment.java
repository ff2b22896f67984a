/*
 * Shows a finished track's pace for each kilometre as a bar chart and its altitude over time as a
 * line chart, next to average, fastest and slowest pace text. onCreate reads a precomputed
 * calculation result and the track from the fragment arguments. onCreateView binds and styles the
 * views once, then loadCharts fills both charts on every view creation. The bar chart is built
 * from a sorted map of kilometre to pace and a parallel colour list, which fillPaceData fills and
 * showBarChart turns into entries. The line chart queries the track's waypoints from the database
 * and samples their altitudes.
 */
package com.calvitia.sports.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.animation.Easing.EasingOption;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.WaypointDao;
import com.calvitia.sports.data.WayPointCalculateRet;
import com.calvitia.sports.stats.TrackStatistics;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.manager.DatabaseManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TrackDetailDataChartFragment extends BaseFragment {

    private BarChart mBarChart;
    private LineChart mLineChart;
    private Track mTrack;

    /**
     * Holds the precomputed distance and pace figures; when the arguments lack it, loadCharts
     * shows the empty view instead of either chart.
     */
    private WayPointCalculateRet mCalcResult;
    private long lastUpdateTime;
    /**
     * Maps kilometre index to pace value, iterated in ascending key order; each fillPaceData call
     * replaces it.
     */
    private Map<Integer, Long> paceMap;
    /**
     * One bar colour per map entry, appended in the same order as the entries are added to
     * paceMap, because the bar data set applies colours by position.
     */
    private List<Integer> colors = new ArrayList<Integer>();

    /**
     * 取高度数据时,目标采样点数量的上限
     */
    private static int sampleCount = 100;

    /**************************************
     ****************view 操作*************
     **************************************/
    public TrackDetailDataChartFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both fields stay null when no arguments bundle is present.
            mCalcResult = bundle.getParcelable("intent_trans_calculate_result");
            mTrack = (Track) bundle.getSerializable("TRACK");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews runs only when initRootView returns true, while loadCharts runs on every call,
        // so chart data is rebuilt each time the view is created.
        boolean firstShow = initRootView(inflater, container, savedInstanceState, R.layout.fragment_track_detail_data_chart);
        View view = getRootView();

        if(firstShow){
            bindViews(view);
        }
        loadCharts();
        return mRootView;
    }
    private void bindViews(View view){
        TextView averageTextView = (TextView) view.findViewById(R.id.tv_average_speed);
        TextView fast = (TextView) view.findViewById(R.id.tv_fast_speed);
        TextView slow = (TextView) view.findViewById(R.id.tv_slow_speed);
        // Without a result the three pace labels keep the text from the layout.
        if(mCalcResult != null){
            averageTextView.setText(TimeUtils.formatSpeedPace(mCalcResult.getSpeedPace(), false));
            slow.setText(TimeUtils.formatSpeedPace(mCalcResult.getSlowSpeedPace(), false));
            fast.setText(TimeUtils.formatSpeedPace(mCalcResult.getFastSpeedPace(), false));
        }

        TextView tv1 = (TextView) view.findViewById(R.id.textView1);
        TextView tv2 = (TextView) view.findViewById(R.id.textView2);

        mBarChart = (BarChart) view.findViewById(R.id.bar_chart);
        configureBarChart();

        //chart2
        mLineChart = (LineChart) view.findViewById(R.id.line_chart);
        configureLineChart();

        // less than 1km
        if(mCalcResult != null &&
                mCalcResult.getDistance() < 1000){
            // These two views are shown only for a track shorter than 1000.
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
        }else{
            //keep the position holder
            tv1.setVisibility(View.INVISIBLE);
            tv2.setVisibility(View.INVISIBLE);
        }
    }
    private void configureBarChart(){
        // With the description, legend, touch and right axis off, only the bottom X axis and the
        // left Y axis remain; showBarChart sets the left axis scale once data exists.
        mBarChart.setDescription("");
        mBarChart.setDrawGridBackground(true);

        Legend l = mBarChart.getLegend();
        l.setEnabled(false);

        mBarChart.setGridBackgroundColor(getResources().getColor(R.color.white));
        mBarChart.setTouchEnabled(false);

        // x-axis
        XAxis xl = mBarChart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setAxisLineColor(getResources().getColor(R.color.item_line_color));
        xl.setPosition(XAxisPosition.BOTTOM);
        xl.setSpaceBetweenLabels(5);
        xl.setAxisMinValue(0f);
        xl.setTextColor(getResources().getColor(R.color.gray_323232));
        xl.setTextSize(8f);
        xl.setAxisLineWidth(1f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private void configureLineChart(){
        mLineChart.setDrawGridBackground(false);

        // no description text
        mLineChart.setDescription("");

        // no legend, no touch gestures
        mLineChart.getLegend().setEnabled(false);
        mLineChart.setTouchEnabled(false);

        // disable dragging and scaling
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setScaleXEnabled(true);

        // The left axis gets only line styling here; showLineChart hides its labels when there is
        // no altitude data to plot.
        YAxis leftAxis = mLineChart.getAxisLeft();

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xl = mLineChart.getXAxis();
        xl.setDrawGridLines(false);
        xl.setPosition(XAxisPosition.BOTTOM);
        xl.setTextColor(getResources().getColor(R.color.gray_323232));
        xl.setTextSize(8f);
        xl.setAxisLineColor(getResources().getColor(R.color.item_line_color));
        xl.setAxisLineWidth(1f);

        leftAxis.setAxisLineColor(getResources().getColor(R.color.item_line_color));
        leftAxis.setAxisLineWidth(1f);

        leftAxis.setDrawGridLines(false);
        // Leaves 15 percent of the axis range free above the highest altitude point.
        leftAxis.setSpaceTop(15f);

    }

    /********************************
     *******业务逻辑相关代码 封装数据***
     ********************************/

    public void animateXY(){
        // Both animations run for 1000 ms: the bar chart grows on both axes with cubic easing, and
        // the line chart draws along X at a constant rate.
        mBarChart.animateXY(1000, 1000, EasingOption.EaseInCubic, EasingOption.EaseInCubic);
        mLineChart.animateX(1000, Easing.EasingOption.Linear);
    }

    private void loadCharts(){

        // Both charts read mCalcResult's distance, and the bar chart also reads its list for each
        // kilometre, so neither is drawn without it.
        if(mCalcResult != null){
            //draw barchart
            showBarChart();

            //draw linechart
            showLineChart();
        }else{
            showEmptyView("数据加载失败", R.drawable.icon_empty, "", null);
        }
    }

    private void showBarChart() {

        // fillPaceData must run first, because findMaxPace and the entry loop below both read the
        // paceMap it builds.
        fillPaceData(mCalcResult.getPaceForEachKilometer());
        long max = findMaxPace();

        PaceValueFormatter formatter = new PaceValueFormatter();
        YAxis leftAxis = mBarChart.getAxisLeft();
        // Forces five evenly spaced labels from 0 to the maximum, each formatted as a pace by
        // PaceValueFormatter.
        leftAxis.setLabelCount(5, true);
        leftAxis.setValueFormatter(formatter);
        leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(0f);
        leftAxis.setAxisMinValue(0f);
        // Bars whose pace is above 3600 still get entries, but they rise past this axis maximum.
        leftAxis.setAxisMaxValue((float)max);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.item_line_color));
        leftAxis.setTextColor(getResources().getColor(R.color.gray_323232));
        leftAxis.setTextSize(8f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineWidth(1f);

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals= new ArrayList<BarEntry>();

        //离散
        Iterator<Map.Entry<Integer, Long>> it = paceMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<Integer, Long> entry = it.next();
            // Under 1000 the labels are blank strings, so xVals still has one slot per bar.
            if(mCalcResult.getDistance() >= 1000){
                xVals.add(entry.getKey()+"");
            }else{
                xVals.add("");
            }
            // The key doubles as the x index; keys run from 0 upward without gaps, so index n
            // lines up with position n in xVals.
            yVals.add(new BarEntry(entry.getValue(), entry.getKey()));
        }

        BarDataSet barDataSet = new BarDataSet(yVals, "");
        barDataSet.setDrawValues(false);
        // Colours are taken by position, so the first bar gets the first colour in colors, and so
        // on.
        barDataSet.setColors(colors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(barDataSet);

        BarData barData = new BarData(xVals, dataSets);

        mBarChart.setData(barData);

    }

    /**
     * Builds paceMap from the truncated distance number of each statistic. Missing keys become
     * zero-pace placeholders, the highest and lowest pace get highlight colours, and zeros pad the
     * map out to keys 0 through 14.
     */
    private void fillPaceData(List<TrackStatistics> s){
        paceMap = new TreeMap<Integer, Long>(new PaceKeyComparator());
        float minSpeed = Float.MAX_VALUE, maxSpeed = Float.MIN_VALUE;
        int minIndex = 0, maxIndex = 0;
        int i = 0;
        int keyPreviou = -1;
        // The last element of s is never added to the map.
        while(i < s.size() - 1){
            TrackStatistics statis = s.get(i);
            int key = (int)statis.getDistanceNumber();

            //in case of not continous distance, e.g 1, 3
            while(keyPreviou < key - 1){
                paceMap.put(keyPreviou + 1, 0L);
                colors.add(Color.parseColor("#26000000"));
                keyPreviou ++;
            }
            paceMap.put((int)statis.getDistanceNumber(), statis.getPaceSpeed());
            colors.add(Color.parseColor("#26000000"));

            // The keys recorded for the highest and lowest raw pace let the colour at those
            // positions be replaced below.
            if(statis.getPaceSpeed() > maxSpeed){
                maxIndex = key;
                maxSpeed = statis.getPaceSpeed();
            }
            if(statis.getPaceSpeed() < minSpeed){
                minIndex = key;
                minSpeed = statis.getPaceSpeed();
            }

            keyPreviou = key;
            i ++;

        }
        // When the loop ran zero times, or the same key holds both extremes, no bar is
        // highlighted.
        if(maxIndex != minIndex){
            // The key serves as the colour position, which matches because every key from 0 upward
            // got exactly one colour, in order.
            colors.set(maxIndex, Color.parseColor("#ff00c555"));
            colors.set(minIndex, Color.parseColor("#fffd4d4d"));

        }

        //pad the chart up to 15 kilometers
        int lastDistance = keyPreviou + 1;
        while(lastDistance <= 14){
            paceMap.put(lastDistance, 0L);
            colors.add(Color.parseColor("#26000000"));
            lastDistance ++;
        }

    }

    /**
     * Returns the largest pace that is not above 3600, for use as the bar axis maximum. Values
     * above 3600 are skipped, so 0, 300 and 4000 give 300; padded entries hold 0, so the result is
     * at least 0 whenever the map has any entry.
     */
    private long findMaxPace(){
        long max = -1;

        // paces above 3600 are ignored
        Iterator<Map.Entry<Integer, Long>> iterator = paceMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<Integer, Long> entry = iterator.next();
            if(entry.getValue() > max && entry.getValue() <= 3600){
                max = entry.getValue();
            }
        }


        return max;
    }

    private void showLineChart() {


        // Stays null when the query throws, which sends control to the empty-chart branch.
        List<Waypoint> wpList = null;

        try{
            QueryBuilder<Waypoint> qb = DatabaseManager.getDaoSessionInstance(
                    App.Instance().getApplicationContext()).getWaypointDao().queryBuilder();

            // Selects this track's waypoints whose Status is null or not 1, in ascending time
            // order, so the first and last elements bound the elapsed time.
            qb.where(WaypointDao.Properties.TrackId.eq(mTrack.getTrackId())).
                    whereOr(WaypointDao.Properties.Status.isNull(), WaypointDao.Properties.Status.notEq(1));
            qb.orderAsc(WaypointDao.Properties.Time);

            wpList = qb.list();
        }catch(Exception e){
            e.printStackTrace();
        }
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();

        // A failed query, one or no waypoint, or a track under 1000 gives a chart with no entries
        // and no left-axis labels.
        if(wpList == null || wpList.size() <= 1 || mCalcResult.getDistance() < 1000){
            // no altitude changed data

            //hide left Y labels
            YAxis yAxis = mLineChart.getAxisLeft();
            yAxis.setDrawLabels(false);

            //fill dummy data
            LineDataSet dataset = new LineDataSet(yVals, "DataSet 1");

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(dataset); // add the datasets

            LineData data = new LineData(xVals, dataSets);
            mLineChart.setData(data);

        }else{
            //fill data
            long sampleStep = wpList.size() / sampleCount;
            if(sampleStep <= 0)
                sampleStep = 1;

            //取采样点
            for(int i = 0; i < wpList.size();){
                Waypoint pt = wpList.get(i);
                if(pt != null){
                    // The x index is the running count of points, so entries are evenly spaced
                    // whatever the time gap between waypoints.
                    yVals.add(new Entry(pt.getAltitude().floatValue(), yVals.size()));
                    i += sampleStep;
                }

            }
            //手动加上最后一个点
            Waypoint endWp = wpList.get(wpList.size() - 1);
            yVals.add(new Entry(endWp.getAltitude().floatValue(), yVals.size()));



            //添加X轴坐标,同时设置显示规则,防止 摆的过满.
            int xValues = yVals.size() / 4 + 1;
            for(int i = 0; i < yVals.size();i++){
                if(mCalcResult.getDistance() >= 1000){
                    xVals.add(i + "");
                }else{
                    xVals.add("");
                }

            }

            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setLabelsToSkip(xValues);
            // The gap between the first and last waypoint times, divided by 60000, then by 4, plus
            // 1; a gap of 7200000 gives 120 / 4 + 1 = 31.
            long totalTimeInMinutes = (endWp.getTime() - wpList.get(0).getTime()) / 60000 / 4 + 1;
            // Each label reads index times numerator divided by denominator; in that example the
            // label at index 33 reads 33 * 31 / 32 = 31 under integer division.
            xAxis.setValueFormatter(new ScaledXValueFormatter(totalTimeInMinutes, xValues));


            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
            set1.setDrawCircles(false);
            set1.setColor(Color.parseColor("#ff00c555"));
            set1.setLineWidth(3f);
            set1.setDrawCubic(true);
            set1.setCubicIntensity(0.4f);

            set1.setDrawValues(false);
            set1.setDrawFilled(true);
            // The gradient drawable fill is used from SDK 18 upward; older devices get a flat fill
            // colour.
            if(Utils.getSDKInt() >= 18)
                set1.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_green));
            else
                set1.setFillColor(Color.parseColor("#ff7ee2a9"));

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(xVals, dataSets);

            // set data
            mLineChart.setData(data);

        }
    }

    /**
     * 线性x轴 时间
     *
     */
    public class ScaledXValueFormatter implements XAxisValueFormatter{
        /**
         * 分子
         */
        private long numerator;

        /**
         * 分母
         */
        private int denominator;



        /**
         * The numerator is derived from elapsed time, and the denominator is the labels-to-skip
         * value from showLineChart.
         */
        public ScaledXValueFormatter(long numerator, int denominator){
            this.numerator = numerator;
            this.denominator = denominator;

        }
        @Override
        public String getXValue(String value, int index, ViewPortHandler viewPortHandler) {
            String heightValue = "";
            try{
                // value comes from xVals, which holds integer indices; a non-numeric value such as
                // an empty string throws here, and the caught exception leaves the label blank.
                String timeVal = "" + Long.valueOf(value) * numerator / denominator;
                heightValue = timeVal;
            }catch(Exception e){

            }

            return heightValue;
        }
    }

    /**
     * 速度标签
     *
     */
    public class PaceValueFormatter implements YAxisValueFormatter{
        @Override
        public String getFormattedValue(float value, YAxis yAxis) {

            // Axis values are truncated to long before formatting, so fractional paces lose their
            // fraction.
            return TimeUtils.formatSpeedPace((long)value, false);
        }
    }

    /**
     * 比较泛型
     *
     */
    public class PaceKeyComparator implements Comparator<Integer>{

        @Override
        public int compare(Integer lhs, Integer rhs) {
            // Ascending natural order keeps paceMap iteration in kilometre order, aligned with the
            // colour list.
            return lhs.compareTo(rhs);
        }
    }
}
