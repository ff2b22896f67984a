/*
 * Fetches the user's third-party friends once when the screen is created and shows them in three
 * sections: not yet members, members not yet followed, and members already followed.
 * FriendsResponseHandler sorts the returned entities by relationType into three lists. Each
 * non-empty list goes to its own adapter, with a count label, and each empty section is hidden. A
 * null or empty response replaces the content with an error view instead.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.adapter.FriendsAdapter;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetThirdpartFriendsRet;
import com.calvitia.sports.entity.FriendEntity;

import java.util.ArrayList;
import java.util.List;

public class ThirdpartFriendsSherlockActivity extends BaseActivity {
	
	private ListView friendsListView;
	private ListView followedListView;	// 已经关注的用户
	private ListView notPaopaoListView;
	private LinearLayout followedLayout;	// 已经关注布局
	private LinearLayout notPaopaoLayout;
	private LinearLayout unfollowedLayout;
	private TextView unfollowedCountView; 	// 未关注人数
	private TextView notPaopaoCountView;
	private TextView followedCountView;		// 已经关注用户数
	private TextView inviteView;			// 邀请
	
	/**
	 * There is one adapter per section, and each gets its own list, so filling one section never
	 * touches the other two.
	 */
	private FriendsAdapter friendsAdapter;
	private FriendsAdapter notPaopaoAdapter;
	private FriendsAdapter followedAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initViews, because the findViewById calls there
		// return null without it.
		super.initContentView(R.layout.thirdpart_friends, false);
		super.initHeadBarRes(View.VISIBLE, R.string.weibo_friends_title, View.GONE);

		// Views are looked up first, then the adapters are attached, and only then is the request
		// sent, because the response handler writes into these adapters and views.
		initViews();
		
		friendsAdapter = new FriendsAdapter(this);
		friendsListView.setAdapter(friendsAdapter);
		
		notPaopaoAdapter = new FriendsAdapter(this);
		notPaopaoListView.setAdapter(notPaopaoAdapter);
		
		followedAdapter = new FriendsAdapter(this);
		followedListView.setAdapter(followedAdapter);
		
		// The request is sent once per creation of the activity, and the result arrives in
		// FriendsResponseHandler.onSuccess.
		ApiRequests.getWeiboFrieds(new FriendsResponseHandler());
	}
	
	private void initViews() {
		friendsListView = (ListView) findViewById(R.id.thirdFriendsListView);
		
		followedListView = (ListView) findViewById(R.id.followedUserListView);
		notPaopaoListView = (ListView) findViewById(R.id.notpaopaoUserListView);
		
		followedLayout = (LinearLayout) findViewById(R.id.layout_followed);
		notPaopaoLayout = (LinearLayout) findViewById(R.id.layout_notpaopao);
		unfollowedLayout = (LinearLayout) findViewById(R.id.layout_unfollowed);
		
		unfollowedCountView = (TextView) findViewById(R.id.unfollowedCount);
		notPaopaoCountView = (TextView) findViewById(R.id.unpaopaoUserCount);
		followedCountView = (TextView) findViewById(R.id.followedUserCount);
		inviteView = (TextView) findViewById(R.id.tx_invite);
	}

	class FriendsResponseHandler extends PaopaoResponseHandler {
		final ThirdpartFriendsSherlockActivity activity = ThirdpartFriendsSherlockActivity.this;
		@Override
		public void onSuccess(BaseResponseInfo responseInfo) {
			// This cast assumes the response object for this request is always a
			// GetThirdpartFriendsRet; any other type would throw ClassCastException.
			GetThirdpartFriendsRet friendsRet = (GetThirdpartFriendsRet)responseInfo; 
			List<FriendEntity> friends = friendsRet.getResponse();
			if (friends != null && friends.size() > 0) { 
				// 复合条件的好友
				List<FriendEntity> unfollowedUsers = new ArrayList<FriendEntity>();
				List<FriendEntity> followedUsers = new ArrayList<FriendEntity>();
				List<FriendEntity> notPaopaoUsers = new ArrayList<FriendEntity>();
				
				// An entity whose relationType is not 0, 1 or 2 goes into none of the lists and is
				// not shown. For example, types 0,1,1,2,3 give counts 1, 2 and 1, and the 3 is
				// dropped.
				for (FriendEntity entity : friends) {
					if (entity.getRelationType() == 0) {  // 未泡泡用户
						notPaopaoUsers.add(entity);
					}
					if (entity.getRelationType() == 1) {  // 需要关注的用户
						unfollowedUsers.add(entity);
					}
					if (entity.getRelationType() == 2) {  // 已经关注的用户
						followedUsers.add(entity);
					}
				}

				// 需要关注的用户
				if (unfollowedUsers.size() > 0) {
					unfollowedLayout.setVisibility(View.VISIBLE);
					friendsListView.setVisibility(View.VISIBLE);
					// The count is shown as plain text, so a list of 2 users displays "2".
					unfollowedCountView.setText(unfollowedUsers.size()+"");	// unfollowed size
					friendsAdapter.setFriendsList(unfollowedUsers);
					friendsAdapter.notifyDataSetChanged();
				} else {
					// The header layout and its list are hidden together, so an empty section
					// leaves no stray header behind.
					unfollowedLayout.setVisibility(View.GONE);
					friendsListView.setVisibility(View.GONE);
				}
				
				// 需要邀请的未泡泡用户
				if (notPaopaoUsers.size() > 0) {
					notPaopaoLayout.setVisibility(View.VISIBLE);
					notPaopaoListView.setVisibility(View.VISIBLE);
					notPaopaoCountView.setText(notPaopaoUsers.size()+"");	// notPaopao size
					notPaopaoAdapter.setFriendsList(notPaopaoUsers);
					notPaopaoAdapter.notifyDataSetChanged();
					// The invite click listener is attached only when there is at least one
					// non-member friend, since the invite view belongs to that section.
					inviteView.setOnClickListener(new ShareInviteClickListener(FriendsResponseHandler.this));
				} else {
					notPaopaoLayout.setVisibility(View.GONE);
					notPaopaoListView.setVisibility(View.GONE);
				}
				
				// 已经关注的用户
				if (followedUsers.size() > 0) {
					followedLayout.setVisibility(View.VISIBLE);
					followedListView.setVisibility(View.VISIBLE);
					followedCountView.setText(followedUsers.size()+"");	//followed size
					followedAdapter.setFriendsList(followedUsers);
					followedAdapter.notifyDataSetChanged();
				} else {
					followedLayout.setVisibility(View.GONE);
					followedListView.setVisibility(View.GONE);
				}
				
				// 无匹配用户
			} else {
				// On this path no section visibility is changed. The error view is shown with no
				// button text and no click listener.
				showErrorView("还没有新浪微博好友，请用新浪微博帐号登录",R.drawable.no_favor,
						"",null);
			}
		}

		/**
		 * Errors and completion are ignored, so on a failed request the sections keep their layout
		 * state and no message is shown.
		 */
		@Override public void onError(BaseResponseInfo responseInfo) { }
		@Override public void onFinish() { }
	}

	
}
