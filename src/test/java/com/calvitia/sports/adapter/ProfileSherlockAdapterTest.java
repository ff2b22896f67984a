package com.calvitia.sports.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.entity.ActivityEntity;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile page's adapter: the activities shown under the profile header.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSherlockAdapterTest {

	@After
	public void logOut() {
		PaopaoSession.getInstance().setCurrentUser(null);
	}

	@Test
	public void aFirstCommentIsKeptOnTheActivity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UserProfileEntity me = new UserProfileEntity();
		me.setScreenName("Lin");
		PaopaoSession.getInstance().setCurrentUser(me);
		ActivityEntity uncommented = new ActivityEntity();
		List<ActivityEntity> activities = new ArrayList<ActivityEntity>();
		activities.add(uncommented);
		ProfileSherlockAdapter adapter = new ProfileSherlockAdapter(activity);
		adapter.setActivitys(activities);

		// Comment texts travel Base64-encoded, as they are sent to the server.
		adapter.addNewCommnet(0, AppUtils.encodeBase64String("nice run"));

		assertEquals(1, uncommented.getCommentsCount());
		assertEquals(1, uncommented.getComments().size());
		assertEquals("nice run", uncommented.getComments().get(0).getComments());
		assertEquals("Lin", uncommented.getComments().get(0).getScreenName());
	}
}
