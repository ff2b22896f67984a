package com.calvitia.sports.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * The history tree list (IphoneTreeView) inside the pull-to-refresh frame.
 */
public class PullToRefreshIphoneTreeView extends PullToRefreshAdapterViewBase<IphoneTreeView> {

	public PullToRefreshIphoneTreeView(Context context) {
		super(context);
	}

	public PullToRefreshIphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected IphoneTreeView createRefreshableView(Context context, AttributeSet attrs) {
		IphoneTreeView treeView = new IphoneTreeView(context, attrs);
		treeView.setId(android.view.View.NO_ID);
		return treeView;
	}
}
