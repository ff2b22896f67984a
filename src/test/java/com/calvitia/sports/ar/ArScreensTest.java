package com.calvitia.sports.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.entity.ARGpsGameEntity;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.manager.IpcCommunicationManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

    /** A game package that arrives cut short does not open the game; the download shows as failed. */
    @Test
    public void truncatedGamePackageShowsDownloadFailedInsteadOfOpeningGame() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ARGpsActivity gps = Robolectric.buildActivity(ARGpsActivity.class,
                new Intent(app, ARGpsActivity.class).putExtra("activity_id", 13)).setup().get();
        String url = "http://127.0.0.1/ar/gps.zip";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(zipped);
        zip.putNextEntry(new ZipEntry("resource/android/game.assetbundle"));
        zip.write(new byte[64 * 1024]);
        zip.close();
        byte[] whole = zipped.toByteArray();
        File archive = new File(ResDownloadManager.getCompetitionCachePath(gps, url, "13"));
        archive.getParentFile().mkdirs();
        Files.write(archive.toPath(), Arrays.copyOf(whole, whole.length / 2));
        ARGpsGameEntity game = new ARGpsGameEntity();
        game.setResource(url);
        game.setLocation(new ARGpsGameEntity.LocationItem());
        game.getLocation().center = new ARGpsGameEntity.GpsCenter();
        gps.gameEntity = game;

        gps.onEventMainThread(new ResDownloadAsyncTask.downloadResultEvent(null,
                new ArrayList<String>(Arrays.asList(url)), "ar_gps_game_res", 0));
        View error = gps.findViewById(R.id.res_download_error);
        Intent started = null;
        for (int i = 0; i < 250 && started == null && error.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(gps).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNull("game opened", started);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("下载失败", ((TextView) gps.findViewById(R.id.tv_error_tip)).getText().toString());
    }

    /** Two missions whose ids add up alike keep their game progress under different keys. */
    @Test
    public void missionsWithEqualIdSumsGetDifferentSaveKeys() throws Exception {
        Method saveKey = ARGamePlayerActivity.class.getDeclaredMethod("buildSaveKey");
        saveKey.setAccessible(true);
        ARGamePlayerActivity first = Robolectric.buildActivity(ARGamePlayerActivity.class, new Intent(app, ARGamePlayerActivity.class)
                .putExtra("activity_id", 10).putExtra("path_id", 2).putExtra("item_id", 3).putExtra("task_id", 5)).get();
        ARGamePlayerActivity second = Robolectric.buildActivity(ARGamePlayerActivity.class, new Intent(app, ARGamePlayerActivity.class)
                .putExtra("activity_id", 11).putExtra("path_id", 1).putExtra("item_id", 3).putExtra("task_id", 5)).get();
        assertNotEquals(saveKey.invoke(first), saveKey.invoke(second));
    }
}
