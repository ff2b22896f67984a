package com.calvitia.sports.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.calvitia.sports.R;
import com.calvitia.sports.manager.IpcCommunicationManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AR tasks: the hand-off screen opens the player for the task's AR type with the task's extras,
 * and a player shows the engine view and asks for the task's resources to be downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ArScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void handOffOpensPlayerForArTypeThenCloses() {
        Intent model = new Intent(app, UnityPlayerPortraitBackActivity.class)
                .putExtra("ar_type", 1).putExtra("activity_id", 7);
        UnityPlayerPortraitBackActivity handOff = Robolectric.buildActivity(UnityPlayerPortraitBackActivity.class, model).setup().get();
        Intent next = shadowOf(handOff).getNextStartedActivity();
        assertEquals(ARModelPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("activity_id", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(handOff.isFinishing());

        UnityPlayerPortraitBackActivity video = Robolectric.buildActivity(UnityPlayerPortraitBackActivity.class,
                new Intent(app, UnityPlayerPortraitBackActivity.class)).setup().get();
        assertEquals(ARVideoPlayerActivity.class.getName(),
                shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoPlayerShowsEngineAndRequestsTaskResources() throws Exception {
        Intent intent = new Intent(app, ARVideoPlayerActivity.class)
                .putStringArrayListExtra("task_url", new ArrayList<String>(Arrays.asList("http://127.0.0.1/ar/task.json")))
                .putExtra("activity_id", 11).putExtra("path_id", 3);
        ARVideoPlayerActivity player = Robolectric.buildActivity(ARVideoPlayerActivity.class, intent).setup().get();
        ViewGroup arLayout = (ViewGroup) player.findViewById(R.id.ar_layout);
        assertTrue(arLayout.getChildAt(arLayout.getChildCount() - 1) instanceof UnityPlayer);

        Intent request = null;
        for (int i = 0; i < 1500 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> sentIntents = shadowOf(app).getBroadcastIntents();
            synchronized (sentIntents) {        // a background thread sends the download's
                for (Intent sent : sentIntents) {
                    if (IpcCommunicationManager.downloadAction.equals(sent.getAction())) {
                        request = sent;
                    }
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("download requested", request);
        assertEquals(Arrays.asList("http://127.0.0.1/ar/task.json"), request.getStringArrayListExtra("task_url"));
        assertEquals(11, request.getIntExtra("activity_id", 0));
        assertEquals("ar_json_res", request.getStringExtra("download_task_name"));
    }
}
