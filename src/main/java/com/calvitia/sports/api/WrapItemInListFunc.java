/*
 * Wraps each HotRecordItem in a new one-element ArrayList, which is the list shape
 * PostHotAreaWalkDataCall accepts.
 */
package com.calvitia.sports.api;

import com.calvitia.sports.entity.HotAreaDataRet;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class WrapItemInListFunc implements Func1<HotAreaDataRet.HotRecordItem, List<HotAreaDataRet.HotRecordItem>> {
    @Override
    public List<HotAreaDataRet.HotRecordItem> call(HotAreaDataRet.HotRecordItem item) {
        // A fresh list is built per call, so callers never share each other's lists.
        List<HotAreaDataRet.HotRecordItem> items = new ArrayList<HotAreaDataRet.HotRecordItem>();
        items.add(item);
        return items;
    }
}
