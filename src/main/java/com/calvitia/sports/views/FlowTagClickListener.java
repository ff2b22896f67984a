/*
 * Click handler bound to one tag view at one position in a FlowTagLayout. The layout's mode
 * decides whether a click is only reported, toggles a single choice, or toggles one of many. In
 * both choice modes it keeps selectedStates and the views' selected flags in step, and reports the
 * current selection to onItemSelectListener.
 */
package com.calvitia.sports.views;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FlowTagClickListener implements View.OnClickListener {
    final FlowTagLayout layout;
    final View view;
    final int position;

    FlowTagClickListener(FlowTagLayout flowTagLayout, View view, int position) {
        this.layout = flowTagLayout;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (layout.mode == FlowTagLayout.FLOW_TAG_CHECKED_NONE) {
            // A plain click is reported and keeps no selection state.
            if (layout.onItemClickListener != null)
                layout.onItemClickListener.onItemClick(layout, view, position);
        } else if (layout.mode == FlowTagLayout.FLOW_TAG_CHECKED_SINGLE) {
            // Clicking the one selected tag clears it, so single mode can end with nothing
            // selected, reported as an empty list.
            if (layout.selectedStates.get(position)) {
                layout.selectedStates.put(position, false);
                view.setSelected(false);

                if (layout.onItemSelectListener != null) {
                    List<Integer> selectedList = new ArrayList<Integer>();
                    layout.onItemSelectListener.onItemSelect(layout, selectedList);
                }

            } else {
                //update selected item state
                for (int i = 0; i < layout.adapter.getCount(); i++) {
                    layout.selectedStates.put(i, false);
                    layout.getChildAt(i).setSelected(false);
                }
                layout.selectedStates.put(position, true);
                view.setSelected(true);

                if (layout.onItemSelectListener != null) {
                    // Reports a one-element list holding just this position.
                    layout.onItemSelectListener.onItemSelect(layout, Arrays.asList(position));
                }
            }
        } else if (layout.mode == FlowTagLayout.FLOW_TAG_CHECKED_MULTI) {
            // Multi mode flips only the clicked tag and leaves the others as they are.
            if (layout.selectedStates.get(position)) {
                layout.selectedStates.put(position, false);
                view.setSelected(false);
            } else {
                layout.selectedStates.put(position, true);
                view.setSelected(true);
            }

            // Reports the whole selection, scanned in position order; for example, selecting 4
            // after 1 reports [1, 4].
            if (layout.onItemSelectListener != null) {
                List<Integer> selectedList = new ArrayList<Integer>();
                for (int i = 0; i < layout.adapter.getCount(); i++) {
                    if (layout.selectedStates.get(i)) {
                        selectedList.add(i);
                    }
                }
                layout.onItemSelectListener.onItemSelect(layout, selectedList);
            }
        }
    }
}
