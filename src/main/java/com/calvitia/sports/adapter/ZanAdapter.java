/*
 * Shows one avatar per user from a list of BaseUserEntity passed to the constructor, which the
 * adapter keeps and reads directly. Each row is a zan_item view reused through a ViewHolder.
 * Binding a row only hands the user's avatar URL to the image loader.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.BaseUserEntity;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.views.CircleImageView;

import java.util.List;

public class ZanAdapter extends BaseAdapter {

	private List<BaseUserEntity> userEntities;
	private Context mContext;
	LayoutInflater mInflater;

	public ZanAdapter(List<BaseUserEntity> userEntities, Context ctx) {
		this.userEntities = userEntities;
		this.mContext = ctx;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return userEntities != null ? userEntities.size() : 0;
	}

	@Override
	public BaseUserEntity getItem(int i) {
		return userEntities != null ? userEntities.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		
		// The position serves as the item id.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		 ViewHolder holder;
	        if (view != null) {
	            holder = (ViewHolder)view.getTag();
	        } else {
	        	view = mInflater.inflate(R.layout.zan_item, parent, false);
	            holder = new ViewHolder(view);
	            view.setTag(holder);
	        }
	        BaseUserEntity entity = this.getItem(position);
	        // Every bind starts a load into the holder's image view with the default user picture
	        // given to DisplayOptionGenerator, so a recycled row is pointed at the current user's
	        // avatar.
	        ImageLoader.getInstance().displayImage(entity.getAvatarUrl(), holder.mIvAvatar, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
		return view;
	}
	
	class ViewHolder {
		 
		@InjectView(R.id.iv_avatar)
	    CircleImageView mIvAvatar;
		
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

	}

}
