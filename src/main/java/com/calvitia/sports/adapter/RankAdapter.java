/*
 * Feeds a list of ranking rows from a list of RankEntity, inflating each row once and keeping its
 * child views in a ViewHolder stored as the view's tag so recycled rows skip lookups. getView
 * turns the entity's zero-based order into a displayed rank, loads the avatar asynchronously,
 * converts the total string into a formatted distance and then picks colours. The row whose
 * digital id equals the value given to setUserId is highlighted in the theme green; other rows use
 * normal colours, with the first three ranks marked. Until setRanks is given a list, the adapter
 * reports zero rows.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.entity.RankEntity;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.TextViewUtils;
import com.calvitia.sports.views.CircleImageView;

import java.util.List;

public class RankAdapter extends BaseAdapter {

    private List<RankEntity> ranks;
    private Context mContext;
    /**
     * Compared with each entity's digital id in getView; it stays 0 until setUserId is called.
     */
    private long currentUserId;

    public List<RankEntity> getRanks() {
        return ranks;
    }

    public void setRanks(List<RankEntity> ranks) {
        this.ranks = ranks;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public RankAdapter(Context ctx) {
        mContext = ctx;
    }


    public int getCount() {
        // A null list counts as empty rather than failing.
        return ranks != null ? ranks.size() : 0;
    }

    public RankEntity getItem(int i) {
        return ranks != null ? ranks.get(i) : null;
    }

    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public void setUserId(long userId) {
        this.currentUserId = userId;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries the holder tagged on it below, so it needs no inflation
        // or view lookup.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_rank_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        RankEntity rankEntity = getItem(i);

        if (rankEntity != null) {
            // Order counts from zero, so an entity with order 0 is shown as rank 1.
            holder.rankTV.setText((Integer.valueOf(rankEntity.getOrder()) + 1) + "");

            ImageLoader.getInstance().displayImage(rankEntity.getAvatarUrl(), holder.avatorImageView, DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
            holder.nameTV.setText(rankEntity.getScreenName());

            // The total string is parsed and divided by 1000, e.g. "12345" gives 12.345. A blank
            // or non-numeric total lands in the empty catch and leaves 0, which is shown as 0.00.
            String distanceStr = rankEntity.getTotal();
            Double distanceKM = 0d;
            try {
                distanceKM = Double.parseDouble(distanceStr);
                distanceKM /= 1000;
            } catch(NumberFormatException e) {

            }

            String dis = "";

            // Values above 1000 drop the fraction and use grouping separators, e.g. 12345.6
            // becomes "12,345" because longValue truncates. Smaller values keep two decimals, e.g.
            // 3.5 becomes "3.50". The %n line separator is removed by trim below.
            if(distanceKM > 1000.0) {
                dis = String.format("%,d%n", distanceKM.longValue());
            } else {
                dis = String.format("%,.2f%n", distanceKM);
            }

            holder.distanceTV.setText(dis.trim());

            TextViewUtils.setDefaultNumberFont(mContext, holder.distanceTV);

            // Both branches set every colour, because a recycled row still carries the previous
            // row's colours. Leaving one out would keep the highlight on the wrong row.
            if(currentUserId == rankEntity.getDigitalId()) {
                holder.rankTV.setTextColor(Color.WHITE);
                view.setBackgroundColor(view.getResources().getColor(R.color.default_green_color));
                holder.nameTV.setTextColor(Color.WHITE);
                holder.distanceTV.setTextColor(Color.WHITE);
                holder.distanceUnit.setTextColor(Color.WHITE);
                holder.divider.setBackgroundColor(view.getResources().getColor(R.color.default_green_color));

            } else {
                // Orders 0 to 2, shown as ranks 1 to 3, get the rank_order colour.
                if(Integer.valueOf(rankEntity.getOrder()) < 3) {
                    holder.rankTV.setTextColor(view.getResources().getColor(R.color.rank_order));
                } else {
                    holder.rankTV.setTextColor(view.getResources().getColor(R.color.color_787878));
                }
                view.setBackgroundColor(Color.WHITE);
                holder.nameTV.setTextColor(view.getResources().getColor(R.color.rank_normal_name));
                holder.distanceTV.setTextColor(view.getResources().getColor(R.color.default_green_color));
                holder.distanceUnit.setTextColor(view.getResources().getColor(R.color.default_green_color));
                holder.divider.setBackgroundColor(view.getResources().getColor(R.color.color_e2e2e2));

            }
        }
        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_rank)TextView rankTV;
        @InjectView(R.id.iv_avatar)CircleImageView avatorImageView;
        @InjectView(R.id.tv_name)TextView nameTV;
        @InjectView(R.id.tv_distance)TextView distanceTV;
        @InjectView(R.id.tv_distance_unit)TextView distanceUnit;
        @InjectView(R.id.divider)View divider;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
