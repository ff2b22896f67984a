/*
 * Pages through photos in a CoverRevealViewPager, starting at the "position" extra, and lets the
 * user delete the photo on screen after confirming. The photos come from the "selectedPhoto" path
 * list when it has entries, otherwise from GalleryManager's picture list. The header shows the
 * page as "current/total", and a page change listener is attached to the pager.
 */
package com.calvitia.sports.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.adapter.CoverRevealAdapter;
import com.calvitia.sports.manager.GalleryManager;
import com.calvitia.sports.widget.CoverRevealViewPager;
import com.calvitia.sports.widget.CustomGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CoverRevealActivity extends BaseSherlockFragmentActivity{
	
	private static final String TAG = "CoverRevealActivity";
	CoverRevealViewPager viewPager;
	List<String> selectedPaths;
	ArrayList<CustomGallery> galleries=new ArrayList<CustomGallery>();
	TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cover_reveal);
		
		initViews();
		
		selectedPaths = getIntent().getStringArrayListExtra("selectedPhoto");
		if(selectedPaths != null && selectedPaths.size() > 0){
			for(String path : selectedPaths){
				CustomGallery g = new CustomGallery();
				g.imagePath = path;
				galleries.add(g);
			}
		}else{
			// An absent or empty "selectedPhoto" list falls back to the shared picture list.
			galleries = GalleryManager.getInstance().getPictureList();
		}
		
		int position = getIntent().getIntExtra("position",0);
		// The zero-based position is shown one-based: position 0 of 3 photos gives "1/3".
		titleText.setText(String.format(Locale.getDefault(), "%d/%d", position+1, galleries.size()));
		CoverRevealAdapter adapter = new CoverRevealAdapter(getSupportFragmentManager());
		adapter.setPhotoAddress(galleries);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new CoverPageChangeListener(this));
		viewPager.setCurrentItem(position);
	}
	
	private void initViews(){
		initHeadBar(View.VISIBLE, "", View.VISIBLE);
		titleText = (TextView)findViewById(R.id.headbar_title);
		setRightBtnBackground(R.drawable.icon_headbar_delete);
		viewPager = (CoverRevealViewPager)findViewById(R.id.viewpager);
	}
	
	@Override
	protected void onLeftBtnClick() {
		super.onLeftBtnClick();
		onPictureDelete();
	}
	
	/**
	 * 删除图片
	 */
	public void onPictureDelete(){
		int index = viewPager.getCurrentItem();
		// The dialog is shown only when there are photos; the confirm listener receives the page
		// index that was read before the dialog opened.
		if(galleries.size() != 0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("确定要删除吗？");
			builder.setPositiveButton("确定", new CoverDeleteClickListener(this, index));
			builder.setNegativeButton("取消", new CoverCancelClickListener(this));
			builder.show();
		}
	}
	
	
}
