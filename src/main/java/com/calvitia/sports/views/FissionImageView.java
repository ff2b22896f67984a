/*
 * Draws the ImageView's picture and then covers part of it with gray polygons separated by white
 * lines, so the picture looks cut into totalNum tiles of which successNum are left bare.
 * setTotalNum stores both counts and asks for a new frame. onDraw then rebuilds the tile shapes
 * through buildPaths, fills the first totalNum minus successNum of them in drawPaths, and strokes
 * the seams from buildLinePoints while any tile is still covered. Every shape is written in a
 * design space 400 units wide and up to 230 tall, and uc scales each value by the measured width
 * over 400 at draw time. Only counts from 2 to 20 have shapes and lines, and redraw lowers
 * successNum by one and queues a FissionFrameRunnable half a second later.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calvitia.sports.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Between frames it keeps only the two counts, the last stroke width and one reusable list. The
 * tile shapes are rebuilt from scratch on every draw, so a change in size takes effect with
 * nothing more than a new draw.
 */
public class FissionImageView extends ImageView {

    /**
     * Tile outlines in pixels for the current totalNum. drawPaths clears and refills the list
     * through buildPaths on every draw, so its entries always match the current measured width.
     * Index order matters: drawPaths fills from index 0 upward, so the highest indexes are the
     * first to be left bare.
     */
    private List<Path> paths = new ArrayList<Path>();

    /**
     * Picks the layout in both buildLinePoints and buildPaths. Only 2 to 20 match a case; any
     * other value gives no tiles, so no gray is painted. It stays 0 until setTotalNum runs, and
     * with both counts at 0 onDraw fills nothing and skips the lines, because 0 < 0 is false, so
     * only the plain image shows.
     */
    private int totalNum;
    /**
     * Package-private, so classes in this package can change it directly, without the invalidate
     * that setTotalNum and redraw call; a change made that way shows only on the next draw. Each
     * unit leaves one more tile bare, counting back from the end of the path list, and a value at
     * or above totalNum leaves every tile bare and also removes the white lines.
     */
    int successNum; //已完成的裂变数量

    /**
     * Separator width in pixels, set by setTotalNum and refreshed on every draw from the measured width.
     */
    private int  strokeWidth;

    /**
     * Used when the view is built in code. Like the other two constructors, it moves the view to a
     * software layer, so everything onDraw draws, the Path fills and the lines included, is
     * rendered by the CPU into an off-screen bitmap.
     */
    public FissionImageView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    /**
     * Used when the view is inflated from XML. attrs go straight to ImageView, so the source image
     * and scale type set in a layout decide the picture that the tiles are drawn over.
     */
    public FissionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    /**
     * Same as the two-argument form, plus a default style attribute passed on to ImageView. No
     * constructor calls another, which is why each one repeats the software layer call.
     */
    public FissionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    /**
     * Stores the layout size and the number of bare tiles, then invalidates so that onDraw
     * rebuilds every shape. No range check is made: a totalNum outside 2 to 20 gives no tiles, and
     * successNum is compared with totalNum exactly as given. Example: setTotalNum(6, 2) fills the
     * first four tiles of the six-tile layout and leaves the lower-left and upper-left tiles bare.
     */
    public void setTotalNum(int totalNum,int successNum) {
        this.totalNum = totalNum;
        this.successNum = successNum;

        // uc reads the measured width at this moment. At 1080 px, 1080 / 400 = 2.7 and 2.7 * 6 =
        // 16.2, truncated to 16. Called before the view is measured, the result is 0, which Paint
        // treats as a one-pixel hairline. drawSeparators recomputes it from the measured width on each draw.
        strokeWidth = uc(6);

        // This only schedules a draw. The pixels change in the next onDraw, which also recomputes
        // strokeWidth from the width measured at that time.
        invalidate();
    }

    /**
     * Each call lowers successNum by one, which puts one more tile back under gray, and then
     * queues a FissionFrameRunnable built with this view for 500 ms later. The post happens on
     * every call, even when successNum is already 0 and nothing changed. Example: with totalNum 8
     * and successNum 3, the count becomes 2, so the next draw fills paths 0 to 5 and only paths 6
     * and 7, the lower-left and upper-left tiles, stay bare.
     */
    public void redraw() {
        // The guard stops the count from going below 0. At 0 no invalidate is issued, because the
        // drawing would not change.
        if(successNum>0){
            successNum--;
            invalidate();
        }

        // View.postDelayed puts the runnable on this view's message queue. Nothing here cancels an
        // earlier post, so each call adds another pending runnable.
        postDelayed(new FissionFrameRunnable(this),500);
    }

    /**
     * The count can be changed only through setTotalNum, which always sets successNum at the same
     * time.
     */
    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Returns the current value, which redraw or other code in the package may have lowered since
     * setTotalNum.
     */
    public int getSuccessNum() {
        return successNum;
    }

    /**
     * Draws three layers, each over the one before: the ImageView content, then the gray tiles,
     * then the white seams. The order matters because drawing the image last would paint over the
     * tiles and the lines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawPaths runs on every frame, even when every tile is bare; in that case its loop bound
        // is zero or negative and it fills nothing.
        drawPaths(canvas);
        // The seams are dropped once no tile is covered. At totalNum 4 and successNum 4 the plain
        // image shows with no lines; at successNum 3 the lines are still drawn, across the bare
        // tiles as well.
        if(successNum<totalNum) {
            drawSeparators(canvas);
        }
    }

    /**
     * Draws the white border lines. A new Paint is built on every draw, using a stroke width
     * recomputed from the current measured width.
     */
    private void drawSeparators(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);//画笔颜色
        paint.setAntiAlias(true);
        paint.setDither(true);
        // A square cap extends each segment past both end points by half the stroke width. Lines
        // that end on the view's border therefore reach it fully, and lines that end on another
        // line run into it with no gap.
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // Recomputed here because the value stored by setTotalNum may come from before the view
        // was measured. Example: at a measured width of 720, uc(6) = (int)(1.8 × 6) = (int)10.8 =
        // 10 pixels.
        strokeWidth = uc(6);
        paint.setStrokeWidth(strokeWidth);
        // Each group of four floats is one segment, x0, y0, x1, y1, in pixels. Canvas.drawLines
        // draws length / 4 segments and ignores any values left over.
        float[] pts = buildLinePoints();

        // The lines cover bare and gray tiles alike, since nothing clips them to the covered area.
        canvas.drawLines(pts,paint);

        canvas.save();
    }


    /**
     * Returns the white seams for totalNum as a flat array of x0, y0, x1, y1 values, each passed
     * through uc, so they follow the width measured at the time of the call. Each case lists the
     * seams of one layout. In case 2, for example, the single line from (96,0) to (276,230) is
     * exactly the edge shared by the two tiles of buildSegments2.
     */
    private float[] buildLinePoints() {
        // The value kept for counts that have no case: an array of totalNum zeros. Every case
        // below replaces it, and buildPaths also has no tiles for such counts.
        float[] pts = new float[totalNum];
        switch (totalNum) {
            // One slanted seam from (96,0) on the top edge to (276,230) at the bottom, splitting
            // the view into a right piece and a left piece.
            case 2:
                pts = new float[]{uc(96), uc(0),uc(276), uc(230)};
                break;
            // Two seams lean toward each other, (100,0) to (160,230) and (300,0) to (240,230). The
            // strip between them is 300 - 100 = 200 units wide at the top and 240 - 160 = 80 at
            // the bottom.
            case 3:
                pts = new float[]{uc(100), uc(0),uc(160), uc(230),
                                uc(300), uc(0),uc(240), uc(230)};
                break;
            // The two diagonals (80,0)-(320,230) and (320,0)-(80,230) share the midpoint
            // (200,115). That is where they cross, and it is the corner common to all four tiles
            // in buildSegments4.
            case 4:
                pts = new float[]{uc(80), uc(0),uc(320), uc(230),
                                uc(320), uc(0),uc(80), uc(230)};
                break;
            // Three seams run from top to bottom. The second, (123,0)-(380,230), and the third,
            // (360,0)-(170,230), cross at the same height when 123 + 257t = 360 - 190t, so t = 237
            // / 447, about 0.53. That gives y about 122 and x about 259, close to the (260,122)
            // that buildSegments5 uses for its triangle tips.
            case 5:
                pts = new float[]{uc(20), uc(0),uc(137), uc(230),
                                uc(123), uc(0),uc(380), uc(230),
                                uc(360), uc(0),uc(170), uc(230)};
                break;
            // A near-level seam from (0,75) to (400,165) crosses two slanted seams identical to
            // case 3's. It cuts each of case 3's three strips in two, giving six tiles.
            case 6:
                pts = new float[]{uc(0), uc(75),uc(400), uc(165),
                                uc(100), uc(0),uc(160), uc(230),
                                uc(300), uc(0),uc(240), uc(230)};
                break;
            // Four seams. A corner cut from (125,0) to (0,146), two near-vertical seams starting
            // at x 195 and 270, and a long slant from (400,55) to (0,215) that crosses both
            // near-vertical seams; together they bound seven tiles.
            case 7:
                pts = new float[]{uc(125), uc(0),uc(0), uc(146),
                                uc(195), uc(0),uc(175), uc(230),
                                uc(270), uc(0),uc(330), uc(230),
                                uc(400), uc(55),uc(0),uc(215)};
                break;
            // Three near-vertical seams start at x 120, 190 and 286 on the top edge, and one
            // near-level seam runs from (0,130) to (400,102). Together they form four columns by
            // two rows, eight tiles.
            case 8:
                pts = new float[]{uc(120), uc(0),uc(66), uc(230),
                                uc(190), uc(0),uc(210), uc(230),
                                uc(286), uc(0),uc(304), uc(230),
                                uc(0), uc(130),uc(400),uc(102)};
                break;
            // Two near-vertical seams and two near-level ones form a three by three grid. Its
            // middle cell is tile 0 in buildSegments9.
            case 9:
                pts = new float[]{uc(126), uc(0),uc(56), uc(230),
                                uc(286), uc(0),uc(256), uc(230),
                                uc(0),  uc(90),uc(400), uc(62),
                                uc(0), uc(180),uc(400), uc(140)};
                break;
            // The near-vertical seams are the same as in case 9, but the level seams become two
            // crossing diagonals, (0,20)-(400,220) and (0,180)-(400,40). They meet where 20 + x/2
            // equals 180 - 0.35x, so x is about 188 and y about 114, near the (190,114) corner
            // that the tiles share.
            case 10:
                pts = new float[]{uc(126), uc(0),uc(56), uc(230),
                                uc(286), uc(0),uc(256), uc(230),
                                uc(0),  uc(20),uc(400), uc(220),
                                uc(0), uc(180),uc(400), uc(40)};
                break;
            // Only straight horizontal and vertical lines from here on. Level lines at y 75 and
            // 155 run across the full width, three verticals at 97, 200 and 302 stop at y 155, and
            // two verticals at 131 and 268 sit below it, giving rows of four, four and three
            // cells.
            case 11:
                pts = new float[]{uc(0), uc(75),uc(400), uc(75),
                                uc(0), uc(155),uc(400), uc(155),
                                uc(97), uc(0),uc(97), uc(155),
                                uc(200), uc(0),uc(200), uc(155),
                                uc(302), uc(0),uc(302), uc(155),
                                uc(131), uc(155),uc(131), uc(230),
                                uc(268), uc(155),uc(268), uc(230)};
                break;
            // Three full-height verticals at 97, 200 and 302 and level lines at 75 and 155 make a
            // plain four by three grid of twelve cells.
            case 12:
                pts = new float[]{uc(97), uc(0),uc(97), uc(230),
                                uc(200), uc(0),uc(200), uc(230),
                                uc(302), uc(0),uc(302), uc(230),
                                uc(0), uc(75),uc(400), uc(75),
                                uc(0), uc(155),uc(400), uc(155)};
                break;
            // The top two rows are as in case 11. The bottom row uses four verticals at 77, 159,
            // 241 and 323, so it has five cells: 4 + 4 + 5 = 13.
            case 13:
                pts = new float[]{uc(0), uc(75),uc(400), uc(75),
                                uc(0), uc(155),uc(400), uc(155),
                                uc(97), uc(0),uc(97), uc(155),
                                uc(200), uc(0),uc(200), uc(155),
                                uc(302), uc(0),uc(302), uc(155),
                                uc(77), uc(155),uc(77), uc(230),
                                uc(159), uc(155),uc(159), uc(230),
                                uc(241), uc(155),uc(241), uc(230),
                                uc(323), uc(155),uc(323), uc(230)};
                break;
            // The reverse of case 13. The top two rows have five cells between verticals at 77,
            // 159, 241 and 323, and the bottom row has four between 97, 200 and 302: 5 + 5 + 4 =
            // 14.
            case 14:
                pts = new float[]{uc(0), uc(75),uc(400), uc(75),
                                uc(0), uc(155),uc(400), uc(155),
                                uc(77), uc(0),uc(77), uc(155),
                                uc(159), uc(0),uc(159), uc(155),
                                uc(241), uc(0),uc(241), uc(155),
                                uc(323), uc(0),uc(323), uc(155),
                                uc(97), uc(155),uc(97), uc(230),
                                uc(200), uc(155),uc(200), uc(230),
                                uc(302), uc(155),uc(302), uc(230)};
                break;
            // Four full-height verticals at 77, 159, 241 and 323 with level lines at 75 and 155
            // give five columns by three rows.
            case 15:
                pts = new float[]{uc(0), uc(75),uc(400), uc(75),
                                uc(0), uc(155),uc(400), uc(155),
                                uc(77), uc(0),uc(77), uc(230),
                                uc(159), uc(0),uc(159), uc(230),
                                uc(241), uc(0),uc(241), uc(230),
                                uc(323), uc(0),uc(323), uc(230)};
                break;
            // Here three rows become four, with level lines at 55, 115 and 175. Three full-height
            // verticals give four columns, so 4 × 4 = 16.
            case 16:
                pts = new float[]{uc(0), uc(55),uc(400), uc(55),
                                uc(0), uc(115),uc(400), uc(115),
                                uc(0), uc(175),uc(400), uc(175),
                                uc(97), uc(0),uc(97), uc(230),
                                uc(200), uc(0),uc(200), uc(230),
                                uc(302), uc(0),uc(302), uc(230)};
                break;
            // Rows of four cells above y 175 and a bottom row of five split at 77, 159, 241 and
            // 323: 3 × 4 + 5 = 17.
            case 17:
                pts = new float[]{uc(0), uc(55),uc(400), uc(55),
                                uc(0), uc(115),uc(400), uc(115),
                                uc(0), uc(175),uc(400), uc(175),
                                uc(97), uc(0),uc(97), uc(175),
                                uc(200), uc(0),uc(200), uc(175),
                                uc(302), uc(0),uc(302), uc(175),
                                uc(77), uc(175),uc(77), uc(230),
                                uc(159), uc(175),uc(159), uc(230),
                                uc(241), uc(175),uc(241), uc(230),
                                uc(323), uc(175),uc(323), uc(230)};
                break;
            // Five columns in the three rows above y 175, and the bottom row split only at 131 and
            // 268 into three cells: 3 × 5 + 3 = 18.
            case 18:
                pts = new float[]{uc(0), uc(55),uc(400), uc(55),
                                uc(0), uc(115),uc(400), uc(115),
                                uc(0), uc(175),uc(400), uc(175),
                                uc(77), uc(0),uc(77), uc(175),
                                uc(159), uc(0),uc(159), uc(175),
                                uc(241), uc(0),uc(241), uc(175),
                                uc(323), uc(0),uc(323), uc(175),
                                uc(131), uc(175),uc(131), uc(230),
                                uc(268), uc(175),uc(268), uc(230)};
                break;
            // Five columns above y 175, and a bottom row split at 97, 200 and 301 into four cells:
            // 15 + 4 = 19.
            case 19:
                pts = new float[]{uc(0), uc(55),uc(400), uc(55),
                                uc(0), uc(115),uc(400), uc(115),
                                uc(0), uc(175),uc(400), uc(175),
                                uc(77), uc(0),uc(77), uc(175),
                                uc(159), uc(0),uc(159), uc(175),
                                uc(241), uc(0),uc(241), uc(175),
                                uc(323), uc(0),uc(323), uc(175),
                                uc(97), uc(175),uc(97), uc(230),
                                uc(200), uc(175),uc(200), uc(230),
                                uc(301), uc(175),uc(301), uc(230)};
                break;
            // Four full-height verticals at 77, 159, 241 and 323 with three level lines make a
            // five by four grid of twenty cells.
            case 20:
                pts = new float[]{uc(0), uc(55),uc(400), uc(55),
                                uc(0), uc(115),uc(400), uc(115),
                                uc(0), uc(175),uc(400), uc(175),
                                uc(77), uc(0),uc(77), uc(230),
                                uc(159), uc(0),uc(159), uc(230),
                                uc(241), uc(0),uc(241), uc(230),
                                uc(323), uc(0),uc(323), uc(230)};
                break;
        }
        // For a count that has a case, this is the newly built array sized for that layout's
        // segments, not the default of length totalNum.
        return pts;
    }

    /**
     * Replaces the contents of paths with the tiles for totalNum, in the order drawPaths relies
     * on. Each buildSegmentsN method loops N times and adds one closed Path per pass, so after a
     * matching case paths.size() equals totalNum. Any other count leaves the list empty.
     */
    private void buildPaths() {
        // Clearing first is needed because every builder only appends. Without it each frame would
        // add another full set, and indexes 0 to totalNum - 1 would keep pointing at the first
        // frame's shapes, which may have been built at an older width.
        paths.clear();
        switch (totalNum) {
            case 2:
                buildSegments2();
                break;
            case 3:
                buildSegments3();
                break;
            case 4:
                buildSegments4();
                break;
            case 5:
                buildSegments5();
                break;
            case 6:
                buildSegments6();
                break;
            case 7:
                buildSegments7();
                break;
            case 8:
                buildSegments8();
                break;
            case 9:
                buildSegments9();
                break;
            case 10:
                buildSegments10();
                break;
            case 11:
                buildSegments11();
                break;
            case 12:
                buildSegments12();
                break;
            case 13:
                buildSegments13();
                break;
            case 14:
                buildSegments14();
                break;
            case 15:
                buildSegments15();
                break;
            case 16:
                buildSegments16();
                break;
            case 17:
                buildSegments17();
                break;
            case 18:
                buildSegments18();
                break;
            case 19:
                buildSegments19();
                break;
            case 20:
                buildSegments20();
                break;
        }
    }

    /**
     * 2个裂变需要的区块
     */
    private void buildSegments2() {
        // Tile 0 is the right piece and tile 1 the left one. The right piece takes its outer
        // corners from getWidth() and getHeight(), and the left piece takes its bottom from
        // getHeight(), so both reach the view's real bottom even when the height is not 230/400 of
        // the width. With successNum 1, drawPaths fills only tile 0 and leaves the left piece
        // bare.
        for (int i = 0; i < totalNum; i++) {
            // The loop runs once per tile, and the if chain picks the shape by index. The order of
            // the branches is therefore the order of the tiles in paths.
            if(i==0){
                //第一块，右上
                Path path = new Path();
                // Starts at the seam's top end. close() supplies the last edge, from the seam's
                // bottom end back up to here.
                path.moveTo(uc(96), 0);
                path.lineTo(getWidth(), uc(0));
                path.lineTo(getWidth(), getHeight());
                path.lineTo(uc(276),getHeight());
                path.close();
                paths.add(path);
            }
            else {
                //第二块，左下
                Path path = new Path();
                // Uses the same seam points, uc(96) at the top and uc(276) at getHeight() at the
                // bottom, so its edge lies exactly on tile 0's and no column of pixels falls
                // between them.
                path.moveTo(0, 0);
                path.lineTo(uc(96),uc(0));
                path.lineTo(uc(276),getHeight());
                path.lineTo(uc(0),getHeight());
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 3个裂变需要的区块
     */
    private void buildSegments3() {
        // Adds the right, middle and left tiles, in that order. Only the right tile uses
        // getWidth() and getHeight() for its outer corners; the middle and left tiles stop at the
        // design bottom, uc(230). Example: at successNum 1 the left tile is bare, and at 2 only
        // the right tile is still gray.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //第一块，右
                Path path = new Path();
                // The seam ends are scaled from design values, but the two outer corners come
                // straight from the view's width and height.
                path.moveTo(uc(300), 0);
                path.lineTo(getWidth(), uc(0));
                path.lineTo(getWidth(), getHeight());
                path.lineTo(uc(240),getHeight());
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //第二块，中
                Path path = new Path();
                // Traced from the top of the left seam: across the top to (300,0), down the right
                // seam to (240,230), then back along the bottom to (160,230).
                path.moveTo(uc(100), 0);
                path.lineTo(uc(300),0);
                path.lineTo(uc(240),uc(230));
                path.lineTo(uc(160),uc(230));
                path.close();
                paths.add(path);
            }
            else {
                //第三块，左
                Path path = new Path();
                path.moveTo(0, 0);
                path.lineTo(uc(100),0);
                path.lineTo(uc(160),uc(230));
                path.lineTo(0,uc(230));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 4个裂变需要的区块
     */
    private void buildSegments4() {
        // Four tiles meet at (200,115): top and bottom triangles and left and right pentagons,
        // added top, right, bottom, left. The left tile is therefore the first to go bare and the
        // top one the last. Every corner goes through uc, so at a width of 400 pixels, design
        // units and pixels are the same.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //第一块，上
                Path path = new Path();
                // Three points are enough, because close() joins (200,115) back to (80,0).
                path.moveTo(uc(80), 0);
                path.lineTo(uc(320),uc(0));
                path.lineTo(uc(200),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //第二块，右
                Path path = new Path();
                path.moveTo(uc(320), 0);
                path.lineTo(uc(400),0);
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(320),uc(230));
                path.lineTo(uc(200),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //第三块，下
                Path path = new Path();
                // Shares the apex (200,115) with the top triangle, so both triangles are 115 units
                // tall and together span the full 230.
                path.moveTo(uc(200),uc(115));
                path.lineTo(uc(320),uc(230));
                path.lineTo(uc(80),uc(230));
                path.close();
                paths.add(path);
            }
            else {
                //第四块，左
                Path path = new Path();
                // Starts at the shared centre (200,115) and runs round the left edge; the first
                // and last edges are halves of the two diagonals.
                path.moveTo(uc(200), uc(115));
                path.lineTo(uc(80),uc(230));
                path.lineTo(uc(0),uc(230));
                path.lineTo(uc(0),uc(0));
                path.lineTo(uc(80),uc(0));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 5个裂变需要的区块
     */
    private void buildSegments5() {
        // Five tiles: a top triangle, a right pentagon, a bottom triangle, a large pentagon in the
        // middle-left, and a narrow four-sided strip against the left border. At successNum 2 the
        // middle-left pentagon and the left strip are bare, while both triangles and the right
        // tile stay gray.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //第一块，上
                Path path = new Path();
                // A triangle between the top ends of the second and third seams, with its tip at
                // their crossing near (260,122).
                path.moveTo(uc(123), 0);
                path.lineTo(uc(360),uc(0));
                path.lineTo(uc(260),uc(122));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //第二块，右
                Path path = new Path();
                path.moveTo(uc(360), 0);
                path.lineTo(uc(400),0);
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(380),uc(230));
                path.lineTo(uc(260),uc(122));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //第三块，下
                Path path = new Path();
                path.moveTo(uc(260),uc(122));
                path.lineTo(uc(380),uc(230));
                path.lineTo(uc(170),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //第四块，左
                Path path = new Path();
                // Its left edge runs along the seam from (20,0) to (137,230), and on the right it
                // reaches the shared point (260,122). It borders both triangles and the left
                // strip.
                path.moveTo(uc(20),uc(0));
                path.lineTo(uc(123),uc(0));
                path.lineTo(uc(260),uc(122));
                path.lineTo(uc(170),uc(230));
                path.lineTo(uc(137),uc(230));
                path.close();
                paths.add(path);
            }
            else {
                //5，左
                Path path = new Path();
                // The strip against the left border, 20 units wide at the top and 137 at the
                // bottom. It is last in the list, so it goes bare first.
                path.moveTo(uc(20), uc(0));
                path.lineTo(uc(137),uc(230));
                path.lineTo(uc(0),uc(230));
                path.lineTo(uc(0),uc(0));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 6个裂变需要的区块
     */
    private void buildSegments6() {
        // Six tiles around two inner corners, (126,106) and (266,136), which lie near the points
        // where the level seam crosses the two slanted ones. The order is top, upper right, lower
        // right, bottom, lower left, upper left, so at successNum 2 the two left tiles are bare.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，上
                Path path = new Path();
                // Two corners on the top edge and the two inner corners; the lower edge runs from
                // (266,136) back to (126,106).
                path.moveTo(uc(100), 0);
                path.lineTo(uc(300),uc(0));
                path.lineTo(uc(266),uc(136));
                path.lineTo(uc(126),uc(106));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，右上
                Path path = new Path();
                path.moveTo(uc(300), 0);
                path.lineTo(uc(400), 0);
                path.lineTo(uc(400),uc(165));
                path.lineTo(uc(266),uc(136));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，右下
                Path path = new Path();
                path.moveTo(uc(266),uc(136));
                path.lineTo(uc(400),uc(165));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(240),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，下
                Path path = new Path();
                path.moveTo(uc(126),uc(106));
                path.lineTo(uc(266),uc(136));
                path.lineTo(uc(240),uc(230));
                path.lineTo(uc(160),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，左下
                Path path = new Path();
                path.moveTo(uc(126),uc(106));
                path.lineTo(uc(160),uc(230));
                path.lineTo(uc(0),uc(230));
                path.lineTo(uc(0),uc(75));
                path.close();
                paths.add(path);
            }
            else {
                //6，左上
                Path path = new Path();
                // Last in the list, so it is the first of the six to go bare.
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(100),uc(0));
                path.lineTo(uc(126),uc(106));
                path.lineTo(uc(0),uc(75));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 7个裂变需要的区块
     */
    private void buildSegments7() {
        // Seven tiles. The inner corners (182,142) and (296,98) lie near the long seam from
        // (400,55) to (0,215): at x 182 that seam is at 215 - 0.4 × 182, about 142. The corner cut
        // makes tile 6 a triangle. Tiles 5 and 6 are last in the list, so at successNum 2 those
        // two are bare.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，上
                Path path = new Path();
                // Lies between the two near-vertical seams and is cut off below by the slant
                // between (182,142) and (296,98).
                path.moveTo(uc(195), 0);
                path.lineTo(uc(270),uc(0));
                path.lineTo(uc(296),uc(98));
                path.lineTo(uc(182),uc(142));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，右上
                Path path = new Path();
                path.moveTo(uc(270), 0);
                path.lineTo(uc(400), uc(0));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(296),uc(98));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，右下
                Path path = new Path();
                path.moveTo(uc(296),uc(98));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(330),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，下
                Path path = new Path();
                path.moveTo(uc(182),uc(142));
                path.lineTo(uc(296),uc(98));
                path.lineTo(uc(330),uc(230));
                path.lineTo(uc(175),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，左下
                Path path = new Path();
                // Starts on the left border at y 215, where the long seam ends, and follows that
                // seam up to (182,142).
                path.moveTo(uc(0),uc(215));
                path.lineTo(uc(182),uc(142));
                path.lineTo(uc(175),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，左
                Path path = new Path();
                path.moveTo(uc(125), uc(0));
                path.lineTo(uc(195),uc(0));
                path.lineTo(uc(182),uc(142));
                path.lineTo(uc(0),uc(215));
                path.lineTo(uc(0),uc(146));
                path.close();
                paths.add(path);
            }
            else {
                //7，左上
                Path path = new Path();
                // Three points: the top end of the corner cut, its left end at (0,146), and the
                // view's top-left corner.
                path.moveTo(uc(125), uc(0));
                path.lineTo(uc(0),uc(146));
                path.lineTo(uc(0),uc(0));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 8个裂变需要的区块
     */
    private void buildSegments8() {
        // Eight four-sided tiles in two rows. The inner corners (92,122), (200,116) and (294,110)
        // lie close to the level seam from (0,130) to (400,102), which drops 0.07 per unit of x,
        // so at x 200 it sits at 130 - 14 = 116, the middle corner exactly. The order runs
        // clockwise from the second top tile and ends with the top-left one, so at successNum 1
        // only the top-left tile is bare.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，上
                Path path = new Path();
                path.moveTo(uc(120), 0);
                path.lineTo(uc(190),uc(0));
                path.lineTo(uc(200),uc(116));
                path.lineTo(uc(92),uc(122));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，右上
                Path path = new Path();
                path.moveTo(uc(190), 0);
                path.lineTo(uc(286), uc(0));
                path.lineTo(uc(294),uc(110));
                path.lineTo(uc(200),uc(116));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，右上
                Path path = new Path();
                path.moveTo(uc(286), uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(102));
                path.lineTo(uc(294),uc(110));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，右下
                Path path = new Path();
                path.moveTo(uc(294),uc(110));
                path.lineTo(uc(400),uc(102));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(304),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，右下
                Path path = new Path();
                path.moveTo(uc(200),uc(116));
                path.lineTo(uc(294),uc(110));
                path.lineTo(uc(304),uc(230));
                path.lineTo(uc(210),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，左下
                Path path = new Path();
                path.moveTo(uc(92),uc(122));
                path.lineTo(uc(200),uc(116));
                path.lineTo(uc(210),uc(230));
                path.lineTo(uc(66),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，左下
                Path path = new Path();
                path.moveTo(uc(0), uc(130));
                path.lineTo(uc(92),uc(122));
                path.lineTo(uc(66),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else {
                //8，左上
                Path path = new Path();
                // The top-left tile, last in the list. Its lower edge ends at (0,130), the left
                // end of the level seam.
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(120),uc(0));
                path.lineTo(uc(92),uc(122));
                path.lineTo(uc(0), uc(130));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 9个裂变需要的区块
     */
    private void buildSegments9() {
        // A three by three grid of four-sided cells. Tile 0 is the middle cell, and tiles 1 to 8
        // run clockwise from the top middle round to the top left. Because drawPaths fills from
        // index 0, the middle cell is the last to go bare: at successNum 8 it is the only cell
        // still gray.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                // Listed first so that it is filled on every frame until successNum reaches
                // totalNum.
                path.moveTo(uc(102), uc(82));
                path.lineTo(uc(276),uc(72));
                path.lineTo(uc(266),uc(152));
                path.lineTo(uc(74),uc(172));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，上
                Path path = new Path();
                path.moveTo(uc(126), 0);
                path.lineTo(uc(286), uc(0));
                path.lineTo(uc(276),uc(72));
                path.lineTo(uc(102),uc(82));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，右上
                Path path = new Path();
                path.moveTo(uc(286), uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(62));
                path.lineTo(uc(276),uc(72));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，右
                Path path = new Path();
                path.moveTo(uc(276),uc(72));
                path.lineTo(uc(400),uc(62));
                path.lineTo(uc(400),uc(140));
                path.lineTo(uc(266),uc(152));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，右下
                Path path = new Path();
                path.moveTo(uc(266),uc(152));
                path.lineTo(uc(400),uc(140));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(256),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，下
                Path path = new Path();
                path.moveTo(uc(74),uc(172));
                path.lineTo(uc(266),uc(152));
                path.lineTo(uc(256),uc(230));
                path.lineTo(uc(56),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，左下
                Path path = new Path();
                // The lower-left corner tile. Its top edge starts at (0,180), the left end of the
                // lower near-level seam in buildLinePoints.
                path.moveTo(uc(0),uc(180));
                path.lineTo(uc(74),uc(172));
                path.lineTo(uc(56),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，左
                Path path = new Path();
                path.moveTo(uc(0), uc(90));
                path.lineTo(uc(102),uc(82));
                path.lineTo(uc(74),uc(172));
                path.lineTo(uc(0), uc(180));
                path.close();
                paths.add(path);
            }
            else {
                //9，左上
                Path path = new Path();
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(126),uc(0));
                path.lineTo(uc(102),uc(82));
                path.lineTo(uc(0), uc(90));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 10个裂变需要的区块
     */
    private void buildSegments10() {
        // Ten tiles. The crossing diagonals split the middle into two triangles, tile 0 to the
        // right of (190,114) and tile 1 to its left. The outer ring then runs clockwise from the
        // top, and the top and bottom tiles reach in to (190,114) as five-sided shapes. At
        // successNum 9 only the right-hand middle triangle is still gray.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                // Three corners: the crossing point (190,114) and two points on the right-hand
                // near-vertical seam.
                path.moveTo(uc(190), uc(114));
                path.lineTo(uc(274),uc(84));
                path.lineTo(uc(266),uc(152));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，中
                Path path = new Path();
                path.moveTo(uc(104), uc(72));
                path.lineTo(uc(190),uc(114));
                path.lineTo(uc(80),uc(152));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，上
                Path path = new Path();
                path.moveTo(uc(126), uc(0));
                path.lineTo(uc(286), uc(0));
                path.lineTo(uc(274),uc(84));
                path.lineTo(uc(190),uc(114));
                path.lineTo(uc(104), uc(72));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，右上
                Path path = new Path();
                path.moveTo(uc(286), uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(40));
                path.lineTo(uc(274),uc(84));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，右
                Path path = new Path();
                path.moveTo(uc(274),uc(84));
                path.lineTo(uc(400),uc(40));
                path.lineTo(uc(400),uc(220));
                path.lineTo(uc(266),uc(152));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，右下
                Path path = new Path();
                path.moveTo(uc(266),uc(152));
                path.lineTo(uc(400),uc(220));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(256),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，下
                Path path = new Path();
                path.moveTo(uc(80),uc(152));
                path.lineTo(uc(190),uc(114));
                path.lineTo(uc(266),uc(152));
                path.lineTo(uc(256),uc(230));
                path.lineTo(uc(56),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，左下
                Path path = new Path();
                path.moveTo(uc(0),uc(180));
                path.lineTo(uc(80),uc(152));
                path.lineTo(uc(56),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==8){
                //9，左
                Path path = new Path();
                // The left tile, bounded by the left ends of the two diagonals, (0,20) and
                // (0,180), and reaching in to (104,72) and (80,152).
                path.moveTo(uc(0), uc(20));
                path.lineTo(uc(104),uc(72));
                path.lineTo(uc(80),uc(152));
                path.lineTo(uc(0), uc(180));
                path.close();
                paths.add(path);
            }
            else {
                //10，左上
                Path path = new Path();
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(126),uc(0));
                path.lineTo(uc(104),uc(72));
                path.lineTo(uc(0), uc(20));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 11个裂变需要的区块
     */
    private void buildSegments11() {
        // Eleven rectangles. Tiles 0 and 1 are the two inner cells of the middle row, right then
        // left. Tiles 2 to 4 cover the top row from its second cell rightward, followed by the
        // right cell, the three bottom cells from right to left, the left cell, and finally the
        // top-left cell as tile 10. The top two rows split at 97, 200 and 297, and the bottom row
        // at 131 and 263.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                path.moveTo(uc(200), uc(75));
                path.lineTo(uc(297),uc(75));
                path.lineTo(uc(297),uc(155));
                path.lineTo(uc(200),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，中
                Path path = new Path();
                path.moveTo(uc(200), uc(75));
                path.lineTo(uc(200),uc(155));
                path.lineTo(uc(97),uc(155));
                path.lineTo(uc(97),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，上
                Path path = new Path();
                path.moveTo(uc(97), uc(0));
                path.lineTo(uc(200),uc(0));
                path.lineTo(uc(200),uc(75));
                path.lineTo(uc(97),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，上
                Path path = new Path();
                path.moveTo(uc(200), uc(0));
                path.lineTo(uc(297),uc(0));
                path.lineTo(uc(297),uc(75));
                path.lineTo(uc(200),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，右上
                Path path = new Path();
                path.moveTo(uc(297),uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(75));
                path.lineTo(uc(297),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，右
                Path path = new Path();
                path.moveTo(uc(297),uc(75));
                path.lineTo(uc(400),uc(75));
                path.lineTo(uc(400),uc(155));
                path.lineTo(uc(297),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，右下
                Path path = new Path();
                // The bottom row has its own splits, so this cell is 400 - 263 = 137 units wide,
                // while the right cells above it are 400 - 297 = 103.
                path.moveTo(uc(263),uc(155));
                path.lineTo(uc(400),uc(155));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(263),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，下
                Path path = new Path();
                path.moveTo(uc(131), uc(155));
                path.lineTo(uc(263),uc(155));
                path.lineTo(uc(263),uc(230));
                path.lineTo(uc(131),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==8){
                //9，左下
                Path path = new Path();
                path.moveTo(uc(0), uc(155));
                path.lineTo(uc(131),uc(155));
                path.lineTo(uc(131),uc(230));
                path.lineTo(uc(0), uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==9){
                //10，左
                Path path = new Path();
                path.moveTo(uc(0), uc(75));
                path.lineTo(uc(97),uc(75));
                path.lineTo(uc(97),uc(155));
                path.lineTo(uc(0), uc(155));
                path.close();
                paths.add(path);
            }
            else {
                //11，左上
                Path path = new Path();
                // The top-left cell, last in the list, so it is the first cell left bare once
                // successNum rises above 0.
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(97),uc(0));
                path.lineTo(uc(97),uc(75));
                path.lineTo(uc(0), uc(75));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 12个裂变需要的区块
     */
    private void buildSegments12() {
        // Twelve rectangles in a four by three grid, ordered as a spiral: the two inner middle
        // cells, then the top row from its second cell, down the right column, back along the
        // bottom, up the left side, and finally the top-left cell. Example: totalNum 12 with
        // successNum 3 fills tiles 0 to 8 and leaves the lower-left, left and top-left cells bare.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                path.moveTo(uc(200), uc(75));
                path.lineTo(uc(297),uc(75));
                path.lineTo(uc(297),uc(155));
                path.lineTo(uc(200),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，中
                Path path = new Path();
                path.moveTo(uc(200), uc(75));
                path.lineTo(uc(200),uc(155));
                path.lineTo(uc(97),uc(155));
                path.lineTo(uc(97),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，上
                Path path = new Path();
                path.moveTo(uc(97), uc(0));
                path.lineTo(uc(200),uc(0));
                path.lineTo(uc(200),uc(75));
                path.lineTo(uc(97),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，上
                Path path = new Path();
                path.moveTo(uc(200), uc(0));
                path.lineTo(uc(297),uc(0));
                path.lineTo(uc(297),uc(75));
                path.lineTo(uc(200),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，右上
                Path path = new Path();
                path.moveTo(uc(297),uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(75));
                path.lineTo(uc(297),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，右
                Path path = new Path();
                path.moveTo(uc(297),uc(75));
                path.lineTo(uc(400),uc(75));
                path.lineTo(uc(400),uc(155));
                path.lineTo(uc(297),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，右下
                Path path = new Path();
                // From tile 6 on, the bottom row is walked right to left, which is why the
                // lower-left cell comes after the lower-right one.
                path.moveTo(uc(297),uc(155));
                path.lineTo(uc(400),uc(155));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(297),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，下
                Path path = new Path();
                path.moveTo(uc(200), uc(155));
                path.lineTo(uc(297),uc(155));
                path.lineTo(uc(297),uc(230));
                path.lineTo(uc(200),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==8){
                //9，下
                Path path = new Path();
                path.moveTo(uc(97), uc(155));
                path.lineTo(uc(200),uc(155));
                path.lineTo(uc(200),uc(230));
                path.lineTo(uc(97), uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==9){
                //10，左下
                Path path = new Path();
                path.moveTo(uc(0), uc(155));
                path.lineTo(uc(97),uc(155));
                path.lineTo(uc(97),uc(230));
                path.lineTo(uc(0), uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==10){
                //11，左
                Path path = new Path();
                path.moveTo(uc(0), uc(75));
                path.lineTo(uc(97),uc(75));
                path.lineTo(uc(97),uc(155));
                path.lineTo(uc(0), uc(155));
                path.close();
                paths.add(path);
            }
            else {
                //12，左上
                Path path = new Path();
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(97),uc(0));
                path.lineTo(uc(97),uc(75));
                path.lineTo(uc(0), uc(75));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 13个裂变需要的区块
     */
    private void buildSegments13() {
        // The top and middle rows are the same as in buildSegments11. The bottom row has five
        // cells split at 77, 159, 241 and 323, added right to left as tiles 6 to 10, so the count
        // is 2 + 3 + 1 + 5 + 1 + 1 = 13. At successNum 4 the top-left and left cells and the two
        // left-most bottom cells are bare.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                path.moveTo(uc(200), uc(75));
                path.lineTo(uc(297),uc(75));
                path.lineTo(uc(297),uc(155));
                path.lineTo(uc(200),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，中
                Path path = new Path();
                path.moveTo(uc(200), uc(75));
                path.lineTo(uc(200),uc(155));
                path.lineTo(uc(97),uc(155));
                path.lineTo(uc(97),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，上
                Path path = new Path();
                path.moveTo(uc(97), uc(0));
                path.lineTo(uc(200),uc(0));
                path.lineTo(uc(200),uc(75));
                path.lineTo(uc(97),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，上
                Path path = new Path();
                path.moveTo(uc(200), uc(0));
                path.lineTo(uc(297),uc(0));
                path.lineTo(uc(297),uc(75));
                path.lineTo(uc(200),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，右上
                Path path = new Path();
                path.moveTo(uc(297),uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(75));
                path.lineTo(uc(297),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，右
                Path path = new Path();
                path.moveTo(uc(297),uc(75));
                path.lineTo(uc(400),uc(75));
                path.lineTo(uc(400),uc(155));
                path.lineTo(uc(297),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，右下
                Path path = new Path();
                // With the five-way split, this lower-right cell is 400 - 323 = 77 units wide.
                path.moveTo(uc(323),uc(155));
                path.lineTo(uc(400),uc(155));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(323),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，下
                Path path = new Path();
                path.moveTo(uc(241), uc(155));
                path.lineTo(uc(323),uc(155));
                path.lineTo(uc(323),uc(230));
                path.lineTo(uc(241),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==8){
                //9，下
                Path path = new Path();
                path.moveTo(uc(159), uc(155));
                path.lineTo(uc(241),uc(155));
                path.lineTo(uc(241),uc(230));
                path.lineTo(uc(159),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==9){
                //10，下
                Path path = new Path();
                path.moveTo(uc(77), uc(155));
                path.lineTo(uc(159),uc(155));
                path.lineTo(uc(159),uc(230));
                path.lineTo(uc(77),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==10){
                //11，左下
                Path path = new Path();
                path.moveTo(uc(0), uc(155));
                path.lineTo(uc(77),uc(155));
                path.lineTo(uc(77),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==11){
                //12，左
                Path path = new Path();
                path.moveTo(uc(0), uc(75));
                path.lineTo(uc(97),uc(75));
                path.lineTo(uc(97),uc(155));
                path.lineTo(uc(0), uc(155));
                path.close();
                paths.add(path);
            }
            else {
                //13，左上
                Path path = new Path();
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(97),uc(0));
                path.lineTo(uc(97),uc(75));
                path.lineTo(uc(0), uc(75));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 14个裂变需要的区块
     */
    private void buildSegments14() {
        // Five columns split at 77, 159, 241 and 323 in the top two rows, and four in the bottom
        // row split at 97, 200 and 297. Tiles 0 to 2 are the three inner middle cells from right
        // to left. The ring then runs clockwise from the top row's second cell and ends with the
        // top-left cell at index 13.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                // The right-hand inner cell. It is first in the list, so it is the last of the
                // fourteen to go bare.
                path.moveTo(uc(241), uc(75));
                path.lineTo(uc(323),uc(75));
                path.lineTo(uc(323),uc(155));
                path.lineTo(uc(241),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，中
                Path path = new Path();
                path.moveTo(uc(159), uc(75));
                path.lineTo(uc(241),uc(75));
                path.lineTo(uc(241),uc(155));
                path.lineTo(uc(159),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，中
                Path path = new Path();
                path.moveTo(uc(77), uc(75));
                path.lineTo(uc(159),uc(75));
                path.lineTo(uc(159),uc(155));
                path.lineTo(uc(77),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，上
                Path path = new Path();
                path.moveTo(uc(77), uc(0));
                path.lineTo(uc(159),uc(0));
                path.lineTo(uc(159),uc(75));
                path.lineTo(uc(77),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，上
                Path path = new Path();
                path.moveTo(uc(159), uc(0));
                path.lineTo(uc(241),uc(0));
                path.lineTo(uc(241),uc(75));
                path.lineTo(uc(159),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，上
                Path path = new Path();
                path.moveTo(uc(241), uc(0));
                path.lineTo(uc(323),uc(0));
                path.lineTo(uc(323),uc(75));
                path.lineTo(uc(241),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，右上
                Path path = new Path();
                path.moveTo(uc(323), uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(75));
                path.lineTo(uc(323),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，右
                Path path = new Path();
                path.moveTo(uc(323), uc(75));
                path.lineTo(uc(400),uc(75));
                path.lineTo(uc(400),uc(155));
                path.lineTo(uc(323),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==8){
                //9，右下
                Path path = new Path();
                // The bottom row switches to the four-way split, so this cell is 400 - 297 = 103
                // units wide, while the cell above it is 77.
                path.moveTo(uc(297), uc(155));
                path.lineTo(uc(400),uc(155));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(297),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==9){
                //10，下
                Path path = new Path();
                path.moveTo(uc(200), uc(155));
                path.lineTo(uc(297),uc(155));
                path.lineTo(uc(297),uc(230));
                path.lineTo(uc(200),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==10){
                //11，下
                Path path = new Path();
                path.moveTo(uc(97), uc(155));
                path.lineTo(uc(200),uc(155));
                path.lineTo(uc(200),uc(230));
                path.lineTo(uc(97), uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==11){
                //12，左下
                Path path = new Path();
                path.moveTo(uc(0), uc(155));
                path.lineTo(uc(97),uc(155));
                path.lineTo(uc(97),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==12){
                //13，左
                Path path = new Path();
                path.moveTo(uc(0), uc(75));
                path.lineTo(uc(77),uc(75));
                path.lineTo(uc(77),uc(155));
                path.lineTo(uc(0), uc(155));
                path.close();
                paths.add(path);
            }
            else {
                //14，左上
                Path path = new Path();
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(77),uc(0));
                path.lineTo(uc(77),uc(75));
                path.lineTo(uc(0), uc(75));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 15个裂变需要的区块
     */
    private void buildSegments15() {
        // A five by three grid. The three inner middle cells are tiles 0 to 2, and the twelve ring
        // cells follow clockwise from the top row's second cell. At successNum 12 every ring cell
        // is bare and only the middle strip from x 77 to 323 is still gray.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                path.moveTo(uc(241), uc(75));
                path.lineTo(uc(323),uc(75));
                path.lineTo(uc(323),uc(155));
                path.lineTo(uc(241),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，中
                Path path = new Path();
                path.moveTo(uc(159), uc(75));
                path.lineTo(uc(241),uc(75));
                path.lineTo(uc(241),uc(155));
                path.lineTo(uc(159),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，中
                Path path = new Path();
                path.moveTo(uc(77), uc(75));
                path.lineTo(uc(159),uc(75));
                path.lineTo(uc(159),uc(155));
                path.lineTo(uc(77),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，上
                Path path = new Path();
                path.moveTo(uc(77), uc(0));
                path.lineTo(uc(159),uc(0));
                path.lineTo(uc(159),uc(75));
                path.lineTo(uc(77),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，上
                Path path = new Path();
                path.moveTo(uc(159), uc(0));
                path.lineTo(uc(241),uc(0));
                path.lineTo(uc(241),uc(75));
                path.lineTo(uc(159),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，上
                Path path = new Path();
                path.moveTo(uc(241), uc(0));
                path.lineTo(uc(323),uc(0));
                path.lineTo(uc(323),uc(75));
                path.lineTo(uc(241),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，右上
                Path path = new Path();
                path.moveTo(uc(323), uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(75));
                path.lineTo(uc(323),uc(75));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，右
                Path path = new Path();
                path.moveTo(uc(323), uc(75));
                path.lineTo(uc(400),uc(75));
                path.lineTo(uc(400),uc(155));
                path.lineTo(uc(323),uc(155));
                path.close();
                paths.add(path);
            }
            else if(i==8){
                //9，右下
                Path path = new Path();
                // Unlike in buildSegments14, the bottom row keeps the five-way split, so this cell
                // lines up with the right cells above it.
                path.moveTo(uc(323), uc(155));
                path.lineTo(uc(400),uc(155));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(323),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==9){
                //10，下
                Path path = new Path();
                path.moveTo(uc(241), uc(155));
                path.lineTo(uc(323),uc(155));
                path.lineTo(uc(323),uc(230));
                path.lineTo(uc(241),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==10){
                //11，下
                Path path = new Path();
                path.moveTo(uc(159), uc(155));
                path.lineTo(uc(241),uc(155));
                path.lineTo(uc(241),uc(230));
                path.lineTo(uc(159),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==11){
                //12，下
                Path path = new Path();
                path.moveTo(uc(77), uc(155));
                path.lineTo(uc(159),uc(155));
                path.lineTo(uc(159),uc(230));
                path.lineTo(uc(77),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==12){
                //13，左下
                Path path = new Path();
                path.moveTo(uc(0), uc(155));
                path.lineTo(uc(77),uc(155));
                path.lineTo(uc(77),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==13){
                //14，左
                Path path = new Path();
                path.moveTo(uc(0), uc(75));
                path.lineTo(uc(77),uc(75));
                path.lineTo(uc(77),uc(155));
                path.lineTo(uc(0), uc(155));
                path.close();
                paths.add(path);
            }
            else {
                //15，左上
                Path path = new Path();
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(77),uc(0));
                path.lineTo(uc(77),uc(75));
                path.lineTo(uc(0), uc(75));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 16个裂变需要的区块
     */
    private void buildSegments16() {
        // A four by four grid, with rows split at 55, 115 and 175 and columns at 97, 200 and 302.
        // The inner two by two block comes first, in the order upper right, lower right, lower
        // left, upper left. The twelve outer cells then follow clockwise from the top row's second
        // cell to the top-left corner.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                // The upper-right inner cell, first in the list and so the last to go bare.
                path.moveTo(uc(200), uc(55));
                path.lineTo(uc(302),uc(55));
                path.lineTo(uc(302),uc(115));
                path.lineTo(uc(200),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，中
                Path path = new Path();
                path.moveTo(uc(200), uc(115));
                path.lineTo(uc(302),uc(115));
                path.lineTo(uc(302),uc(175));
                path.lineTo(uc(200),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，中
                Path path = new Path();
                path.moveTo(uc(97), uc(115));
                path.lineTo(uc(200),uc(115));
                path.lineTo(uc(200),uc(175));
                path.lineTo(uc(97),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，中
                Path path = new Path();
                path.moveTo(uc(97), uc(55));
                path.lineTo(uc(200),uc(55));
                path.lineTo(uc(200),uc(115));
                path.lineTo(uc(97),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，上
                Path path = new Path();
                path.moveTo(uc(97), uc(0));
                path.lineTo(uc(200),uc(0));
                path.lineTo(uc(200),uc(55));
                path.lineTo(uc(97),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，上
                Path path = new Path();
                path.moveTo(uc(200), uc(0));
                path.lineTo(uc(302),uc(0));
                path.lineTo(uc(302),uc(55));
                path.lineTo(uc(200),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，右上
                Path path = new Path();
                path.moveTo(uc(302), uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(302),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，右
                Path path = new Path();
                path.moveTo(uc(302), uc(55));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(400),uc(115));
                path.lineTo(uc(302),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==8){
                //9，右
                Path path = new Path();
                path.moveTo(uc(302), uc(115));
                path.lineTo(uc(400),uc(115));
                path.lineTo(uc(400),uc(175));
                path.lineTo(uc(302),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==9){
                //10，右下
                Path path = new Path();
                path.moveTo(uc(302), uc(175));
                path.lineTo(uc(400),uc(175));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(302),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==10){
                //11，下
                Path path = new Path();
                path.moveTo(uc(200), uc(175));
                path.lineTo(uc(302),uc(175));
                path.lineTo(uc(302),uc(230));
                path.lineTo(uc(200),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==11){
                //12，下
                Path path = new Path();
                path.moveTo(uc(97), uc(175));
                path.lineTo(uc(200),uc(175));
                path.lineTo(uc(200),uc(230));
                path.lineTo(uc(97),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==12){
                //13，左下
                Path path = new Path();
                path.moveTo(uc(0), uc(175));
                path.lineTo(uc(97),uc(175));
                path.lineTo(uc(97),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==13){
                //14，左
                Path path = new Path();
                path.moveTo(uc(0), uc(115));
                path.lineTo(uc(97),uc(115));
                path.lineTo(uc(97),uc(175));
                path.lineTo(uc(0), uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==14){
                //15，左
                Path path = new Path();
                path.moveTo(uc(0), uc(55));
                path.lineTo(uc(97),uc(55));
                path.lineTo(uc(97),uc(115));
                path.lineTo(uc(0), uc(115));
                path.close();
                paths.add(path);
            }
            else {
                //16，左上
                Path path = new Path();
                // The top-left corner, index 15, so it is the only bare cell at successNum 1.
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(97),uc(0));
                path.lineTo(uc(97),uc(55));
                path.lineTo(uc(0), uc(55));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 17个裂变需要的区块
     */
    private void buildSegments17() {
        // The top three rows are the same as in buildSegments16. The bottom row has five cells
        // split at 77, 159, 241 and 323, added right to left as tiles 9 to 13, which brings the
        // total to 17.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                path.moveTo(uc(200), uc(55));
                path.lineTo(uc(302),uc(55));
                path.lineTo(uc(302),uc(115));
                path.lineTo(uc(200),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，中
                Path path = new Path();
                path.moveTo(uc(200), uc(115));
                path.lineTo(uc(302),uc(115));
                path.lineTo(uc(302),uc(175));
                path.lineTo(uc(200),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，中
                Path path = new Path();
                path.moveTo(uc(97), uc(115));
                path.lineTo(uc(200),uc(115));
                path.lineTo(uc(200),uc(175));
                path.lineTo(uc(97),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，中
                Path path = new Path();
                path.moveTo(uc(97), uc(55));
                path.lineTo(uc(200),uc(55));
                path.lineTo(uc(200),uc(115));
                path.lineTo(uc(97),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，上
                Path path = new Path();
                path.moveTo(uc(97), uc(0));
                path.lineTo(uc(200),uc(0));
                path.lineTo(uc(200),uc(55));
                path.lineTo(uc(97),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，上
                Path path = new Path();
                path.moveTo(uc(200), uc(0));
                path.lineTo(uc(302),uc(0));
                path.lineTo(uc(302),uc(55));
                path.lineTo(uc(200),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，右上
                Path path = new Path();
                path.moveTo(uc(302), uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(302),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，右
                Path path = new Path();
                path.moveTo(uc(302), uc(55));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(400),uc(115));
                path.lineTo(uc(302),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==8){
                //9，右
                Path path = new Path();
                path.moveTo(uc(302), uc(115));
                path.lineTo(uc(400),uc(115));
                path.lineTo(uc(400),uc(175));
                path.lineTo(uc(302),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==9){
                //10，右下
                Path path = new Path();
                // In this layout the bottom row uses the five-way split, so this cell starts at
                // 323 rather than 302.
                path.moveTo(uc(323), uc(175));
                path.lineTo(uc(400),uc(175));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(323),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==10){
                //11，下
                Path path = new Path();
                path.moveTo(uc(241), uc(175));
                path.lineTo(uc(323),uc(175));
                path.lineTo(uc(323),uc(230));
                path.lineTo(uc(241),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==11){
                //12，下
                Path path = new Path();
                path.moveTo(uc(159), uc(175));
                path.lineTo(uc(241),uc(175));
                path.lineTo(uc(241),uc(230));
                path.lineTo(uc(159),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==12){
                //13，下
                Path path = new Path();
                path.moveTo(uc(77), uc(175));
                path.lineTo(uc(159),uc(175));
                path.lineTo(uc(159),uc(230));
                path.lineTo(uc(77),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==13){
                //14，左下
                Path path = new Path();
                path.moveTo(uc(0), uc(175));
                path.lineTo(uc(77),uc(175));
                path.lineTo(uc(77),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==14){
                //15，左
                Path path = new Path();
                path.moveTo(uc(0), uc(115));
                path.lineTo(uc(97),uc(115));
                path.lineTo(uc(97),uc(175));
                path.lineTo(uc(0), uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==15){
                //16，左
                Path path = new Path();
                path.moveTo(uc(0), uc(55));
                path.lineTo(uc(97),uc(55));
                path.lineTo(uc(97),uc(115));
                path.lineTo(uc(0), uc(115));
                path.close();
                paths.add(path);
            }
            else {
                //17，左上
                Path path = new Path();
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(97),uc(0));
                path.lineTo(uc(97),uc(55));
                path.lineTo(uc(0), uc(55));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 18个裂变需要的区块
     */
    private void buildSegments18() {
        // Eighteen tiles. The inner block of six cells spans x 77 to 323 and y 55 to 175. It is
        // added as 0 and 1 along the upper inner row, then 2 to 4 back along the lower inner row,
        // then 5 for the upper-left inner cell. The outer ring follows from tile 6, and the bottom
        // row is split at 131 and 268.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                // The upper-middle inner cell, first in the list; with successNum 17 it is the
                // only tile still filled.
                path.moveTo(uc(159), uc(55));
                path.lineTo(uc(241),uc(55));
                path.lineTo(uc(241),uc(115));
                path.lineTo(uc(159),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，中
                Path path = new Path();
                path.moveTo(uc(241), uc(55));
                path.lineTo(uc(323),uc(55));
                path.lineTo(uc(323),uc(115));
                path.lineTo(uc(241),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，中
                Path path = new Path();
                path.moveTo(uc(241), uc(115));
                path.lineTo(uc(323),uc(115));
                path.lineTo(uc(323),uc(175));
                path.lineTo(uc(241),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，中
                Path path = new Path();
                path.moveTo(uc(159), uc(115));
                path.lineTo(uc(241),uc(115));
                path.lineTo(uc(241),uc(175));
                path.lineTo(uc(159),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，中
                Path path = new Path();
                path.moveTo(uc(77), uc(115));
                path.lineTo(uc(159),uc(115));
                path.lineTo(uc(159),uc(175));
                path.lineTo(uc(77),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，中
                Path path = new Path();
                path.moveTo(uc(77), uc(55));
                path.lineTo(uc(159),uc(55));
                path.lineTo(uc(159),uc(115));
                path.lineTo(uc(77),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，上
                Path path = new Path();
                path.moveTo(uc(77), uc(0));
                path.lineTo(uc(159),uc(0));
                path.lineTo(uc(159),uc(55));
                path.lineTo(uc(77),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，上
                Path path = new Path();
                path.moveTo(uc(159), uc(0));
                path.lineTo(uc(241),uc(0));
                path.lineTo(uc(241),uc(55));
                path.lineTo(uc(159),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==8){
                //9，上
                Path path = new Path();
                path.moveTo(uc(241), uc(0));
                path.lineTo(uc(323),uc(0));
                path.lineTo(uc(323),uc(55));
                path.lineTo(uc(241),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==9){
                //10，右上
                Path path = new Path();
                path.moveTo(uc(323), uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(323),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==10){
                //11，右
                Path path = new Path();
                path.moveTo(uc(323), uc(55));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(400),uc(115));
                path.lineTo(uc(323),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==11){
                //12，右
                Path path = new Path();
                path.moveTo(uc(323), uc(115));
                path.lineTo(uc(400),uc(115));
                path.lineTo(uc(400),uc(175));
                path.lineTo(uc(323),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==12){
                //13，右下
                Path path = new Path();
                // The bottom row has three cells here, so this one is 400 - 268 = 132 units wide.
                path.moveTo(uc(268), uc(175));
                path.lineTo(uc(400),uc(175));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(268),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==13){
                //14，下
                Path path = new Path();
                path.moveTo(uc(131), uc(175));
                path.lineTo(uc(268),uc(175));
                path.lineTo(uc(268),uc(230));
                path.lineTo(uc(131),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==14){
                //15，左下
                Path path = new Path();
                path.moveTo(uc(0), uc(175));
                path.lineTo(uc(131),uc(175));
                path.lineTo(uc(131),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==15){
                //16，左
                Path path = new Path();
                path.moveTo(uc(0), uc(115));
                path.lineTo(uc(97),uc(115));
                path.lineTo(uc(97),uc(175));
                path.lineTo(uc(0), uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==16){
                //17，左
                Path path = new Path();
                path.moveTo(uc(0), uc(55));
                path.lineTo(uc(97),uc(55));
                path.lineTo(uc(97),uc(115));
                path.lineTo(uc(0), uc(115));
                path.close();
                paths.add(path);
            }
            else {
                //18，左上
                Path path = new Path();
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(97),uc(0));
                path.lineTo(uc(97),uc(55));
                path.lineTo(uc(0), uc(55));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 19个裂变需要的区块
     */
    private void buildSegments19() {
        // The inner block, the top row and the right column are the same as in buildSegments18.
        // Only the bottom row differs: it is split at 200 and 301, and its lower-left cell ends at
        // 97, so four bottom tiles bring the count to 19.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                path.moveTo(uc(159), uc(55));
                path.lineTo(uc(241),uc(55));
                path.lineTo(uc(241),uc(115));
                path.lineTo(uc(159),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，中
                Path path = new Path();
                path.moveTo(uc(241), uc(55));
                path.lineTo(uc(323),uc(55));
                path.lineTo(uc(323),uc(115));
                path.lineTo(uc(241),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，中
                Path path = new Path();
                path.moveTo(uc(241), uc(115));
                path.lineTo(uc(323),uc(115));
                path.lineTo(uc(323),uc(175));
                path.lineTo(uc(241),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，中
                Path path = new Path();
                path.moveTo(uc(159), uc(115));
                path.lineTo(uc(241),uc(115));
                path.lineTo(uc(241),uc(175));
                path.lineTo(uc(159),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，中
                Path path = new Path();
                path.moveTo(uc(77), uc(115));
                path.lineTo(uc(159),uc(115));
                path.lineTo(uc(159),uc(175));
                path.lineTo(uc(77),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，中
                Path path = new Path();
                path.moveTo(uc(77), uc(55));
                path.lineTo(uc(159),uc(55));
                path.lineTo(uc(159),uc(115));
                path.lineTo(uc(77),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，上
                Path path = new Path();
                path.moveTo(uc(77), uc(0));
                path.lineTo(uc(159),uc(0));
                path.lineTo(uc(159),uc(55));
                path.lineTo(uc(77),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，上
                Path path = new Path();
                path.moveTo(uc(159), uc(0));
                path.lineTo(uc(241),uc(0));
                path.lineTo(uc(241),uc(55));
                path.lineTo(uc(159),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==8){
                //9，上
                Path path = new Path();
                path.moveTo(uc(241), uc(0));
                path.lineTo(uc(323),uc(0));
                path.lineTo(uc(323),uc(55));
                path.lineTo(uc(241),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==9){
                //10，右上
                Path path = new Path();
                path.moveTo(uc(323), uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(323),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==10){
                //11，右
                Path path = new Path();
                path.moveTo(uc(323), uc(55));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(400),uc(115));
                path.lineTo(uc(323),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==11){
                //12，右
                Path path = new Path();
                path.moveTo(uc(323), uc(115));
                path.lineTo(uc(400),uc(115));
                path.lineTo(uc(400),uc(175));
                path.lineTo(uc(323),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==12){
                //13，右下
                Path path = new Path();
                // This bottom cell runs from 301 to 400, and the next one from 200 to 301.
                path.moveTo(uc(301), uc(175));
                path.lineTo(uc(400),uc(175));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(301),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==13){
                //14，下
                Path path = new Path();
                path.moveTo(uc(200), uc(175));
                path.lineTo(uc(301),uc(175));
                path.lineTo(uc(301),uc(230));
                path.lineTo(uc(200),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==14){
                //15，下
                Path path = new Path();
                path.moveTo(uc(97), uc(175));
                path.lineTo(uc(200),uc(175));
                path.lineTo(uc(200),uc(230));
                path.lineTo(uc(97),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==15){
                //16，左下
                Path path = new Path();
                path.moveTo(uc(0), uc(175));
                path.lineTo(uc(97),uc(175));
                path.lineTo(uc(97),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==16){
                //17，左
                Path path = new Path();
                path.moveTo(uc(0), uc(115));
                path.lineTo(uc(97),uc(115));
                path.lineTo(uc(97),uc(175));
                path.lineTo(uc(0), uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==17){
                //18，左
                Path path = new Path();
                path.moveTo(uc(0), uc(55));
                path.lineTo(uc(97),uc(55));
                path.lineTo(uc(97),uc(115));
                path.lineTo(uc(0), uc(115));
                path.close();
                paths.add(path);
            }
            else {
                //19，左上
                Path path = new Path();
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(97),uc(0));
                path.lineTo(uc(97),uc(55));
                path.lineTo(uc(0), uc(55));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * 20个裂变需要的区块
     */
    private void buildSegments20() {
        // The inner block, the top row and the right column match buildSegments18 and 19. The
        // bottom row has five cells split at 77, 159, 241 and 323, added right to left as tiles 12
        // to 16. At successNum 5 the top-left cell, the two left cells and the two left-most
        // bottom cells are bare.
        for (int i = 0; i < totalNum; i++) {
            if(i==0){
                //1，中
                Path path = new Path();
                path.moveTo(uc(159), uc(55));
                path.lineTo(uc(241),uc(55));
                path.lineTo(uc(241),uc(115));
                path.lineTo(uc(159),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==1){
                //2，中
                Path path = new Path();
                path.moveTo(uc(241), uc(55));
                path.lineTo(uc(323),uc(55));
                path.lineTo(uc(323),uc(115));
                path.lineTo(uc(241),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==2){
                //3，中
                Path path = new Path();
                path.moveTo(uc(241), uc(115));
                path.lineTo(uc(323),uc(115));
                path.lineTo(uc(323),uc(175));
                path.lineTo(uc(241),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==3){
                //4，中
                Path path = new Path();
                path.moveTo(uc(159), uc(115));
                path.lineTo(uc(241),uc(115));
                path.lineTo(uc(241),uc(175));
                path.lineTo(uc(159),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==4){
                //5，中
                Path path = new Path();
                path.moveTo(uc(77), uc(115));
                path.lineTo(uc(159),uc(115));
                path.lineTo(uc(159),uc(175));
                path.lineTo(uc(77),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==5){
                //6，中
                Path path = new Path();
                path.moveTo(uc(77), uc(55));
                path.lineTo(uc(159),uc(55));
                path.lineTo(uc(159),uc(115));
                path.lineTo(uc(77),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==6){
                //7，上
                Path path = new Path();
                path.moveTo(uc(77), uc(0));
                path.lineTo(uc(159),uc(0));
                path.lineTo(uc(159),uc(55));
                path.lineTo(uc(77),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==7){
                //8，上
                Path path = new Path();
                path.moveTo(uc(159), uc(0));
                path.lineTo(uc(241),uc(0));
                path.lineTo(uc(241),uc(55));
                path.lineTo(uc(159),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==8){
                //9，上
                Path path = new Path();
                path.moveTo(uc(241), uc(0));
                path.lineTo(uc(323),uc(0));
                path.lineTo(uc(323),uc(55));
                path.lineTo(uc(241),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==9){
                //10，右上
                Path path = new Path();
                path.moveTo(uc(323), uc(0));
                path.lineTo(uc(400),uc(0));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(323),uc(55));
                path.close();
                paths.add(path);
            }
            else if(i==10){
                //11，右
                Path path = new Path();
                path.moveTo(uc(323), uc(55));
                path.lineTo(uc(400),uc(55));
                path.lineTo(uc(400),uc(115));
                path.lineTo(uc(323),uc(115));
                path.close();
                paths.add(path);
            }
            else if(i==11){
                //12，右
                Path path = new Path();
                path.moveTo(uc(323), uc(115));
                path.lineTo(uc(400),uc(115));
                path.lineTo(uc(400),uc(175));
                path.lineTo(uc(323),uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==12){
                //13，右下
                Path path = new Path();
                // The right end of the five-way bottom row, 77 units wide, like the cells above
                // it.
                path.moveTo(uc(323), uc(175));
                path.lineTo(uc(400),uc(175));
                path.lineTo(uc(400),uc(230));
                path.lineTo(uc(323),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==13){
                //14，下
                Path path = new Path();
                path.moveTo(uc(241), uc(175));
                path.lineTo(uc(323),uc(175));
                path.lineTo(uc(323),uc(230));
                path.lineTo(uc(241),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==14){
                //15，下
                Path path = new Path();
                path.moveTo(uc(159), uc(175));
                path.lineTo(uc(241),uc(175));
                path.lineTo(uc(241),uc(230));
                path.lineTo(uc(159),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==15){
                //16，下
                Path path = new Path();
                path.moveTo(uc(77), uc(175));
                path.lineTo(uc(159),uc(175));
                path.lineTo(uc(159),uc(230));
                path.lineTo(uc(77),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==16){
                //17，左下
                Path path = new Path();
                path.moveTo(uc(0), uc(175));
                path.lineTo(uc(77),uc(175));
                path.lineTo(uc(77),uc(230));
                path.lineTo(uc(0),uc(230));
                path.close();
                paths.add(path);
            }
            else if(i==17){
                //18，左
                Path path = new Path();
                path.moveTo(uc(0), uc(115));
                path.lineTo(uc(97),uc(115));
                path.lineTo(uc(97),uc(175));
                path.lineTo(uc(0), uc(175));
                path.close();
                paths.add(path);
            }
            else if(i==18){
                //19，左
                Path path = new Path();
                path.moveTo(uc(0), uc(55));
                path.lineTo(uc(97),uc(55));
                path.lineTo(uc(97),uc(115));
                path.lineTo(uc(0), uc(115));
                path.close();
                paths.add(path);
            }
            else {
                //20，左上
                Path path = new Path();
                path.moveTo(uc(0), uc(0));
                path.lineTo(uc(97),uc(0));
                path.lineTo(uc(97),uc(55));
                path.lineTo(uc(0), uc(55));
                path.close();
                paths.add(path);
            }
        }
    }
    /**
     * Fills the covered tiles with the gray_eeeeee color. It fills totalNum - successNum tiles,
     * starting at index 0, so the bare tiles are always the ones at the end of the list. Example:
     * totalNum 9 and successNum 4 fill paths 0 to 4, the middle, top, upper-right, right and
     * lower-right cells, and leave the bottom, lower-left, left and upper-left cells bare.
     */
    private void drawPaths(Canvas canvas) {
        // Rebuilt on every draw so that the tile corners follow the current measured width. This
        // also means a new Path object for every tile on each frame.
        buildPaths();

        // A new Paint uses the FILL style, so drawPath fills each tile instead of outlining it.
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.gray_eeeeee));//画笔颜色
        paint.setAntiAlias(true);
        // If successNum is above totalNum the bound is negative and nothing is filled; onDraw then
        // skips the lines as well.
        for (int i = 0; i < totalNum-successNum; i++) {
            // For counts with no layout, paths is empty, and this check keeps get(i) inside the
            // list whenever it holds fewer than totalNum entries.
            if(i<paths.size()) {
                canvas.drawPath(paths.get(i), paint);
            }
        }
    }


    /**
     * Scales a value from the 400-unit design width to pixels: the measured width over 400, times
     * the value, cast to int, which truncates toward zero. Example: at 720 pixels, uc(97) =
     * (int)(1.8 × 97) = (int)174.6 = 174, and uc(230) = 414. The same design value always gives
     * the same pixel, so tiles that list the same corner meet exactly. Heights scale by the width
     * as well, and before measurement every result is 0.
     */
    public int uc(int oldDimmension) {
        return (int) ((getMeasuredWidth() / 400f) * oldDimmension);
    }



}
