/*
 * Adapts a list of MomentsEntity rows to a RecyclerView, using each entity's diary type as its
 * view type. onCreateViewHolder picks the holder class from that type. onBindViewHolder hands the
 * holder to the MomentViewProvider that MomentViewProviderFactory chooses, then attaches an
 * ItemClickWrapper. onItemClicked opens either the moment detail screen or a web page. The list is
 * shared by reference with the owning screen: that screen appends to it and calls
 * notifyDataSetChanged, or builds a new adapter when a first page arrives.
 */
package com.calvitia.sports.moment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.MomentDetailActivity;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.moment.a.MomentViewProvider;
import com.calvitia.sports.moment.a.MomentViewProviderFactory;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.DebugLog;

import java.util.List;

class MomentsAdapter extends RecyclerView.Adapter<MomentViewHolder> {
    private MomentViewProvider viewProvider;
    private Activity activity;
    private List<MomentsEntity> entities;
    /**
     * Passed to the factory on every bind. The two-argument constructor sets it to true, and
     * SpecialMomentListActivity passes false.
     */
    private boolean isFullMode;
    /**
     * When set, detail screens are started from this fragment, so their result reaches the
     * fragment's onActivityResult instead of the activity's.
     */
    private BaseFragment fragment;

    public MomentsAdapter(Activity activity, List<MomentsEntity> entities) {
        this(activity, entities, true);
    }

    public MomentsAdapter(Activity activity, List<MomentsEntity> entities, boolean fullLMode) {
        this.activity = activity;
        this.entities = entities;
        this.isFullMode = fullLMode;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Removes the first entity whose SId equals the argument's SId, so the argument need not be
     * the same object. Example: rows with SIds 5, 7, 9 and an argument with SId 7 remove index 1,
     * leaving 5, 9. The list is then redrawn whether or not a match was found. When activity is
     * null, nothing happens at all.
     */
    public void removeActivity(MomentsEntity activityEntity) {
        if (activity != null) {
            for (int i = 0; i < entities.size(); i++) {
                MomentsEntity entity = entities.get(i);
                if (entity != null && entity.getSId() == activityEntity.getSId()) {
                    entities.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public MomentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MomentViewHolder holder = null;
        // The holder subclasses are inner classes, so an outer MomentViewHolder instance is needed
        // to construct them. origin is that instance, and it is also the holder returned for
        // unknown types.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_activity, parent, false);
        MomentViewHolder origin = new MomentViewHolder(itemView);
        View view;
        // view type is the entity's diary type
        switch (viewType) {
        // Types 1 and 2 share the item_moments layout and holder. In this class, only
        // onItemClicked tells them apart, and only for analytics.
        case 1:
        case 2:
            view = LayoutInflater.from(activity).inflate(R.layout.item_moments, parent, false);
            holder = origin.new DynamicViewHolder(view);
            break;
        case 3:
            view = LayoutInflater.from(activity).inflate(R.layout.item_activity, parent, false);
            holder = origin.new ActivityViewHolder(view);
            break;
        case 4:
            view = LayoutInflater.from(activity).inflate(R.layout.item_recommend, parent, false);
            holder = origin.new RecommendViewHolder(view);
            break;
        // Any other type, including 0, gets the bare base holder around an item_activity view.
        default:
            holder = origin;
            break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(MomentViewHolder holder, int position) {
        MomentsEntity item = entities.get(position);
        // When the factory returns null, no fields are set for this row, but the click listener
        // below is still replaced.
        MomentViewProvider provider = MomentViewProviderFactory.getMomentsViewProvider(item, isFullMode);
        if (provider != null) {
            provider.onBindView(holder, item);
        }
        // A new listener is made on every bind so the entity and position it holds match the
        // current row. removeActivity's notifyDataSetChanged rebinds the rows, which refreshes
        // these positions.
        holder.itemView.setOnClickListener(new ItemClickWrapper(this, item, position));
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the diary type doubles as the view type, RecyclerView reuses a holder only for
        // rows of the same diary type. The holder class made in onCreateViewHolder therefore
        // always matches the row.
        int type = entities.get(position).getDiaryType();
        return type;
    }

    /**
     * Routes a row click by diary type. Types 1 and 2 log an event and open MomentDetailActivity
     * for a result; types 3 and 4 log an event and open WebViewActivity. A null entity is logged
     * and ignored, and any other type does nothing.
     */
    final void onItemClicked(MomentsEntity entity, int position) {
        if (entity == null) {
            DebugLog.e("entity is null");
            return;
        }
        if (entity.getDiaryType() == 1 || entity.getDiaryType() == 2) {

            if (entity.getDiaryType() == 1) {
                // action daily item click event
                AnalyticsTracker.DynamicAttendItemClicked();
            } else {
                AnalyticsTracker.DynamicRecommendItemClicked();
            }

            Intent intent = new Intent(activity, MomentDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ActivityEntity", entity);
            // The detail screen gets the id as a string under DailyId and the whole entity in the
            // bundle under ActivityEntity. The owners' onActivityResult read that same
            // ActivityEntity key from the returned data.
            intent.putExtra("DailyId", String.valueOf(entity.getSId()));
            // 跟据是否为自己的日记，传参
            boolean deleteAble = UserManager2.getUserId() == entity.getDigitalId() ? true : false;
            intent.putExtra("deleteAble", deleteAble);
            intent.putExtra("toUserId", entity.getDigitalId());
            intent.putExtra("position", position);
            intent.putExtras(bundle);
            // Request code 0 matches the case 0 branch that MomentsFragment and MyMomentsActivity
            // handle in onActivityResult.
            if (fragment != null) {
                fragment.startActivityForResult(intent, 0);
            } else {
                activity.startActivityForResult(intent, 0);
            }
        } else if (entity.getDiaryType() == 3 || entity.getDiaryType() == 4) {

            if (entity.getDiaryType() == 3) {
                // action activity item click event
                AnalyticsTracker.MomentsActivityItemClicked();
            } else {
                AnalyticsTracker.MomentsRecommendItemClicked();
            }

            // Two URIs are passed: the one rewritten by AppUtils.getH5UrlWithRelocale goes under
            // WEB_VIEW_URI, and the untouched page URL goes under WEB_VIEW_ORIGIN_URI.
            // startActivity is used here, so no result comes back for these rows.
            Uri activityuri = Uri.parse(AppUtils.getH5UrlWithRelocale(activity, entity.getPageUrl()));
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("intent_webview_share_type", ModeCodes.MODE_TWO);
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", activityuri);
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(entity.getPageUrl()));
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", entity.getTitle());
            activity.startActivity(intent);
        }
    }
}
