/*
 * Injects the comments screen's five views from source into CommentsSherlockActivity's fields by
 * resource id, sends clicks on the send label to comment, and nulls those fields again on reset.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvitia.sports.R;

/**
 * Class that injects views to subClass of {@link CommentsSherlockActivity},
 * mainly used by {@link ButterKnife}
 * 
 */
public class CommentsSherlockActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final CommentsSherlockActivity target,
			Object source) {
		View view;
		
		// The description string names the field, and for tv_comment also the method, in
		// ButterKnife's error for a missing required view.
		view = finder.findRequiredView(source, R.id.rl_input,
				"field 'mRlInput'");
		target.mRlInput = (RelativeLayout) view;
		
		view = finder.findRequiredView(source, R.id.commentListView,
				"field 'listView'");
		target.listView = (PullToRefreshListView) view;
		
		view = finder.findRequiredView(source, R.id.txt_comment,
				"field 'txtComment'");
		target.txtComment = (EditText) view;
		
		view = finder.findRequiredView(source, R.id.tv_comment,
				"field 'tvComment' and method 'comment'");
		target.tvComment = (TextView) view;
		// The clicked view is cast back to TextView and passed to target.comment, so tapping the
		// label posts the typed text.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				target.comment((TextView) v);
			}
		});
		
		view = finder.findRequiredView(source, R.id.vs_empty,
				"field 'mVsEmpty'");
		target.mVsEmpty = (ViewStub) view;

	}

	/**
	 * Clears each field set by inject; the click listener stays attached to the view.
	 */
	public static void reset(CommentsSherlockActivity target) {
		target.mRlInput = null;
		target.listView = null;
		target.txtComment = null;
		target.tvComment = null;
		target.mVsEmpty = null;
	}
}
