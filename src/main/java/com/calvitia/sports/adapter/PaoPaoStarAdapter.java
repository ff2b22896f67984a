/*
 * Lists users with an avatar, a nickname, a total distance and a follow checkbox whose state is
 * written back to the user entity. getView builds a plain ViewHolder with findViewById once per
 * inflated view, keeps it in the view's tag and then binds the user at that position. Tapping the
 * avatar opens that user's profile.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.ProfileSherlockActivity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.views.CircleImageView;

import java.util.List;

public class PaoPaoStarAdapter extends BaseAdapter {

    private Context context;
    private List<ProfileUserEntity> popularList;

    public PaoPaoStarAdapter(Context context) {
        this.context = context;
    }

    public List<ProfileUserEntity> getPopularList() {
        return popularList;
    }

    public void setPopularList(List<ProfileUserEntity> popularList) {
        this.popularList = popularList;
    }

    /**
     * Returns the same list as getPopularList.
     */
    public List<ProfileUserEntity> getUserList() {
        return popularList;
    }

    @Override
    public int getCount() {
        return popularList != null ? popularList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return popularList != null ? popularList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProfileUserEntity user = (ProfileUserEntity) getItem(position);
        String avatarUrl = user.getAvatarUrl();
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.paopao_star_item, null);
           
            viewHolder.mTvNickname = (TextView) view
                    .findViewById(R.id.tv_comment_nickname);
            viewHolder.mTvTotalDistance = (TextView) view
                    .findViewById(R.id.tv_total_distance); // 设置运动总公里数
            viewHolder.mIvCover = (CircleImageView) view
                    .findViewById(R.id.comment_iv_avatar);
            viewHolder.followButton = (CheckBox) view.findViewById(R.id.cbx_follow );
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // An empty or null URL shows the default picture without starting a load.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().displayImage(
                    avatarUrl,
                    viewHolder.mIvCover,
                    DisplayOptionGenerator
                            .getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
        } else {
            viewHolder.mIvCover
                    .setImageResource(R.drawable.common_default_userphoto_78);
        }
        viewHolder.mTvNickname.setText(user.getScreenName());
        // Total distance is divided by 1000. Above 1000 the result shows as a truncated whole
        // number with grouping separators, otherwise with two decimals, with separators following
        // the default locale. Example: 1234567 gives 1234.567 and shows "1,234"; 2500 gives 2.5
        // and shows "2.50".
        Double d = user.getTotalDistance() / 1000.0;
        
        // 格式化公里数，超过1000显示整数
        String result;
        if (d > 1000) {
            // %n appends a line separator, which trim removes below.
            result = String.format("%,d%n", d.longValue());
        } else {
            result = String.format("%,.2f%n", d);
        }
        viewHolder.mTvTotalDistance.setText(result.trim());
        // The new listener must be in place before setChecked. On a recycled row the old listener
        // still points at the previously shown user, and that user's flag would be overwritten
        // with this user's state.
        viewHolder.followButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                user.setIsFollowed(isChecked);
               
            }
            
        });
        // With the listener already bound to this user, setChecked only writes back the value it
        // has just read.
        viewHolder.followButton.setChecked(user.isIsFollowed());
        viewHolder.mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        ProfileSherlockActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The profile is opened by the user's digital id; NEW_TASK lets the start work
                // from a context that is not an Activity.
                intent.putExtra("UserId", user.getDigitalId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        CircleImageView mIvCover;
        TextView mTvNickname;
        TextView mTvTotalDistance;
        CheckBox followButton;

    }

}
