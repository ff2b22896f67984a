package com.calvitia.sports.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
