package com.calvitia.sports.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private ArrayAdapter<String> fixedWidthAdapter(String... items) {
		return new ArrayAdapter<String>(activity, 0, new ArrayList<String>(Arrays.asList(items))) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
				view.setText(getItem(position));
				view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
				return view;
			}
		};
	}

	private static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	@Test
	public void horizontalListLaysRowsSideBySideAndReportsTappedRow() {
		HorizontalListView list = new HorizontalListView(activity);
		list.setAdapter(fixedWidthAdapter("a", "b", "c", "d", "e"));
		layout(list, 250, 50);
		// Only the rows that reach into the 250 px width are made.
		assertEquals(3, list.getChildCount());
		assertEquals(0, list.getChildAt(0).getLeft());
		assertEquals(100, list.getChildAt(1).getLeft());
		assertEquals(200, list.getChildAt(2).getLeft());

		final int[] clicked = {-1};
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicked[0] = position;
			}
		});
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 20, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 150, 20, 0));
		assertEquals(1, clicked[0]);
	}

	@Test
	public void horizontalListRefillsAfterDataChange() {
		HorizontalListView list = new HorizontalListView(activity);
		ArrayAdapter<String> adapter = fixedWidthAdapter("a");
		list.setAdapter(adapter);
		layout(list, 250, 50);
		assertEquals(1, list.getChildCount());
		adapter.add("b");
		layout(list, 250, 50);
		assertEquals(2, list.getChildCount());
		assertEquals("b", ((TextView) list.getChildAt(1)).getText().toString());
	}

	@Test
	public void flowRadioGroupChecksNestedButtonsOneAtATime() {
		FlowRadioGroup group = new FlowRadioGroup(activity);
		RadioButton[] buttons = new RadioButton[3];
		for (int i = 0; i < 3; i++) {
			FrameLayout cell = new FrameLayout(activity);
			buttons[i] = new RadioButton(activity);
			buttons[i].setId(100 + i);
			cell.addView(buttons[i]);
			group.addView(cell);
		}
		final int[] checked = {-1};
		group.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(FlowRadioGroup g, int checkedId) {
				checked[0] = checkedId;
			}
		});
		group.check(100);
		assertTrue(buttons[0].isChecked());
		assertEquals(100, checked[0]);

		buttons[2].performClick();
		assertEquals(102, checked[0]);
		assertEquals(102, group.getCheckedRadioButtonId());
		assertFalse(buttons[0].isChecked());
		assertTrue(buttons[2].isChecked());
	}

	@Test
	public void pullToRefreshTreeCallsListenerOnceUntilComplete() {
		PullToRefreshIphoneTreeView refreshView = new PullToRefreshIphoneTreeView(activity);
		final int[] refreshes = {0};
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<IphoneTreeView>() {
			@Override
			public void onRefresh(PullToRefreshBase<IphoneTreeView> view) {
				refreshes[0]++;
			}
		});
		assertTrue(refreshView.getRefreshableView() instanceof IphoneTreeView);
		refreshView.setRefreshing(false);
		refreshView.setRefreshing(false);
		assertEquals(1, refreshes[0]);
		assertTrue(refreshView.isRefreshing());
		refreshView.onRefreshComplete();
		assertFalse(refreshView.isRefreshing());
		refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshView.setRefreshing();
		assertEquals(1, refreshes[0]);
	}

	@Test
	public void pullToRefreshTreePassesScrollToItsListener() {
		PullToRefreshIphoneTreeView refreshView = new PullToRefreshIphoneTreeView(activity);
		final int[] firstSeen = {-1};
		refreshView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				firstSeen[0] = firstVisibleItem;
			}
		});
		refreshView.getRefreshableView().setAdapter(new Groups(activity, refreshView.getRefreshableView()));
		layout(refreshView, 300, 600);
		assertEquals(0, firstSeen[0]);
	}

	/** Two groups of three children; the first group is expanded. */
	static class Groups extends BaseExpandableListAdapter implements IphoneTreeView.HeadClickListener {
		final Activity activity;
		final IphoneTreeView tree;
		final SparseIntArray status = new SparseIntArray();
		int configuredGroup = -1;

		Groups(Activity activity, IphoneTreeView tree) {
			this.activity = activity;
			this.tree = tree;
		}

		@Override public int getGroupCount() { return 2; }
		@Override public int getChildrenCount(int g) { return 3; }
		@Override public Object getGroup(int g) { return "group" + g; }
		@Override public Object getChild(int g, int c) { return "child" + g + c; }
		@Override public long getGroupId(int g) { return g; }
		@Override public long getChildId(int g, int c) { return c; }
		@Override public boolean hasStableIds() { return false; }
		@Override public boolean isChildSelectable(int g, int c) { return true; }

		private View row(String text, View convertView) {
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
			view.setText(text);
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
			return view;
		}

		@Override public View getGroupView(int g, boolean expanded, View convertView, ViewGroup parent) { return row("group" + g, convertView); }
		@Override public View getChildView(int g, int c, boolean last, View convertView, ViewGroup parent) { return row("child" + g + c, convertView); }

		@Override
		public int getTreeHeaderState(int groupPosition, int childPosition) {
			if (childPosition == getChildrenCount(groupPosition) - 1) return 2;
			if (childPosition == -1 && !tree.isGroupExpanded(groupPosition)) return 0;
			return 1;
		}

		@Override
		public void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha) {
			configuredGroup = groupPosition;
			((TextView) header).setText("group" + groupPosition);
		}

		@Override public void onHeadViewClick(int groupPosition, int s) { status.put(groupPosition, s); }
		@Override public int getHeadViewClickStatus(int groupPosition) { return status.get(groupPosition, 0); }
	}

	@Test
	public void treeViewPinsHeaderOfGroupAtTopAndTapCollapsesIt() {
		IphoneTreeView tree = new IphoneTreeView(activity);
		TextView header = new TextView(activity);
		tree.setHeaderView(header);
		Groups groups = new Groups(activity, tree);
		tree.setAdapter(groups);
		tree.expandGroup(0);
		groups.onHeadViewClick(0, 1);
		layout(tree, 300, 600);
		assertEquals(0, groups.configuredGroup);
		assertEquals("group0", header.getText().toString());

		long now = SystemClock.uptimeMillis();
		tree.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		tree.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertFalse(tree.isGroupExpanded(0));
		assertEquals(0, groups.getHeadViewClickStatus(0));
	}

	@Test
	public void coverFlowAdapterWrapsItemsAndReusesWrappedView() {
		FancyCoverFlow coverFlow = new FancyCoverFlow(activity);
		final View[] offered = new View[1];
		CoverFlowAdapter adapter = new CoverFlowAdapter() {
			@Override public int getCount() { return 2; }
			@Override public Object getItem(int i) { return i; }
			@Override public long getItemId(int i) { return i; }

			@Override
			public View getCoverFlowItem(int position, View reusableView, ViewGroup parent) {
				offered[0] = reusableView;
				TextView view = reusableView instanceof TextView ? (TextView) reusableView : new TextView(activity);
				view.setText("item" + position);
				view.setLayoutParams(new FancyCoverFlow.LayoutParams(120, 160));
				return view;
			}
		};
		View first = adapter.getView(0, null, coverFlow);
		assertTrue(first instanceof FancyCoverFlowItemWrapper);
		View item = ((ViewGroup) first).getChildAt(0);
		assertEquals("item0", ((TextView) item).getText().toString());

		View second = adapter.getView(1, first, coverFlow);
		assertSame(first, second);
		assertSame(item, offered[0]);
		assertEquals("item1", ((TextView) ((ViewGroup) second).getChildAt(0)).getText().toString());
		assertEquals(1, ((ViewGroup) second).getChildCount());
	}
}
