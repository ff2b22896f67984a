package com.calvitia.sports.camera;

import com.calvitia.sports.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.manager.ConfigManager;
import com.calvitia.sports.manager.GalleryManager;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.widget.CustomGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The run's watermark camera (opened from the track detail with the run): the watermarks of the
 * server config are offered below the picture, the one tapped lies over it, and the photo taken is
 * saved with it and handed on to the compose screen's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class WatermarkActivityTest {

    @Test
    public void aPhotoIsSavedUnderTheWatermarkChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the server config as its download leaves it: route, pace, and one watermark of text
        String config = "{\"version\":\"7\",\"cheat\":{\"totalTime\":32400},\"water\":{\"response\":{\"datas\":["
                + "{\"sort\":0,\"style\":1},{\"sort\":1,\"style\":2},{\"sort\":2,\"name\":\"打卡\",\"imagename\":\"x.png\","
                + "\"marks\":[{\"itemClass\":\"UILabel\",\"androidItemFrame\":\"{10,10,100,20}\",\"text\":\"西湖晨跑\",\"androidFontSize\":14}]}]}}}";
        Files.write(Paths.get(PathUtils.getappConfigPath(app) + "cheat_watermark_config"),
                Base64.encode(config.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        ConfigManager.getInstance().updateConfig();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Track run = new Track();
        run.setTrackId(5L);
        run.setDistance(5230f);
        run.setSpeedPace(330L);
        Intent open = new Intent(app, WatermarkActivity.class).putExtra("TRACK", run);
        WatermarkActivity camera = Robolectric.buildActivity(WatermarkActivity.class, open).setup().get();
        // the camera fragment goes in 250 ms after the 500 ms set-up
        Screens.await(() -> camera.getFragmentManager().findFragmentById(R.id.fl_camera) != null);

        ViewGroup choices = camera.findViewById(R.id.indicator_layout);
        assertEquals(3, choices.getChildCount());
        assertEquals(Color.WHITE, ((TextView) camera.findViewById(R.id.tv_watermark_speed_pace)).getCurrentTextColor());
        choices.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) camera.findViewById(R.id.pager)).getCurrentItem());
        camera.findViewById(R.id.btn_takephoto).performClick();
        Screens.await(() -> camera.findViewById(R.id.btn_save).getVisibility() == View.VISIBLE);
        // what is saved is the share area: the photo with the watermark's label over it
        View shareArea = camera.findViewById(R.id.rl_share_area);
        assertTrue(Screens.shows(shareArea, "西湖晨跑"));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_cover).getVisibility());
        camera.findViewById(R.id.btn_save).performClick();

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        List<CustomGallery> pictures = GalleryManager.getInstance().getPictureList();
        assertEquals(1, pictures.size());
        assertTrue(new File(pictures.get(0).imagePath).length() > 0);
    }
}
