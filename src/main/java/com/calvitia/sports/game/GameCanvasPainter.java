package com.calvitia.sports.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One Paint and two Rects are shared by all draw calls. When built with the no-argument
 * constructor, setCanvas must be called before drawing.
 */
public class GameCanvasPainter {
	
	private Canvas canvas;
	private Paint paint;
	private Rect srcRect, dstRect;
	
	public GameCanvasPainter(Canvas canvas) {
		super();
		this.canvas = canvas;
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(40);
		srcRect = new Rect();
		dstRect = new Rect();
	}
	
	public GameCanvasPainter() {
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(40);
		srcRect = new Rect();
		dstRect = new Rect();
	}
	
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
	
	/**
	 * 绘制整个图像到指定区域
	 * @param img :图像
	 * @param x :目标起始x
	 * @param y :目标起始y
	 * @param w :目标结束x
	 * @param h :目标结束y
	 */
	public void drawBitmapTo(Bitmap img, int x, int y, int w, int h) {
		// w and h are the right and bottom edges, not sizes. For example, x=10 and w=110 give a
		// 100 px wide target.
		srcRect.left = 0;
		srcRect.top = 0;
		srcRect.right = img.getWidth();
		srcRect.bottom = img.getHeight();
		dstRect.left = x;
		dstRect.top = y;
		dstRect.right = w;
		dstRect.bottom = h;
		canvas.drawBitmap(img, srcRect, dstRect, null);
	}
	
	/**
	 * 绘制图像中指定区域到指定区域
	 * @param img :图像
	 * @param sx :原图像起始x
	 * @param sy ：原图像起始y
	 * @param sw ：原图像结束x
	 * @param sh ：原图像结束y
	 * @param dx ：目标起始x
	 * @param dy ：目标起始y
	 * @param dw ：目标结束x
	 * @param dh ：目标结束y
	 */
	public void drawBitmapFromTo(Bitmap img, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
		srcRect.left = sx;
		srcRect.top = sy;
		srcRect.right = sw;
		srcRect.bottom = sh;
		dstRect.left = dx;
		dstRect.top = dy;
		dstRect.right = dw;
		dstRect.bottom = dh;
		canvas.drawBitmap(img, srcRect, dstRect, null);
	}
	
	/**
	 * 在画布上绘制方形
	 * @param x0 ：方形横坐标 
	 * @param y0	：方形纵坐标
	 * @param x1	：方形横坐标
	 * @param y1 ：方形纵坐标
	 */
	public void drawSquare(int x0,int y0,int x1,int y1){
		dstRect.left = x0;
		dstRect.top = y0;
		dstRect.right = x1;
		dstRect.bottom = y1;
		// Uses the shared red paint, which fills by default.
		canvas.drawRect(dstRect, paint);
	}
	
	public void drawText(String text,int x,int y){
		// Text is offset 40 px right and down, the same as the text size. With center alignment,
		// x+40 is the horizontal centre.
		canvas.drawText(text, x + 40, y + 40, paint);
	}
}
