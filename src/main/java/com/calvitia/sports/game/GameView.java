package com.calvitia.sports.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * The sliding puzzle: the image is cut into size x size tiles, the last cell is left empty and
 * the tiles are shuffled by random legal moves (so the puzzle can always be solved). A swipe
 * moves the tile beside the empty cell into it; when every tile is back in place the game is
 * over and the listener is told.
 */
public class GameView extends View implements View.OnTouchListener {

    public enum GameState {
        Ready, Playing, Over
    }

    public interface GameStatusListener {
        void onGameStatus();
    }

    private static final int SHUFFLE_MOVES = 200;

    private final GameStatusListener listener;
    private final GameCanvasPainter painter = new GameCanvasPainter();
    private final SwipeDetector swipe = new SwipeDetector();
    private final Random random = new Random();

    private GameState state = GameState.Ready;
    private int size;
    /** tiles[cell] = the tile shown in that cell; tile size*size-1 is the empty one. */
    private int[] tiles;
    private Bitmap image;
    private Bitmap completedImage;
    private Bitmap background;
    private Bitmap blankTile;
    private int width;
    private int height;

    public GameView(Context context, GameStatusListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public GameState getGameState() {
        return state;
    }

    /**
     * @param size           tiles per side
     * @param image          the picture cut into tiles
     * @param completedImage shown whole once solved (the picture itself when null)
     * @param background     drawn under the board, or null
     * @param blankTile      drawn in the empty cell, or null
     */
    public void startGame(int size, Bitmap image, Bitmap completedImage, Bitmap background, Bitmap blankTile) {
        this.size = size;
        this.image = image;
        this.completedImage = completedImage;
        this.background = background;
        this.blankTile = blankTile;
        tiles = new int[size * size];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = i;
        }
        do {
            for (int i = 0; i < SHUFFLE_MOVES; i++) {
                move(1 + random.nextInt(4));
            }
        } while (isSolved());
        state = GameState.Playing;
        invalidate();
    }

    private int blankCell() {
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] == tiles.length - 1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the tile that lies opposite the swipe direction from the empty cell into it; false
     * when there is no such tile.
     */
    boolean move(int dir) {
        int blank = blankCell();
        int row = blank / size;
        int col = blank % size;
        int from;
        switch (dir) {
            case SwipeDetector.DIR_LEFT:
                from = col < size - 1 ? blank + 1 : -1;
                break;
            case SwipeDetector.DIR_RIGHT:
                from = col > 0 ? blank - 1 : -1;
                break;
            case SwipeDetector.DIR_UP:
                from = row < size - 1 ? blank + size : -1;
                break;
            case SwipeDetector.DIR_DOWN:
                from = row > 0 ? blank - size : -1;
                break;
            default:
                from = -1;
        }
        if (from < 0) {
            return false;
        }
        tiles[blank] = tiles[from];
        tiles[from] = tiles.length - 1;
        return true;
    }

    boolean isSolved() {
        for (int i = 0; i < tiles.length; i++) {
            if (tiles[i] != i) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (state != GameState.Playing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swipe.init();
                swipe.setDownX((int) event.getX());
                swipe.setDownY((int) event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                swipe.setUpX((int) event.getX());
                swipe.setUpY((int) event.getY());
                if (move(swipe.getDir())) {
                    if (isSolved()) {
                        state = GameState.Over;
                        if (listener != null) {
                            listener.onGameStatus();
                        }
                    }
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tiles == null || image == null) {
            return;
        }
        painter.setCanvas(canvas);
        int side = Math.min(width > 0 ? width : getWidth(), height > 0 ? height : getHeight());
        if (background != null) {
            painter.drawBitmapTo(background, 0, 0, side, side);
        }
        if (state == GameState.Over) {
            painter.drawBitmapTo(completedImage != null ? completedImage : image, 0, 0, side, side);
            return;
        }
        int cell = side / size;
        int srcW = image.getWidth() / size;
        int srcH = image.getHeight() / size;
        for (int i = 0; i < tiles.length; i++) {
            int dx = (i % size) * cell;
            int dy = (i / size) * cell;
            int tile = tiles[i];
            if (tile == tiles.length - 1) {
                if (blankTile != null) {
                    painter.drawBitmapTo(blankTile, dx, dy, dx + cell, dy + cell);
                }
                continue;
            }
            int sx = (tile % size) * srcW;
            int sy = (tile / size) * srcH;
            painter.drawBitmapFromTo(image, sx, sy, sx + srcW, sy + srcH, dx, dy, dx + cell, dy + cell);
        }
    }
}
