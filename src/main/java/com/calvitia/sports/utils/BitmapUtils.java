package com.calvitia.sports.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils
{

	/**
	 * The view draws at its own scale into a canvas of the given size; anything beyond that size
	 * is clipped.
	 */
	public static void captureView(View v, int desWidth, int desHeight,
			String bmpFileName)
	{
		Bitmap bmp = BitmapUtils.convertViewToBitmap(v, desWidth, desHeight);
		BitmapUtils.saveBitmapToFile(bmp, bmpFileName);

	}

	/**
	 * A null bitmap or empty name writes nothing. Otherwise the bitmap is recycled even when
	 * writing fails, so callers must not draw it afterwards.
	 */
	public static void saveBitmapToFile(Bitmap bmp, String bmpFileName)
	{
		if (null == bmp || TextUtils.isEmpty(bmpFileName))
		{
			return;
		}
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(new File(bmpFileName));
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

		} catch (Exception e)
		{
			{
				e.printStackTrace();
			}
		} finally
		{
			try
			{
				// 清理，释放
				fos.flush();
				fos.close();
				bmp.recycle();
			} catch (Throwable t)
			{
				bmp.recycle();
			}
		}

	}
	
	/**
	 * Depends on the view's drawing cache, which can be null if it was never built. The output is
	 * stretched to exactly desWidth by desHeight.
	 */
	public static void captureViewWithDrawingCache(View v, int desWidth, int desHeight,
			String bmpFileName)
	{
		Bitmap bmp = BitmapUtils.converViewToBitmapWithDrawingCache(v);
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(new File(bmpFileName));
            bmp = BitmapUtils.resizeImage(bmp, desWidth, desHeight);
			bmp.compress(Bitmap.CompressFormat.PNG, 80, fos);

		} catch (Exception e)
		{
			{
				e.printStackTrace();
			}
		} finally
		{
			try
			{
				// 清理，释放
				fos.flush();
				fos.close();
				bmp.recycle();
			} catch (Throwable t)
			{
				
			}
		}

	}
	
	/**
	 * Like the form above, for a frame that may show only its top square (the 1:1 frame, whose
	 * side is the view's width). square keeps only that top square of the drawing cache; stretch
	 * then scales the picture to desWidth by desHeight, while without it the picture keeps the
	 * size it was captured (or cut) at. Nothing is written when the cache was never built.
	 */
	public static void captureViewWithDrawingCache(View v, int desWidth, int desHeight,
			String bmpFileName, boolean square, boolean stretch)
	{
		Bitmap bmp = BitmapUtils.converViewToBitmapWithDrawingCache(v);
		if (bmp == null)
		{
			return;
		}
		if (square)
		{
			int side = Math.min(bmp.getWidth(), bmp.getHeight());
			bmp = Bitmap.createBitmap(bmp, 0, 0, side, side);
		}
		if (stretch)
		{
			bmp = BitmapUtils.resizeImage(bmp, desWidth, desHeight);
		}
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(new File(bmpFileName));
			bmp.compress(Bitmap.CompressFormat.PNG, 80, fos);
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (fos != null)
				{
					fos.flush();
					fos.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @param bitmap
	 * @param quatity
	 *            压缩等级质量
	 * @param bmpFileName
	 */
	public static void reSetBitmapQuality(Bitmap bitmap, int quatity,
			String bmpFileName)
	{
		// Recycles the given bitmap once the file is closed; callers must not reuse it.
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(new File(bmpFileName));
			bitmap.compress(Bitmap.CompressFormat.PNG, quatity, fos);

		} catch (Exception e)
		{
			{
				e.printStackTrace();
			}
		} finally
		{
			try
			{
				// 清理，释放
				fos.flush();
				fos.close();
				bitmap.recycle();
			} catch (Throwable t)
			{
				
			}
		}
	}

	/**
	 * 拉伸图片到指定的宽高
	 * @param bgimage
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Bitmap resizeImage(Bitmap bgimage, int newWidth,
			int newHeight)
	{
		// Each axis is scaled independently, so the aspect ratio is not kept; e.g. 200x100 to
		// 100x100 uses scales 0.5 and 1.0.
		Bitmap bitmap = bgimage;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
				true);
		return newbm;

	}

	/**
	 * 根据不同的分辨率获得View的bitmap
	 * 
	 * @param v
	 * @return
	 */
	public static Bitmap convertViewToBitmap(View v, int captureWidth,
			int captureHeight)
	{
		// ARGB_8888 takes 4 bytes per pixel, e.g. 720x1280 needs about 3.7 MB.
		Bitmap bmp = Bitmap.createBitmap(captureWidth, captureHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		v.draw(canvas);
		return bmp;

	}
	
	public static Bitmap converViewToBitmapWithDrawingCache(View v){
		return  v.getDrawingCache();
	}

	/**
	 * 通过该路径文件路径压缩图片，为本地图片
	 * 
	 * @param pathName
	 * @param maxWidth
	 * @param maxHeight
	 * @return
	 */
	public static Bitmap decodeFile(String pathName, int maxWidth,
			int maxHeight)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 设置为true表示解析Bounds
		opts.inJustDecodeBounds = true;
		// 原始分辨率opts.outWidth，opts.outHeight
		BitmapFactory.decodeFile(pathName, opts);
		opts.inJustDecodeBounds = false; // 重新设置为false

		int w = opts.outWidth;
		int h = opts.outHeight;
		// Only the longer side is compared with its own limit, and the ratio is truncated. The
		// decoder rounds inSampleSize down to a power of two, so 3000 wide with maxWidth 1000
		// gives 3 and decodes at 2, which is still 1500 wide.
		int sampleSize = (int) (opts.outHeight > opts.outWidth ? opts.outHeight
				/ (float) maxHeight
				: opts.outWidth / (float) maxWidth);

		// Images already within the limit give 0, which must become 1, meaning full size.
		if (sampleSize <= 0)
		{
			sampleSize = 1;
		}

		opts.inSampleSize = sampleSize;
		// RGB_565 uses half the memory of ARGB_8888 and drops alpha.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;

		Bitmap fitSizedBitmap = BitmapFactory.decodeFile(pathName, opts);
		// 测试图片的方向
		ExifInterface exif = null;
		try
		{
			exif = new ExifInterface(pathName);

		} catch (IOException e2)
		{
			e2.printStackTrace();
		}
		Bitmap rotateBitmap = null;
		if (exif != null)
		{
			LogUtils.d("EXIF value", exif.getAttribute(ExifInterface.TAG_ORIENTATION));
			// EXIF orientations 6, 8 and 3 map to clockwise turns of 90, 270 and 180. Any other
			// value, including mirrored ones, is returned unrotated.
			if ("6".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION)))
			{
				rotateBitmap = rotate(fitSizedBitmap, 90);
				return rotateBitmap;
			} else if ("8".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION)))
			{
				rotateBitmap = rotate(fitSizedBitmap, 270);
				return rotateBitmap;
			} else if ("3".equalsIgnoreCase(exif.getAttribute(ExifInterface.TAG_ORIENTATION)))
			{
				rotateBitmap = rotate(fitSizedBitmap, 180);
				return rotateBitmap;

			}
		}
		return fitSizedBitmap;

	}

	/**
	 * 重新尺寸化图片，适应最大宽高，并压缩质量为百分之90
	 * 
	 * @param pathName
	 * @param maxWidth
	 * @param maxHeight
	 */
	/**
	 * Writes the image at srcPath, fitted within maxWidth x maxHeight, to outPath as JPEG at 90%;
	 * the source stays as it is.
	 */
	public static void reSizeImageFile(String srcPath, int maxWidth, int maxHeight, String outPath) {
		Bitmap bmp = BitmapUtils.decodeFile(srcPath, maxWidth, maxHeight);
		if (bmp == null || TextUtils.isEmpty(outPath)) {
			return;
		}
		try (FileOutputStream fos = new FileOutputStream(new File(outPath))) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			bmp.recycle();
		}
	}

	/**
	 * A QR code of the text, widthDp x heightDp on this screen, black on white; null when the
	 * text can't be encoded.
	 */
	public static Bitmap generateQRCode(Context context, String text, float widthDp, float heightDp) {
		float density = context.getResources().getDisplayMetrics().density;
		int width = Math.round(widthDp * density);
		int height = Math.round(heightDp * density);
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
				}
			}
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (WriterException | IllegalArgumentException e) {
			return null;
		}
	}

	public static void reSizeImageFile(String pathName, int maxWidth,
			int maxHeight)
	{
		// Rewrites the source file in place as PNG, whatever its original format.
		Bitmap bmp = BitmapUtils.decodeFile(pathName, maxWidth, maxHeight);
		if (null == bmp || TextUtils.isEmpty(pathName))
		{
			return;
		}
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(new File(pathName));
			bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);

		} catch (Exception e)
		{
			{
				e.printStackTrace();
			}
		} finally
		{
			try
			{
				// 清理，释放
				fos.flush();
				fos.close();
				bmp.recycle();
			} catch (Throwable t)
			{
				bmp.recycle();
			}
		}

	}

	/**
	 * Provide a Bitmap that is rotated by the given amount where the default
	 * position is 0 degrees.
	 * 
	 * @param nDegrees
	 *            Number of degrees from the original image.
	 * 
	 * @return Rotated Bitmap image.
	 */

	private static Bitmap rotate(Bitmap mBitmap, int nDegrees)
	{
		int w = mBitmap.getWidth();
		int h = mBitmap.getHeight();
		Matrix mtx = new Matrix();
		mtx.postRotate(nDegrees);
		// createBitmap sizes the result to the rotated bounds, so width and height swap for 90 and
		// 270.
		return Bitmap.createBitmap(mBitmap, 0, 0, w, h, mtx, true);

	}


	/** The whole view drawn into a bitmap, at its laid-out size (a taller-than-screen view whole). */
	public static Bitmap getBitmapByView(View v) {
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(android.graphics.Color.WHITE);
		v.draw(canvas);
		return bmp;
	}

	/** The picture at the highest JPEG quality that keeps it under 100 KB (10 at the least). */
	public static Bitmap compressImage(Bitmap image) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > 100 * 1024 && quality > 10) {
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		byte[] bytes = out.toByteArray();
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** Writes the picture as a JPEG file. */
	public static void savePic(Bitmap b, String path) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
