package com.calvitia.sports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.calvitia.sports.data.OfflineMapChildView;

import java.util.List;

/**
 * The offline map list: one group per province (or the summary, municipality and Hong Kong/Macau
 * groups), one row per city, each row an OfflineMapChildView showing the city's size and download
 * state with its download button. A group's row shows ▼ when open and ▶ when closed.
 */
public class OfflineMapAdapter extends BaseExpandableListAdapter implements
		ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

	private final List<OfflineMapProvince> provinceList;
	private final OfflineMapManager offlineMapManager;
	private final Context context;
	private final SparseBooleanArray openGroups = new SparseBooleanArray();

	public OfflineMapAdapter(List<OfflineMapProvince> provinceList, OfflineMapManager offlineMapManager, Context context) {
		this.provinceList = provinceList;
		this.offlineMapManager = offlineMapManager;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return provinceList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		OfflineMapProvince province = provinceList.get(groupPosition);
		return province == null || province.getCityList() == null ? 0 : province.getCityList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return provinceList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return provinceList.get(groupPosition).getCityList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView groupText;
		if (convertView instanceof TextView) {
			groupText = (TextView) convertView;
		} else {
			groupText = new TextView(context);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
			groupText.setPadding(pad, pad, pad, pad);
			groupText.setGravity(Gravity.CENTER_VERTICAL);
			groupText.setTextColor(Color.parseColor("#323232"));
			groupText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			groupText.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		}
		OfflineMapProvince province = provinceList.get(groupPosition);
		String name = province == null ? "" : province.getProvinceName();
		groupText.setText((openGroups.get(groupPosition) ? "▼ " : "▶ ") + name);
		return groupText;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		OfflineMapChildView childView;
		if (convertView != null && convertView.getTag() instanceof OfflineMapChildView) {
			childView = (OfflineMapChildView) convertView.getTag();
		} else {
			childView = new OfflineMapChildView(context, offlineMapManager);
			convertView = childView.getOffLineChildView();
			convertView.setTag(childView);
		}
		childView.setOffLineCity(provinceList.get(groupPosition).getCityList().get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		openGroups.put(groupPosition, false);
		notifyDataSetChanged();
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		openGroups.put(groupPosition, true);
		notifyDataSetChanged();
	}
}
