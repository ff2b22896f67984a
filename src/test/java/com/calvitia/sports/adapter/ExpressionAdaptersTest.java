package com.calvitia.sports.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvitia.sports.R;
import com.calvitia.sports.entity.ProfileUserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExpressionAdaptersTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void expressionCellShowsDrawableNamedByItem() {
		ExpressionAdapter adapter = new ExpressionAdapter(activity, 1, Arrays.asList("ee_1", "ee_2", "delete_expression"));
		GridView grid = new GridView(activity);
		assertEquals(3, adapter.getCount());
		ImageView cell = (ImageView) adapter.getView(1, null, grid);
		assertEquals(R.drawable.ee_2, Shadows.shadowOf(cell.getDrawable()).getCreatedFromResId());
		ImageView reused = (ImageView) adapter.getView(2, cell, grid);
		assertSame(cell, reused);
		assertEquals(R.drawable.delete_expression, Shadows.shadowOf(reused.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void expressionPagerShowsItsPages() {
		View page1 = new View(activity);
		View page2 = new View(activity);
		ViewPager pager = new ViewPager(activity);
		activity.setContentView(pager);
		pager.setAdapter(new ExpressionPagerAdapter(Arrays.asList(page1, page2)));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getAdapter().getCount());
		assertSame(pager, page1.getParent());
		pager.setCurrentItem(1);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertSame(pager, page2.getParent());
	}

	@Test
	public void starRowRecycledForAnotherUserShowsThatUsersFollowState() {
		ProfileUserEntity followed = new ProfileUserEntity();
		followed.setIsFollowed(true);
		ProfileUserEntity other = new ProfileUserEntity();
		PaoPaoStarAdapter adapter = new PaoPaoStarAdapter(activity);
		adapter.setPopularList(Arrays.asList(followed, other));
		ListView list = new ListView(activity);
		View row = adapter.getView(0, null, list);
		CheckBox follow = row.findViewById(R.id.cbx_follow);
		assertTrue(follow.isChecked());
		adapter.getView(1, row, list);
		assertFalse(follow.isChecked());
		assertTrue(followed.isIsFollowed());
	}
}
