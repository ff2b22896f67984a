package com.calvitia.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calvitia.sports.R;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.moment.MomentViewHolder;
import com.calvitia.sports.moment.a.MomentViewProvider;
import com.calvitia.sports.moment.a.MomentViewProviderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments list of the pull-to-refresh feed: each moment's diary type picks its row (diary,
 * activity or recommended article) and the moment view provider of that type fills it.
 */
public class MomentsAdapter extends BaseAdapter {

	private static final int TYPE_UNKNOWN = 0;

	private final Context context;
	private final List<MomentsEntity> entities = new ArrayList<MomentsEntity>();

	public MomentsAdapter(Context context, List<MomentsEntity> entities) {
		this.context = context;
		if (entities != null) this.entities.addAll(entities);
	}

	/** Replaces the list; null empties it. */
	public void setActivitys(List<MomentsEntity> list) {
		entities.clear();
		if (list != null) entities.addAll(list);
	}

	public void addActivitys(List<MomentsEntity> list) {
		if (list != null) entities.addAll(list);
	}

	/** Puts the edited moment in place of the one with the same sId. */
	public void updateActivity(MomentsEntity entity) {
		for (int i = 0; i < entities.size(); i++) {
			if (entities.get(i).getSId() == entity.getSId()) {
				entities.set(i, entity);
				return;
			}
		}
	}

	/** Drops the moment with this sId and refreshes the list. */
	public void removeActivity(long sId) {
		for (int i = 0; i < entities.size(); i++) {
			if (entities.get(i).getSId() == sId) {
				entities.remove(i);
				notifyDataSetChanged();
				return;
			}
		}
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public MomentsEntity getItem(int position) {
		return position >= 0 && position < entities.size() ? entities.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public int getItemViewType(int position) {
		int type = entities.get(position).getDiaryType();
		return type >= 1 && type <= 4 ? type : TYPE_UNKNOWN;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MomentsEntity item = entities.get(position);
		MomentViewHolder holder;
		if (convertView != null && convertView.getTag() instanceof MomentViewHolder) {
			holder = (MomentViewHolder) convertView.getTag();
		} else {
			holder = createHolder(getItemViewType(position), parent);
			holder.itemView.setTag(holder);
		}
		MomentViewProvider provider = MomentViewProviderFactory.getMomentsViewProvider(item, true);
		if (provider != null) provider.onBindView(holder, item);
		return holder.itemView;
	}

	private MomentViewHolder createHolder(int type, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		MomentViewHolder origin = new MomentViewHolder(inflater.inflate(R.layout.item_activity, parent, false));
		switch (type) {
			case 1:
			case 2:
				return origin.new DynamicViewHolder(inflater.inflate(R.layout.item_moments, parent, false));
			case 3:
				return origin.new ActivityViewHolder(inflater.inflate(R.layout.item_activity, parent, false));
			case 4:
				return origin.new RecommendViewHolder(inflater.inflate(R.layout.item_recommend, parent, false));
			default:
				return origin;
		}
	}
}
