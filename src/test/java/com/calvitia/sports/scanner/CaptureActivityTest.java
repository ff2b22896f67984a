package com.calvitia.sports.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitia.sports.R;
import com.calvitia.sports.activity.WebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scanning a code from a picked picture: the scanner screen asks the picker for a photo, zxing
 * decodes the QR code drawn into it, and the text is routed (toast, or the web view for links).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CaptureActivityTest {

    @Test
    public void decodesQrTextFromPickedPhoto() throws Exception {
        CaptureActivity activity = scanPhoto(qrPhoto("RUN-2026-TEAM-7"));
        assertEquals("解析成功，结果为：RUN-2026-TEAM-7", toastText());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkInQrOpensWebViewWithScannedUrl() throws Exception {
        CaptureActivity activity = scanPhoto(qrPhoto("http://127.0.0.1:8080/event?id=3"));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Uri.parse("http://127.0.0.1:8080/event?id=3"),
                web.getParcelableExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI"));
    }

    @Test
    public void photoWithoutCodeOnlyToasts() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        CaptureActivity activity = scanPhoto(save(blank));
        assertEquals("未发现二维码", toastText());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeLinkWithoutTypeDoesNothing() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        activity.handleDecode(new Result("http://127.0.0.1:8080/sign?open_type=native&activity_id=7", null, null,
                BarcodeFormat.QR_CODE), null, 1.0f);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Opens the scanner, taps "album", answers the picker with the photo and waits for the decode. */
    private static CaptureActivity scanPhoto(File photo) throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        activity.findViewById(R.id.capture_scan_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.calvitia.sports.widget.ACTION_PICK", pick.getAction());
        // the picker is also in the started list: take it so only the scan's next screen is left
        assertEquals(pick, shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // The photo is decoded on a worker thread that answers through the main looper.
        Toast before = ShadowToast.getLatestToast();
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != before
                    || shadowOf(activity).peekNextStartedActivity() != null) {
                break;
            }
            Thread.sleep(50);
        }
        return activity;
    }

    /** The app's toast (App.showToast) is a custom view: its text sits in R.id.text. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    private static File qrPhoto(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return save(bitmap);
    }

    private static File save(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("scan", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
