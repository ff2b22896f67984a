/*
 * Shows the user's medals in a two-column grid with pull-to-refresh and no load-more. A refresh is
 * triggered as soon as the screen is created. HonorRefreshListener and HonorResponseHandler both
 * hold this activity, and the honors list backs the adapter. Each cell shows the earned or
 * not-earned icon, depending on the medal's status.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetHonorDataRet.SimpleHonorEntity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.ImageSizeUtils;

import java.util.ArrayList;
import java.util.List;

public class HonorActivity extends BaseActivity  {
	
	/**
	 * Static, so it is built once and shared by every instance.
	 */
	private static DisplayImageOptions imageOptions = ImageSizeUtils.getMomentsImageOptions();
	
	XRecyclerView recyclerView;
	HonorAdapter adapter;
	
	List<SimpleHonorEntity> honors = new ArrayList<SimpleHonorEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_honor);
		initRecyclerView();
		// Starts the first load by running the header refresh at startup.
		recyclerView.headerViewRefresh();
	}
	
	private void initRecyclerView() {
		initHeadBarRes(View.VISIBLE, R.string.honor_title , View.GONE);
		recyclerView = (XRecyclerView) this.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		recyclerView.setPullRefreshEnabled(true);
		recyclerView.setLoadingMoreEnabled(false);
		recyclerView.setLoadingListener(new HonorRefreshListener(this));
		adapter = new HonorAdapter();
		recyclerView.setAdapter(adapter);
	}
	
	final void requestHonorData() {
		// The handler receives the server reply with this activity; 0 is passed as the first
		// argument.
		ApiRequests.requestHonorData(0, new HonorResponseHandler(this));
	}
	
	class HonorAdapter extends RecyclerView.Adapter<HonorAdapter.HonorViewHolder> {
		final HonorActivity activity = HonorActivity.this;

		@Override
		public HonorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with the application context and no parent.
			View view = View.inflate(getApplicationContext(), R.layout.honor_list_item, null);
			HonorViewHolder viewHolder = new HonorViewHolder(view);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(HonorViewHolder holder, int position) {
			SimpleHonorEntity honorEntity = honors.get(position);
			// Status above 0 uses the earned icon; zero or negative uses the not-earned icon, so
			// every status gets an icon.
			if (honorEntity.getStatus() > 0) {//获得
				ImageLoader.getInstance().displayImage(honorEntity.getGet_icon(), holder.medalIcon, imageOptions);
			} else if (honorEntity.getStatus() <= 0) {//未获得
				ImageLoader.getInstance().displayImage(honorEntity.getNot_get_icon(), holder.medalIcon, imageOptions);
			}
			// A new listener is made on each bind, carrying this adapter and the entity for this
			// position.
			holder.itemView.setOnClickListener(new HonorItemClickListener(this, honorEntity));
		}

		@Override
		public int getItemCount() {
			return honors.size();
		}
		
		class HonorViewHolder extends RecyclerView.ViewHolder {

			ImageView medalIcon;
			View itemView;

			public HonorViewHolder(final View itemView) {
				super(itemView);
				this.itemView = itemView;
				medalIcon = (ImageView) itemView.findViewById(R.id.iv_medal);
			}
		}
	}
}
