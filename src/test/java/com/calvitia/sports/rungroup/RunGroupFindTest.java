package com.calvitia.sports.rungroup;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Finding groups nearby and searching them by name. */
@RunWith(RobolectricTestRunner.class)
public class RunGroupFindTest {

    RunGroupServer srv;
    RunGroupServer.User owner;
    RunGroupServer.User runner;

    @Before
    public void setUp() throws Exception {
        srv = new RunGroupServer();
        owner = srv.login("13800000001", "Ann");
        runner = srv.login("13800000002", "Bob");
        srv.createGroup(owner, "Dawn Runners", "Hangzhou");
        srv.createGroup(owner, "Night Owls", "Ningbo");
        RunGroupServer.actAs(runner);
    }

    @After
    public void tearDown() {
        srv.stop();
    }

    private static String firstRowName(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(R.id.run_group_name_tv)).getText().toString();
    }

    @Test
    public void findListsGroupsAndSearchOpensMatches() {
        RunGroupFindActivity find = Robolectric.buildActivity(RunGroupFindActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) find.findViewById(R.id.recyclerview);
        Screens.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) find.findViewById(R.id.search_edittext)).setText("  night ");
        find.findViewById(R.id.search_btn).performClick();
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(RunGroupSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("night", next.getStringExtra("run_group_search_text"));

        RunGroupSearchActivity search = Robolectric.buildActivity(RunGroupSearchActivity.class, next).setup().get();
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.recyclerview);
        Screens.await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        assertEquals("Night Owls", firstRowName(results));
    }

    @Test
    public void blankSearchIsNotSent() {
        RunGroupFindActivity find = Robolectric.buildActivity(RunGroupFindActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.search_edittext)).setText("   ");
        find.findViewById(R.id.search_btn).performClick();
        assertEquals(null, shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void searchWithoutMatchShowsEmptyState() {
        Intent i = new Intent().putExtra("run_group_search_text", "nobody");
        RunGroupSearchActivity search = Robolectric.buildActivity(RunGroupSearchActivity.class, i).setup().get();
        final LinearLayout empty = (LinearLayout) search.findViewById(R.id.empty_layout);
        Screens.await(() -> empty.getChildCount() > 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNotNull(empty.findViewById(R.id.layout_empty_tv));
        assertTrue(search.findViewById(R.id.recyclerview).getVisibility() != View.VISIBLE);
    }
}
