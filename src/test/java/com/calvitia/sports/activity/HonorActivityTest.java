package com.calvitia.sports.activity;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Honours: the list comes from the server, a medal opens its detail, and a detail opened by id
 * alone (as from the home screen) fetches the honour.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorActivityTest {
    private SocialServerSession session;

    @Before
    public void setUp() throws Exception {
        session = new SocialServerSession();
        session.server.putContent("Honor/getHonorData", JSON.parseObject(
                "{\"honorDatas\":[{\"sid\":5,\"title\":\"Ten K\",\"status\":1,"
                        + "\"imageDescript\":\"Ran\\\\nten km\",\"is_show_button\":0}]}"));
        SocialServerSession.logInApp(session.register("medalist"));
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void medalOpensItsDetail() throws Exception {
        final HonorActivity list = Robolectric.buildActivity(HonorActivity.class).setup().get();
        Screens.await(() -> list.honors.size() == 1 && list.findViewById(R.id.iv_medal) != null);

        ((View) list.findViewById(R.id.iv_medal).getParent()).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(HonourDetailActivity.class.getName(), next.getComponent().getClassName());
        HonourDetailActivity detail = Robolectric.buildActivity(HonourDetailActivity.class, next).setup().get();
        assertEquals("Ten K", ((TextView) detail.findViewById(R.id.honour_detail_title_tv)).getText().toString());
        assertEquals("Ran\nten km", ((TextView) detail.findViewById(R.id.honour_detail_content_tv)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.honour_detail_btn).getVisibility());
    }

    @Test
    public void detailOpenedByIdFetchesTheHonour() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HonourDetailActivity.class)
                .putExtra("honorID", 5L);
        final HonourDetailActivity detail = Robolectric.buildActivity(HonourDetailActivity.class, intent)
                .setup().get();
        final TextView title = detail.findViewById(R.id.honour_detail_title_tv);

        Screens.await(() -> "Ten K".contentEquals(title.getText()));
    }

    /** The share icon (the right button, whose parent calls onLeftBtnClick) while no honour has come. */
    @Test
    public void shareBeforeTheHonourArrivesDoesNothing() throws Exception {
        session.server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HonourDetailActivity.class)
                .putExtra("honorID", 5L);
        HonourDetailActivity detail = Robolectric.buildActivity(HonourDetailActivity.class, intent).setup().get();

        ((View) detail.findViewById(R.id.headbar_rightbtn).getParent()).performClick();

        assertFalse(detail.isFinishing());
    }
}
