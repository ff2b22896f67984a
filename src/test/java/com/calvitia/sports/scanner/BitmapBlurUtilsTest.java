package com.calvitia.sports.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The blurred copy shown behind AR scenes and over the find-the-difference picture: same size as
 * the picture, a hard edge turns into a soft ramp, flat areas keep their colour, and the picture
 * itself is left as it was.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class BitmapBlurUtilsTest {

    @Test
    public void softensEdgesAndKeepsOriginal() {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 200; x++) {
                picture.setPixel(x, y, x < 100 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blurred = BitmapBlurUtils.blurBitmap(picture, RuntimeEnvironment.getApplication());

        assertEquals(200, blurred.getWidth());
        assertEquals(100, blurred.getHeight());
        assertEquals(Color.BLACK, picture.getPixel(99, 50));
        assertEquals(Color.WHITE, picture.getPixel(100, 50));

        int atEdge = Color.red(blurred.getPixel(100, 50));
        assertTrue("edge is grey, was " + atEdge, atEdge > 40 && atEdge < 215);
        assertEquals(0, Color.red(blurred.getPixel(5, 50)), 10);
        assertEquals(255, Color.red(blurred.getPixel(195, 50)), 10);
        assertEquals(255, Color.alpha(blurred.getPixel(100, 50)));
    }
}
