/*
 * Gives subclasses of this adapter a way to feed a FancyCoverFlow. getView is final: subclasses
 * supply only the bare item view through getCoverFlowItem. This class wraps that view in a
 * FancyCoverFlowItemWrapper and copies the flow's reflection settings onto it. The parent is cast
 * to FancyCoverFlow, so the adapter works only inside one.
 */
package com.calvitia.sports.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class CoverFlowAdapter extends BaseAdapter {
	public abstract View getCoverFlowItem(int position, View reusableView,
			ViewGroup parent);

	@Override
	public final View getView(int position, View reusableView,
			ViewGroup parent) {
		FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) parent;
		View coverFlowItem = null;

		final FancyCoverFlowItemWrapper itemWrapper;
		// A recycled view is always a wrapper from an earlier call. Its single child is passed
		// back to the subclass for reuse, and the wrapper is emptied so it never holds two items.
		if (reusableView != null) {
			itemWrapper = (FancyCoverFlowItemWrapper) reusableView;
			coverFlowItem = itemWrapper.getChildAt(0);
			itemWrapper.removeAllViews();
		} else {
			itemWrapper = new FancyCoverFlowItemWrapper(parent.getContext());
		}

		// Delegate the cover flow item image creation to the user
		coverFlowItem = getCoverFlowItem(position, coverFlowItem, parent);
		if (coverFlowItem == null)
			throw new NullPointerException(
					"getCoverFlowItem() was expected to return a view, but null was returned.");

		final boolean reflectionEnabled = fancyCoverFlow.isReflectionEnabled();
		itemWrapper.setReflectionEnabled(reflectionEnabled);
		// Gap and ratio are copied only when reflection is on; otherwise the wrapper keeps
		// whatever values it had before.
		if (reflectionEnabled) {
			itemWrapper.setReflectionGap(fancyCoverFlow.getReflectionGap());
			itemWrapper.setReflectionRatio(fancyCoverFlow.getReflectionRatio());
		}
		itemWrapper.addView(coverFlowItem);
		// The wrapper takes the item's layout params so the flow sizes it as it would the item.
		itemWrapper.setLayoutParams(coverFlowItem.getLayoutParams());

		return itemWrapper;
	}

}
