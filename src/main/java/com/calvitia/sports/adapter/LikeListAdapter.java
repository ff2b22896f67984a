/*
 * Lists the avatars of users who liked something, one circular image per row. The list passed to
 * the constructor is used as it is. addZan inserts a new user at the head and refreshes the view.
 * Each row caches its avatar view in a ViewHolder tag and loads the user's avatar URL through
 * ImageLoader, with the default photo as fallback.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.BaseUserEntity;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LikeListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BaseUserEntity> users;

    public LikeListAdapter(List<BaseUserEntity> users, Context context) {
        this.users = users;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addZan(BaseUserEntity user) {
        if (users == null) {
            users = new ArrayList<BaseUserEntity>();
        }
        // Inserting at index 0 puts the newest like first. A null list is created just before this
        // line, so adding works before any list was supplied.
        users.add(0, user);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public BaseUserEntity getItem(int position) {
        // Returns null when no list is set, though getCount is then 0, so the list view does not
        // ask for items.
        return users != null ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // Inflating against the parent with attachToRoot false applies the parent's layout
            // params without adding the view to it.
            view = inflater.inflate(R.layout.item_like_list, viewgroup, false);

            holder = new ViewHolder();
            holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);

            view.setTag(holder);
        }

        BaseUserEntity user = getItem(position);
        // The loader is called on every bind, so a recycled row's avatar is replaced with this
        // user's image or the default.
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), holder.avatarView,
                ImageOptions.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
        return view;
    }

    private static class ViewHolder {
        public CircleImageView avatarView;
    }
}
