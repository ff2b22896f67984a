/*
 * Lists users as rows of avatar and screen name, in one of two modes chosen by type. Type 0 hides
 * the button and only displays users; any other value shows a follow button whose icon and request
 * follow the user's followed flag. In both modes, tapping the row opens the user's profile. The
 * list is raw and its items are cast to BaseUserEntity, so every element must be one.
 */
package com.calvitia.sports.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.ProfileSherlockActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.domain.releation.ReleationServices;
import com.calvitia.sports.entity.BaseUserEntity;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.views.CircleImageView;

import java.util.List;

public class UserCenterAdapter extends BaseAdapter {
	
	private Activity mContext;
	/**
	 * 0 means display-only rows; any other value enables the follow button.
	 */
	private int type;

	@SuppressWarnings("rawtypes")
	private List list;
	
	
	public UserCenterAdapter(Activity context,int type) {
		super();
		this.mContext = context;
		this.type = type;
	}
	
	public Context getmContext() {
		return mContext;
	}
	
	public void setmContext( Activity mContext) {
		this.mContext = mContext;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	@SuppressWarnings("rawtypes")
	public List getList() {
		return list;
	}
	
	
	
	@SuppressWarnings("rawtypes")
	public void setList(List list) {
		this.list = list;
	}


	@SuppressWarnings("unchecked")
	public void addList(@SuppressWarnings("rawtypes") List list){
		// Items are appended only when a list is already set, and that list must accept add; with
		// no list the new items are dropped.
		if (this.list != null){
			for(Object obj : list){
				this.list.add(obj);
			}
		}
			
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// Positions past the end give null instead of throwing, and the click and bind code check
		// for that null.
		return list != null &&  list.size() > i ? list.get(i) : null;
	}
	
	

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
	      final ViewHolder holder;
	        if (view != null) {
	            holder = (ViewHolder)view.getTag();
	        } else {
	        	// Inflating against the parent without attaching gives the row the parent's layout
	        	// parameters.
	        	view = LayoutInflater.from(mContext).inflate(R.layout.person_layout , viewGroup, false);
	            holder = new ViewHolder(view);
	            view.setTag(holder);
	        }
	        
	        // The listener is attached again on every bind so it reads the current position, not
	        // the position the recycled row first had.
	        holder.rlPersonItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BaseUserEntity userEntity = (BaseUserEntity)getItem(i);
					if (userEntity != null){
						Intent intent = new Intent(mContext, ProfileSherlockActivity.class);
						intent.putExtra("UserId", userEntity.getDigitalId());
						mContext.startActivity(intent);
					}
				}
			});
	        
	        if (type == 0){
	        	 BaseUserEntity userEntity = (BaseUserEntity)getItem(i);
	        	 
		         if (userEntity != null){
		        	 String avatarUrl = userEntity.getAvatarUrl();
		        	 Log.d("", "avatarUrl="+avatarUrl);
		        	 if (avatarUrl == null || avatarUrl.equals("")){
		        		 holder.avatorImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_default_userphoto_78));
		        	 }else{
		        		 ImageLoader.getInstance().displayImage(avatarUrl,holder.avatorImageView, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
		        	 }
		         	holder.nameTV.setText(userEntity.getScreenName());
		        	 
		         }
		         
		         // In this mode the button stays hidden; the other branch makes it visible again
		         // on each bind.
		         holder.button.setVisibility(View.GONE);
	        }else {
	        	
	        	final BaseUserEntity userEntity = (BaseUserEntity)getItem(i);
	        	if (userEntity != null ){
		        	 String avatarUrl = userEntity.getAvatarUrl();
			         if (avatarUrl == null || avatarUrl.equals("")){
			        	 holder.avatorImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_default_userphoto_78));
			         }else{
			        	 ImageLoader.getInstance().displayImage(avatarUrl,holder.avatorImageView, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
			         }
		       	  
		       	holder.nameTV.setText(userEntity.getScreenName());
	        	}
	        	
	        	// The icon follows the entity's own followed flag, so it survives recycling
	        	// without a separate record.
	        	if(userEntity != null && userEntity.isFollowed()){
	        		holder.button.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selector_attention));
	        	}else{

	        		holder.button.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selector_follow));
	        	}
	         	holder.button.setVisibility(View.VISIBLE);
	         	// The tag records which entity the button currently shows, for the check in
	         	// onSuccess.
	         	holder.button.setTag(userEntity);
	         	holder.button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// Asks for the opposite of the current state: follow when not followed,
						// unfollow when followed.
						ReleationServices.followOrUnfollow(userEntity.getDigitalId(), 
								!userEntity.isFollowed(),
								new PaopaoResponseHandler(){

									@Override
									public void onSuccess(BaseResponseInfo response) {
										// The entity flag flips even if the row has since been
										// rebound to another user, so the next bind shows the new
										// state; the icon changes only while the button still
										// shows this entity.
										userEntity.setFollowed(!userEntity.isFollowed());
										if (holder.button.getTag() != userEntity) {
											return;
										}
										if(userEntity.isFollowed()){
											holder.button.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selector_attention));
										}else{
											holder.button.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selector_follow));
										}
									}

									@Override
									public void onError(BaseResponseInfo response) {
										// On failure the flag and the icon are both left
										// unchanged.
										Toast.makeText(mContext, "Error", Toast.LENGTH_LONG).show();
									}

									@Override
									public void onFinish() {
										
									}
								
						});
						
					}
				});
	        
	        }
		return view;
	}
	

	static class ViewHolder {
        
		@InjectView(R.id.textView)
		TextView nameTV;
		
		@InjectView(R.id.imageView)
		CircleImageView avatorImageView;
		
		@InjectView(R.id.button)
		ImageView button;
		
		@InjectView(R.id.rl_person_item)
		RelativeLayout rlPersonItem;
		
		ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

		
	}
}
