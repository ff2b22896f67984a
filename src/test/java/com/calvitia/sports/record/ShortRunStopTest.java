package com.calvitia.sports.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.calvitia.sports.R;
import com.calvitia.sports.Screens;
import com.calvitia.sports.activity.MainActivity;
import com.calvitia.sports.activity.RecordingSherlockActivity;
import com.calvitia.sports.manager.DatabaseManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Stopping an outdoor run that has gone nowhere warns, in the app's words, that it will not be kept. */
@RunWith(RobolectricTestRunner.class)
public class ShortRunStopTest {

    @After
    public void tearDown() {
        DatabaseManager.close();
    }

    @Test
    public void stoppingARunTooShortWarnsAndGoesBackToTheMainScreen() {
        RunDriver run = new RunDriver();
        run.service = Robolectric.buildService(RecordTrackService.class).create().get();
        RecordingSherlockActivity screen = Robolectric.buildActivity(RecordingSherlockActivity.class).setup().get();
        run.command(1, 1);

        screen.findViewById(R.id.btn_stop).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.shows(confirm.getWindow().getDecorView(), "本次跑步距离太短，结束后将不保存记录，确定结束吗？"));
        confirm.findViewById(R.id.dialog_btn_confirm).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
