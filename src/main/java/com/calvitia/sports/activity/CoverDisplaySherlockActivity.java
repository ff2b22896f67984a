/*
 * Shows one cover image full size in a zoomable PhotoView, loaded from the "cover" extra. The url
 * is skipped when it is empty or "None", and anything from the first "!" onward is cut off before
 * ImageLoader displays it.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.DebugLog;
import com.calvitia.sports.utils.ImageOptions;

import uk.co.senab.photoview.PhotoView;

public class CoverDisplaySherlockActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cover_display);
		
		initHeadBarRes(View.VISIBLE, R.string.cover_photo,View.GONE);
		PhotoView cover = (PhotoView) findViewById(R.id.iv_cover);
		
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        if (data != null) {
        	String coverUrl = data.getString("cover");
        	if(!TextUtils.isEmpty(coverUrl) && !"None".equals(coverUrl)){
        		// For example, "a/b.jpg!small" becomes "a/b.jpg"; a url without "!" is used
        		// unchanged.
        		if (coverUrl.contains("!")) {
        			coverUrl = coverUrl.substring(0, coverUrl.indexOf("!"));
        			DebugLog.d("avatar url = " + coverUrl);
				}
        		
        		ImageLoader.getInstance().displayImage(coverUrl, cover, ImageOptions.getDefaultDisplayOption());
        	}
        }
	}
}
