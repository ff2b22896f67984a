/*
 * Builds a pager of WatermarkFragment pages, one per JSON watermark item, all sharing the same
 * track and title. The constructor reorders the caller's array in place by each item's integer
 * sort field. Only after that does it fix the page count, so each position passed to getItem
 * matches the sorted order.
 */
package com.calvitia.sports.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.Track;
import com.calvitia.sports.fragments.WatermarkFragment;

/**
 * 水印和背景图的Adapter
 */
public class WatermarkFragmentAdapter extends FragmentPagerAdapter {

    private Track track;//跑步轨迹
    private JSONArray items;//水印数组
    /**
     * Set only after sorting finishes, so if sorting throws, the count stays 0 and the pager shows
     * no pages.
     */
    private int count = 0;
    private String title = "";

    public WatermarkFragmentAdapter(FragmentManager fm, Track track, JSONArray items, String title) {
        super(fm);
        this.track = track;
        this.items = items;
        this.title = title;
        sortItems(items);
    }

    /**
     * 根据sort排序
     * @param items 要排序的array
     */
    private void sortItems(JSONArray items) {
        try {
            // This is a bubble sort, ascending by sort, and equal values keep their order.
            // fastjson's getIntValue reads a missing sort as 0. Example: sort values 3,1,2 become
            // 1,3,2 and then 1,2,3 within the first pass.
            for (int i = 0; i < items.size(); i++) {
                for (int j = 0; j < items.size() - i - 1; j++) {
                    JSONObject item1 = items.getJSONObject(j);
                    JSONObject item2 = items.getJSONObject(j + 1);
                    if (item1.getIntValue("sort") > item2.getIntValue("sort")) {
                        items.set(j, item2);
                        items.set(j + 1, item1);
                    }
                }
            }
            count = items.size();
            // Tells the attached pager that the count changed from its initial 0.
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onPageChanged(int position) {
    }

    @Override
    public WatermarkFragment getItem(int position) {
        return WatermarkFragment.newInstance(position, track, itemAt(position), title);
    }

    private JSONObject itemAt(int position) {
        return (JSONObject)items.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
