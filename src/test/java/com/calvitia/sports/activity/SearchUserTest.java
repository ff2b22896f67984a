package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calvitia.sports.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Searching users by name: the search screen hands the text to the result screen, which lists the
 * users the stand-in server finds; blank input only asks for a name.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {
    private SocialServerSession session;

    @Before
    public void setUp() throws Exception {
        session = new SocialServerSession();
        session.register("Marathoner");
        session.register("Walker");
        SocialServerSession.logInApp(session.register("seeker"));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void searchListsTheMatchingUser() throws Exception {
        SearchUserSherlockActivity search = Robolectric.buildActivity(SearchUserSherlockActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.searchET)).setText("  mara ");
        search.findViewById(R.id.button).performClick();

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(UserSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mara", next.getStringExtra(UserSearchResultActivity.SEARCH_TEXT_EXTRA));
        final UserSearchResultActivity result = Robolectric.buildActivity(UserSearchResultActivity.class, next)
                .setup().get();

        Screens.await(() -> Screens.shows(result.recyclerView, "Marathoner"));
        assertEquals(false, Screens.shows(result.recyclerView, "Walker"));
    }

    @Test
    public void aTapOnAPopularRunnerOpensHisProfile() throws Exception {
        SearchUserSherlockActivity search = Robolectric.buildActivity(SearchUserSherlockActivity.class).setup().get();
        final View popular = search.findViewById(R.id.popularListView);
        Screens.await(() -> Screens.shows(popular, "Walker"));
        ((View) Screens.find(popular, "Walker").getParent()).performClick();
        assertEquals(PersonalCenterActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankInputStartsNoSearch() throws Exception {
        SearchUserSherlockActivity search = Robolectric.buildActivity(SearchUserSherlockActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.searchET)).setText("   ");
        search.findViewById(R.id.button).performClick();

        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals("请输入示例应用昵称或者示例应用号", Screens.toast());
    }
}
