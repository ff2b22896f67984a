/*
 * Stand-in for the WheelView library's ArrayWheelAdapter: shows each item of the wheel's data as
 * its text. Replaces com.wx.wheelview.adapter.ArrayWheelAdapter.
 */
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(Context context) {
    }

    public String getText(T item) {
        return String.valueOf(item);
    }
}
