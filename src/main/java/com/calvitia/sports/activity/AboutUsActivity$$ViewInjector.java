package com.calvitia.sports.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

/**
 * Class that injects views to subClass of {@link AboutUsActivity},
 * mainly used by {@link ButterKnife}
 * 
 */
public class AboutUsActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, AboutUsActivity target,
			Object source) {
		View view;
		
		// A required lookup, so a layout without tv_version fails here instead of leaving
		// mTvVersion null.
		view = finder.findRequiredView(source, R.id.tv_version,
				"field 'mTvVersion'");
		target.mTvVersion = (TextView) view;
	}

	/**
	 * Clears the injected reference so the view is no longer held.
	 */
	public static void reset(AboutUsActivity target) {
		target.mTvVersion = null;
	}
}
