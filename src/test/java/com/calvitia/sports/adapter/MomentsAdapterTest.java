package com.calvitia.sports.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.entity.ActivityImagesEntity;
import com.calvitia.sports.entity.MomentsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments feed's adapter: each moment's type picks its row, which shows the moment's texts,
 * counts and pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsAdapterTest {

	private static MomentsEntity moment(long sId, int type) {
		MomentsEntity m = new MomentsEntity();
		m.setSId(sId);
		m.setDiaryType(type);
		m.setImages(new ArrayList<ActivityImagesEntity>());
		return m;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void eachMomentTypeIsBoundIntoItsOwnRow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		MomentsEntity diary = moment(1, 1);
		diary.setScreenName("Lin");
		diary.setDailyText("  10 km by the river\\nfelt good ");
		diary.setZan(7);
		diary.setIsZaned(true);
		diary.setCommentsCount(150);
		for (int i = 0; i < 5; i++) {
			ActivityImagesEntity image = new ActivityImagesEntity();
			image.setImageUrl("http://127.0.0.1:1/" + i + ".jpg");
			diary.getImages().add(image);
		}
		MomentsEntity event = moment(2, 3);
		event.setTitle("Spring 10k");
		event.setHotValue(1234);
		event.setEndTime(2 * 3600 + 5);
		MomentsEntity ended = moment(3, 3);
		ended.setEndTime(30);
		MomentsEntity article = moment(4, 4);
		article.setTitle("How to warm up");
		article.setLabels("Tips");
		article.setSummary("Stretch first");
		List<MomentsEntity> moments = new ArrayList<MomentsEntity>();
		moments.add(diary);
		moments.add(event);
		moments.add(ended);
		moments.add(article);
		moments.add(moment(5, 9));

		MomentsAdapter adapter = new MomentsAdapter(activity, moments);
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		activity.setContentView(list, new ViewGroup.LayoutParams(480, 8000));
		// The pictures and the article's title wait for the row's width.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, list.getChildCount());

		View row = list.getChildAt(0);
		assertEquals("Lin", text(row, R.id.tv_nickname));
		assertEquals("10 km by the river\nfelt good", text(row, R.id.tv_daily));
		assertEquals("7", text(row, R.id.tv_like));
		assertEquals(R.drawable.iv_like_pressed,
				shadowOf(row.findViewById(R.id.iv_like).getBackground()).getCreatedFromResId());
		assertEquals("99+", text(row, R.id.tv_comment));
		// Two pictures, then the third under the count of all five.
		ViewGroup covers = (ViewGroup) row.findViewById(R.id.iv_cover_layout);
		assertEquals(3, covers.getChildCount());
		assertEquals("5", ((TextView) ((ViewGroup) covers.getChildAt(2)).findViewById(2)).getText().toString());

		row = list.getChildAt(1);
		assertEquals("Spring 10k", text(row, R.id.tv_title));
		assertEquals("1234", text(row, R.id.tv_hot_num));
		assertEquals("2", text(row, R.id.tv_endtime));
		assertEquals("小时后结束", text(row, R.id.tv_endtime_unit));
		row = list.getChildAt(2);
		assertEquals(View.GONE, row.findViewById(R.id.tv_endtime).getVisibility());
		assertEquals(activity.getString(R.string.activity_end_text), text(row, R.id.tv_endtime_unit));

		row = list.getChildAt(3);
		assertEquals("How to warm up", text(row, R.id.tv_title));
		assertEquals("Tips", text(row, R.id.tv_label));
		assertEquals("Stretch first", text(row, R.id.tv_content));

		// A deleted moment leaves the list.
		adapter.removeActivity(2);
		assertEquals(4, adapter.getCount());
		assertEquals(3L, adapter.getItem(1).getSId());
	}
}
