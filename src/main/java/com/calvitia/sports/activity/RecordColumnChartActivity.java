/*
 * Draws a month of running distance or pedometer steps as a bar chart, chosen by the integer
 * intent extra, where 1 means running and anything else means steps. onCreate reads the record,
 * builds views and axes, then loadChart fills dayTotals with one zero-seeded total per month day.
 * Those totals feed the max-value helpers, which round the top of the Y axis up to the next 500 m
 * or 1000 step step. The same totals become one bar per day, so dayTotals must be filled before
 * any max or count helper runs.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.calvitia.sports.PedometerRecord;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.data.PedometerHistoryEntity;
import com.calvitia.sports.data.RunRecordHistoryEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.ShareHelper;
import com.calvitia.sports.utils.TimeUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RecordColumnChartActivity extends BaseActivity implements View.OnClickListener{


    private BarChart chart;
    /**
     * Holds either the running or the pedometer history object; every read casts it by chartType,
     * so the two must agree.
     */
    private Serializable record;
    private TextView monthSummary; //当月总计，平均/日
    private int chartType;  //1表示跑步

    /**
     * Day key to that day's summed metres or steps, sorted ascending; rebuilt by loadRunDistances
     * or countIdleDays and then read by the max helpers and bar builders.
     */
    private Map<Integer, Float> dayTotals;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_columnchart);
        // A missing extra defaults to 1, the running chart.
        chartType = getIntent().getIntExtra("intent_column_chart_type", 1);
        if(chartType == 1) {
            record = (RunRecordHistoryEntity)getIntent().getSerializableExtra("intent_column_chart_record");
        } else {
            record = (PedometerHistoryEntity)getIntent().getSerializableExtra("intent_column_chart_record");
        }
        // initViews must run first because it assigns chart and monthSummary, which loadChart then
        // fills.
        initViews();
        loadChart();
    }

    private void initViews() {
        TextView nickTV = (TextView)findViewById(R.id.tv_user_nick);
        TextView monthTV = (TextView)findViewById(R.id.record_month);
        TextView yearTV = (TextView)findViewById(R.id.record_year);
        monthSummary = (TextView)findViewById(R.id.tv_month_summary);
        TextView recordUnit = (TextView)findViewById(R.id.tv_record_unit);
        TextView chartTypeTV = (TextView)findViewById(R.id.tv_chart_type);

        chart = (BarChart)findViewById(R.id.chart);
        initChart();

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);

        ProfileUserEntity profileUserEntity = UserManager2.getInstance().getCurrentUser();
        if (profileUserEntity != null) {
            nickTV.setText(profileUserEntity.getScreenName());
        }
        // Year and month labels both come from the record's history timestamp, not the current
        // date.
        yearTV.setText(DateFormat.format("yyyy", getHistoryTime()).toString());
        monthTV.setText(DateFormat.format("MM", getHistoryTime()).toString());
        // Running shows the month's total distance here at once; for steps the layout's labels are
        // changed and the daily average is written later by loadPedometerChart.
        if(chartType == 1) {
            float totalDistance = ((RunRecordHistoryEntity)record).getTotalDistance();
            String distStr = TimeUtils.formatTotalDistance(totalDistance);
            monthSummary.setText(distStr);
        } else {
            chartTypeTV.setText("平均每天步数");
            recordUnit.setText("步");
        }
    }

    /**
     * Touch is disabled and the right axis hidden, so the chart is display-only with a single left
     * value axis configured later per chart type.
     */
    private void initChart() {
        chart.setDescription("");
        chart.setDrawGridBackground(true);
        chart.getLegend().setEnabled(false); // Hide the legend
        chart.setGridBackgroundColor(getResources().getColor(R.color.chart_grid_bg));
        chart.setBackgroundColor(getResources().getColor(R.color.chart_grid_bg));
        chart.setTouchEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setAxisMinValue(0);
        xAxis.setAxisLineColor(getResources().getColor(R.color.chart_line));
        xAxis.setTextSize(10f);
        xAxis.setAxisLineWidth(1.2f);
        xAxis.setTextColor(getResources().getColor(R.color.white));
        chart.getAxisRight().setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_share:
                share();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the back and share buttons as a list, together with the root_chart view and share
     * text, to ShareHelper's platform chooser.
     */
    private void share() {
        List<View> doNotHideViews = new ArrayList<View>();
        doNotHideViews.add(findViewById(R.id.iv_back));
        doNotHideViews.add(findViewById(R.id.tv_share));


        ShareHelper.getInstance().openChoosePlatform(this,
                findViewById(R.id.root_chart), doNotHideViews, "",
                "@示例应用," + getString(R.string.share_daily_content), "", "", false);

    }

    private void loadChart() {
        if(chartType == 1) {
            loadRunningChart();
        } else {
            loadPedometerChart();
        }
    }

    /**
     * Order matters: distances are summed first, then the axis top, tick count and label count are
     * derived from them.
     */
    private void loadRunningChart() {
        List<Integer> days = TimeUtils.getMonthDays(getHistoryTime());
        loadRunDistances(days);
        float yMax = getRunningMaxValue();
        int yRealCount = getRunningRealYCount(yMax);
        int labelCount = getLabelCount(yRealCount);

        // The tick count picks the label precision; fewer than 8 ticks show one decimal in km.
        DistanceValueFormatter formatter = new DistanceValueFormatter(yRealCount);
        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setLabelCount(labelCount,true);
        leftYAxis.setValueFormatter(formatter);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setSpaceTop(0);
        leftYAxis.setAxisMinValue(0);
        leftYAxis.setAxisMaxValue(yMax);
        leftYAxis.setAxisLineColor(getResources().getColor(R.color.chart_line));
        leftYAxis.setGridColor(getResources().getColor(R.color.chart_line));
        leftYAxis.setTextSize(7f);
        leftYAxis.setAxisLineWidth(1.2f);
        leftYAxis.setTextColor(getResources().getColor(R.color.white));

        // The leading blank makes the label list one longer than the day list; bars use the day
        // key directly as their x index.
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("");
        // Only the first day and multiples of 5 get a label, e.g. days 1..30 show 1, 5, 10, 15,
        // 20, 25, 30 and blanks elsewhere.
        for(int i=0; i < days.size(); i++) {
            if(i==0) {
                xVals.add(""+days.get(i));
            } else if (days.get(i) % 5 == 0) {
                xVals.add(""+days.get(i));
            } else {
                xVals.add("");
            }
        }

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        // TreeMap iteration adds bars in ascending day order, including zero-height bars for days
        // with no runs.
        for(Map.Entry<Integer,Float> entry : dayTotals.entrySet()) {
            yVals.add(new BarEntry(entry.getValue(), entry.getKey()));
        }

        BarDataSet set1 = new BarDataSet(yVals, "");
        set1.setDrawValues(false);
        set1.setColor(getResources().getColor(R.color.chart_column));
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        chart.setData(data);
        chart.animateXY(1000, 1000, Easing.EasingOption.EaseInCubic, Easing.EasingOption.EaseInCubic);
    }

    /**
     * Unlike the running chart, this path sets no animation and computes the daily average itself.
     */
    private void loadPedometerChart() {
        List<Integer> days = TimeUtils.getMonthDays(getHistoryTime());
        int idleDays = countIdleDays(days);
        long totalSteps = ((PedometerHistoryEntity)record).getTotalSteps();
        // Integer division over days with steps, e.g. 45000 steps over 9 such days shows 5000;
        // with no such days it shows 0 to avoid dividing by zero.
        if(idleDays > 0) {
            monthSummary.setText(""+(totalSteps/idleDays));
        } else {
            monthSummary.setText("0");
        }
        float yMax = getPedometerMaxValue();
        int yRealCount = getPedometerRealYCount(yMax);
        int labelCount = getLabelCount(yRealCount);
        StepValueFormatter formatter = new StepValueFormatter();


        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setLabelCount(labelCount,true);
        leftYAxis.setValueFormatter(formatter);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setSpaceTop(0);
        leftYAxis.setAxisMinValue(0);
        leftYAxis.setAxisMaxValue(yMax);
        leftYAxis.setAxisLineColor(getResources().getColor(R.color.chart_line));
        leftYAxis.setGridColor(getResources().getColor(R.color.chart_line));
        leftYAxis.setTextSize(7f);
        leftYAxis.setAxisLineWidth(1.2f);
        leftYAxis.setTextColor(getResources().getColor(R.color.white));

        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("");
        for(int i=0; i < days.size(); i++) {
            if(i==0) {
                xVals.add(""+days.get(i));
            } else if (days.get(i) % 5 == 0) {
                xVals.add(""+days.get(i));
            } else {
                xVals.add("");
            }
        }

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for(Map.Entry<Integer,Float> entry : dayTotals.entrySet()) {
            yVals.add(new BarEntry(entry.getValue(), entry.getKey()));
        }

        BarDataSet set1 = new BarDataSet(yVals, "");
        set1.setDrawValues(false);
        set1.setColor(getResources().getColor(R.color.chart_column));
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        chart.setData(data);
    }

    /**
     * Seeds every day of the month with 0 so days without runs still get a bar and the lookup
     * below finds an entry.
     */
    private void loadRunDistances(List<Integer> monthDays) {
        dayTotals = new TreeMap<Integer, Float>(new IntegerComparator());
        for(Integer i : monthDays) {
            dayTotals.put(i,0f);
        }
        List<Track> tracks = ((RunRecordHistoryEntity)record).getMonthRunRecords();
        for(Track run : tracks) {
            long runLongTime;
            Float distance;
            int day;
            // A run is filed under the day it ended, or the day it started when no end time is
            // set.
            if(run.getEndTime() != null) {
                runLongTime = run.getEndTime();
            } else {
                runLongTime = run.getStartTime();
            }
            day = TimeUtils.getDayIndexFromMonth(runLongTime);
            distance = dayTotals.get(day);
            // 10001 标记的记录不计入距离
            if(run.getDistance() != null && (run.getTemp2() == null || run.getTemp2() != 10001)) {
                distance += run.getDistance();
            }
            dayTotals.put(day, distance);
        }
    }

    /**
     * Also rebuilds dayTotals with each record's steps added to its start day, so the step chart
     * and max helper use it afterwards.
     */
    private int countIdleDays(List<Integer> monthDays) {
        dayTotals = new TreeMap<Integer, Float>(new IntegerComparator());
        for(Integer i : monthDays) {
            dayTotals.put(i,0f);
        }
        List<PedometerRecord> records = ((PedometerHistoryEntity)record).getMonthPedometerRecords();
        int idleDays = 0;
        // A day is counted when a record with steps arrives while that day's total is still zero
        // or less, so each day with steps counts once.
        for(PedometerRecord pr : records) {
            int day = TimeUtils.getDayIndexFromMonth(pr.getStart_time());
            Float stepCount = dayTotals.get(day);
            if(stepCount <= 0 && pr.getStep_count() > 0) {
                idleDays++;
            }
            stepCount += pr.getStep_count();
            dayTotals.put(day, stepCount);
        }
        return idleDays;
    }

    public long getHistoryTime() {
        return chartType == 1 ? ((RunRecordHistoryEntity)record).getHistoryTime() : ((PedometerHistoryEntity)record).getHistoryTime();
    }

    /**
     * Starts at -1 so an all-zero month still ends at one step: 0/500 → 0 → 1 → 500 m.
     */
    public float getRunningMaxValue() {
        float yMax = -1;
        for(Map.Entry<Integer,Float> entry : dayTotals.entrySet()) {
            yMax = entry.getValue() > yMax ? entry.getValue() : yMax;
        }
        // Rounds strictly above the largest day, e.g. 1200 m: 2.4 → 2 → 3 → 1500; an exact 1000 m
        // also becomes 1500.
        yMax = (yMax / 500f);
        yMax = (long)yMax + 1;  //每次递增0.5km=500m
        yMax = yMax * 500;
        return yMax;
    }

    /**
     * Number of 500 m ticks from 0 to yMax inclusive, e.g. 1500 gives 4.
     */
    public int getRunningRealYCount(float yMax) {
        return (int)(yMax / 500f) + 1;
    }

    /**
     * Same rounding in 1000-step units, e.g. 4200 steps: 4.2 → 4 → 5 → 5000; an all-zero month
     * gives 1000.
     */
    public float getPedometerMaxValue() {
        float yMax = -1;
        for(Map.Entry<Integer,Float> entry : dayTotals.entrySet()) {
            yMax = entry.getValue() > yMax ? entry.getValue() : yMax;
        }
        yMax = (yMax / 1000f);
        yMax = (long)yMax + 1;  //每次递增1千步
        yMax = yMax * 1000;
        return yMax;
    }

    public int getPedometerRealYCount(float yMax) {
        return (int)(yMax / 1000f) + 1;
    }

    /**
     * Caps Y labels at 4, e.g. 6 ticks give 4 labels and 3 ticks give 3.
     */
    public int getLabelCount(int realYCount) {
        return realYCount >= 4 ? 4 : realYCount;
    }

    /**
     * Axis values are metres; labels divide by 1000 and append km, e.g. 1500 becomes 1.5 km with
     * the decimal pattern.
     */
    public class DistanceValueFormatter implements YAxisValueFormatter {
        private DecimalFormat formatter;
        public DistanceValueFormatter(int count) {
            if(count < 8) {
                formatter = new DecimalFormat("###,###,###,##0.0");
            } else {
                formatter = new DecimalFormat("###,###,###,##");
            }
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return formatter.format(value / 1000f)+" km";
        }
    }

    /**
     * Labels divide steps by 1000 with no decimals, e.g. 5000 shows 5 followed by the
     * thousand-steps unit.
     */
    public class StepValueFormatter implements YAxisValueFormatter {
        private DecimalFormat formatter;
        public StepValueFormatter() {
            formatter = new DecimalFormat("###,###,###,##");
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return formatter.format(value / 1000f)+"千步";
        }
    }

    /**
     * Natural Integer order, used by the TreeMap so days iterate from lowest to highest.
     */
    public class IntegerComparator implements Comparator<Integer> {

        @Override
        public int compare(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }
    }
}
