package com.calvitia.sports.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowTagLayoutTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Tags of a fixed width; even positions start selected. */
	private class TagAdapter extends BaseAdapter implements FlowTagLayout.SelectionProvider {
		final List<String> tags;

		TagAdapter(List<String> tags) {
			this.tags = tags;
		}

		@Override
		public int getCount() {
			return tags.size();
		}

		@Override
		public Object getItem(int position) {
			return tags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = new TextView(activity);
			view.setText(tags.get(position));
			view.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 40));
			return view;
		}

		@Override
		public boolean isSelectedPosition(int position) {
			return position % 2 == 0;
		}
	}

	@Test
	public void showsOneTagPerItemAndReportsTappedTag() {
		FlowTagLayout layout = new FlowTagLayout(activity);
		layout.setAdapter(new TagAdapter(Arrays.asList("跑步", "徒步", "骑行")));
		assertEquals(3, layout.getChildCount());
		assertEquals("徒步", ((TextView) layout.getChildAt(1)).getText().toString());
		assertTrue(layout.getChildAt(0).isSelected());

		final int[] clicked = {-1};
		layout.setOnTagClickListener(new FlowTagLayout.OnTagClickListener() {
			@Override
			public void onItemClick(FlowTagLayout parent, View view, int position) {
				clicked[0] = position;
				assertEquals("骑行", parent.getAdapter().getItem(position));
			}
		});
		layout.getChildAt(2).performClick();
		assertEquals(2, clicked[0]);
	}

	@Test
	public void wrapsTagsThatDoNotFitOntoNextRow() {
		FlowTagLayout layout = new FlowTagLayout(activity);
		layout.setAdapter(new TagAdapter(Arrays.asList("a", "b", "c", "d", "e")));
		layout.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		layout.layout(0, 0, 250, layout.getMeasuredHeight());
		// Two 100 px tags fit in 250 px, so five tags take three rows.
		assertEquals(120, layout.getMeasuredHeight());
		assertEquals(0, layout.getChildAt(0).getTop());
		assertEquals(100, layout.getChildAt(1).getLeft());
		assertEquals(0, layout.getChildAt(2).getLeft());
		assertEquals(40, layout.getChildAt(2).getTop());
		assertEquals(80, layout.getChildAt(4).getTop());
	}

	@Test
	public void adapterChangeReloadsTags() {
		FlowTagLayout layout = new FlowTagLayout(activity);
		ArrayList<String> tags = new ArrayList<String>(Arrays.asList("a"));
		TagAdapter adapter = new TagAdapter(tags);
		layout.setAdapter(adapter);
		tags.add("b");
		adapter.notifyDataSetChanged();
		assertEquals(2, layout.getChildCount());
	}
}
