/*
 * Binds a list of friends from another service to list rows, each showing an avatar, a screen name
 * and an action button chosen by the friend's relation type. Type 0 hides the button, type 1 turns
 * it into a follow button, and type 2 turns it into a link to the friend's profile. A successful
 * follow adds the friend's id to a set the adapter keeps for its whole life, then redraws the list
 * so the row's icon changes. Until setFriendsList supplies a list the adapter reports no rows, and
 * replacing the list does not clear the set of followed ids.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.ProfileSherlockActivity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.domain.releation.ReleationServices;
import com.calvitia.sports.entity.FriendEntity;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.views.CircleImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThirdpartFriendsAdapter extends BaseAdapter {
	
	private Context context;
	private List<FriendEntity> friendsList;
	/**
	 * Ids of friends followed from this adapter, stored through String.valueOf so lookups match
	 * whatever type getDid returns; entries are only ever added.
	 */
	private final Set<String> followedDids = new HashSet<String>();
	
	
	public ThirdpartFriendsAdapter(Context context) {
		super();
		this.context = context;
	}
	
	public List<FriendEntity> getFriendsList() {
		return friendsList;
	}
	
	public void setFriendsList(List<FriendEntity> friendsList) {
		this.friendsList = friendsList;
	}
	
	public Context getContext() {
		return context;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return friendsList == null ? 0 : friendsList.size();
	}

	@Override
	public FriendEntity getItem(int position) {
		return friendsList.get(position);
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		// The list view only asks for positions below getCount, so friendsList is non-null
		// whenever this runs.
		final FriendEntity friend = getItem(i);
		final String avatarUrl =friend.getProfileImageUrl();
		final ViewHolder holder;
		// The three views are inflated and looked up only for a fresh row; a recycled row brings
		// its holder back through the view tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.thirdpart_friend_item, null);
			holder.mTvNickname = (TextView) view.findViewById(R.id.nickName);
			holder.mIvCover = (CircleImageView) view.findViewById(R.id.iv_avatar);
			holder.followButton = (ImageButton ) view.findViewById(R.id.button);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		//显示头像
		if (!TextUtils.isEmpty(avatarUrl)) {
			// A null or empty URL skips the image loader and sets the default picture directly;
			// otherwise the same drawable is handed to DisplayOptionGenerator for the load.
			ImageLoader.getInstance().displayImage(avatarUrl, holder.mIvCover, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
		} else {
			holder.mIvCover.setImageResource(R.drawable.common_default_userphoto_78);
		}
		
		//显示昵称
		holder.mTvNickname.setText(friend.getScreenName());
		
		if(friend.getRelationType() == 0){
			holder.followButton.setVisibility(View.GONE);
		}
		

		// Type 1 follows the friend. On success the friend is remembered as followed and the icon
		// switches to the followed state; the friend's relation type stays 1.
		if(friend.getRelationType() == 1){
			holder.followButton.setVisibility(View.VISIBLE);
			// The icon is chosen from followedDids, not from the entity, so a row rebound after a
			// follow still shows the followed state.
			holder.followButton.setImageDrawable(context.getResources().getDrawable(
					followedDids.contains(String.valueOf(friend.getDid())) ? R.drawable.selector_attention : R.drawable.selector_follow));
			holder.followButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ReleationServices.followOrUnfollow(friend.getDid(), 
							true,
							new PaopaoResponseHandler(){

								@Override
								public void onSuccess(BaseResponseInfo response) {
									followedDids.add(String.valueOf(friend.getDid()));
									// Redrawing every row makes this row re-read followedDids and
									// swap to the followed icon; the click listener itself is
									// replaced on each bind.
									ThirdpartFriendsAdapter.this.notifyDataSetChanged();
								}

								@Override
								public void onError(BaseResponseInfo response) {
									Toast.makeText(context, "关注失败，请稍后再试", Toast.LENGTH_LONG).show();
								}

								@Override
								public void onFinish() {
									
								}
						
					});
					
				}
			});
		}
		if(friend.getRelationType() == 2){
			holder.followButton.setVisibility(View.VISIBLE);
			holder.followButton.setImageDrawable(context.getResources().getDrawable(R.drawable.runningrecord_next));
			holder.followButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ProfileSherlockActivity.class);
					// The profile screen receives the id under the "UserId" key; NEW_TASK lets a
					// context that is not an activity start it, and CLEAR_TOP closes anything
					// stacked above an existing instance.
					intent.putExtra("UserId", Long.valueOf(friend.getDid()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
				}
			});

			
		}

		
		
		return view;
	}
	
	
	/**
	 * Holds the row's views in the row's tag so findViewById runs once per inflated row.
	 */
	static class ViewHolder {
        
		TextView mTvNickname;
		CircleImageView mIvCover;
		ImageButton followButton;
		
		
	}

}
