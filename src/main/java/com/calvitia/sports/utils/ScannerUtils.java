package com.calvitia.sports.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

/** Puts pictures the app shows into the device's gallery. */
public class ScannerUtils {

    /**
     * Copies the picture at the address (as the image loader cached it, or a local file) into the
     * pictures folder and has the media scanner add it to the gallery.
     */
    public static void forImage(Context context, String imageUrl) throws IOException {
        File source = null;
        if (imageUrl.startsWith("file://")) {
            source = new File(imageUrl.substring("file://".length()));
        } else if (ImageLoader.getInstance().isInited()) {
            source = ImageLoader.getInstance().getDiskCache().get(imageUrl);
        }
        if (source == null || !source.exists()) {
            Toast.makeText(context, "图片还没有加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "calvitia");
        dir.mkdirs();
        File dest = new File(dir, AppUtils.getMD5Str(imageUrl).toLowerCase() + ".jpg");
        if (!FileUtils.copyFile(source, dest)) {
            throw new IOException("could not copy " + source);
        }
        MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
    }
}
