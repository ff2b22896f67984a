package com.calvitia.sports;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.api.base.PaopaoAPI;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * What the screen tests share: waiting for the app's answers while the main looper runs, the
 * app's toast and the texts on screen, and the JSON answer of a call made straight to the server.
 */
public final class Screens {

    private Screens() {
    }

    /** The one thread on which the app's http client sends its requests in the tests. */
    private static final ExecutorService REQUESTS = Executors.newSingleThreadExecutor();

    /**
     * Makes the app's http client send one request at a time. Its requests share one HttpContext,
     * in which each sets its connection: two at once could read the other's, already released,
     * and fail ("Connection has been shut down"), so that on a loaded machine a screen waited for
     * an answer that never came.
     */
    public static void oneRequestAtATime() {
        PaopaoAPI.getInstance().getHttpClient().setThreadPool(REQUESTS);
    }

    /**
     * Runs the main looper until the condition holds, letting its clock move on as real time
     * passes (so work posted with a delay runs too); fails after a minute.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        long last = System.currentTimeMillis() - 20;
        try {
            while (true) {
                long now = System.currentTimeMillis();   // on a loaded machine a turn takes longer than 20 ms
                ShadowLooper.idleMainLooper(Math.max(20, now - last), TimeUnit.MILLISECONDS);
                last = now;
                if (Boolean.TRUE.equals(condition.call()))
                    return;
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out waiting");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The text of the latest toast: the app's bottom toast (App.showToast) is a custom view whose
     * text sits in R.id.text, so the text is read from there once the main looper has shown it.
     */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null)
            return null;
        if (toast.getView() == null)
            return ShadowToast.getTextOfLatestToast();
        TextView text = toast.getView().findViewById(R.id.text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * A finger's tap at the centre of the view as laid out in the window: down and up given to the
     * window's root, then the main looper runs what they posted.
     */
    public static void touch(View decor, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Two fingers put down side by side at the centre of the view and spread apart, then lifted:
     * each event is given to the window's root, then the main looper runs what they posted.
     */
    public static void spread(View decor, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float mid = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_DOWN, 1, mid, 20, y));
        decor.dispatchTouchEvent(fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN, 2, mid, 20, y));
        for (int i = 1; i <= 5; i++) {
            decor.dispatchTouchEvent(fingers(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 2, mid, 20 + 30 * i, y));
        }
        decor.dispatchTouchEvent(fingers(t, t + 130, MotionEvent.ACTION_POINTER_UP, 2, mid, 170, y));
        decor.dispatchTouchEvent(fingers(t, t + 140, MotionEvent.ACTION_UP, 1, mid, 170, y));
        ShadowLooper.idleMainLooper();
    }

    /** A touch of one or two fingers, each halfSpan from mid on the line at height y. */
    private static MotionEvent fingers(long downTime, long time, int action, int count, float mid,
            float halfSpan, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? mid - halfSpan : mid + halfSpan;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        return MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The first TextView under root that shows exactly this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Whether a TextView under root shows exactly this text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /**
     * A call straight to the server (not through the app) with the session cookie of this token
     * (null: none): a POST of the JSON body, or a GET without one.
     */
    public static JSONObject call(String url, String token, String jsonBody) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (token != null)
            c.setRequestProperty("Cookie", "u_token=" + token);
        if (jsonBody != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            OutputStream out = c.getOutputStream();
            out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        return answer(c);
    }

    /** The server's JSON answer on the connection. */
    public static JSONObject answer(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
