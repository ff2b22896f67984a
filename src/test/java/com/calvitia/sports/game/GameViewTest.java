package com.calvitia.sports.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calvitia.sports.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * The sliding picture puzzle of a game task: swipes move the tile beside the gap, the game ends
 * (and reports once) only when every tile is home, and swipes after that change nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

    private int reports;

    @Test
    public void solvingThePuzzleEndsTheGameOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameView game = new GameView(activity, () -> reports++);
        game.setSize(300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        game.startGame(2, picture, picture, null, null);
        assertEquals(GameView.GameState.Playing, game.getGameState());

        // Moving the gap round the 2x2 board in one direction passes every solvable order, so the
        // puzzle is solved within twelve turns of the gap.
        float[][] swipes = {{200, 100, 50, 100}, {100, 200, 100, 50}, {50, 100, 200, 100}, {100, 50, 100, 200}};
        int moves = 0;
        while (game.getGameState() == GameView.GameState.Playing && moves < 4 * 13) {
            float[] s = swipes[moves % 4];
            swipe(game, s[0], s[1], s[2], s[3]);
            moves++;
        }
        assertEquals(GameView.GameState.Over, game.getGameState());
        assertEquals(1, reports);

        for (float[] s : swipes) {
            swipe(game, s[0], s[1], s[2], s[3]);
        }
        assertEquals(GameView.GameState.Over, game.getGameState());
        assertEquals(1, reports);
    }

    @Test
    public void shortTapMovesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameView game = new GameView(activity, () -> reports++);
        Bitmap picture = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        game.startGame(3, picture, picture, null, null);
        for (int i = 0; i < 50; i++) {
            swipe(game, 100, 100, 103, 102);
        }
        assertTrue(game.getGameState() == GameView.GameState.Playing);
        assertEquals(0, reports);
    }

    /** A game whose config and picture come down while the screen is left (home) is started on return. */
    @Test
    public void aGameLoadedWhileTheScreenIsAwayStartsOnReturn() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "puzzle.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] config = ("{img:'" + picture.toURI() + "',rewardMinute:1}").getBytes(StandardCharsets.UTF_8);
        CountDownLatch away = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/puzzle.json", x -> {
            try {
                away.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            x.sendResponseHeaders(200, config.length);
            x.getResponseBody().write(config);
            x.close();
        });
        server.start();
        try {
            ArrayList<String> urls = new ArrayList<>();
            urls.add("http://127.0.0.1:" + server.getAddress().getPort() + "/puzzle.json");
            ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class,
                    new Intent().putStringArrayListExtra("task_url", urls).putExtra("activity_id", 1)).setup();
            c.pause().stop();
            away.countDown();
            Screens.await(() -> c.get().gameView != null);
            c.restart().start().resume();
            assertEquals(GameView.GameState.Playing, c.get().gameView.getGameState());
        } finally {
            server.stop(0);
        }
    }

    private static void swipe(GameView game, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0);
        game.onTouch(game, down);
        game.onTouch(game, up);
        down.recycle();
        up.recycle();
    }
}
