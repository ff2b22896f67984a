/*
 * Stand-in for the crop library's BitmapLoadUtils (obfuscated name "a.a" in the build the app was
 * made against): closes a stream quietly. Replaces com.kevin.crop.util.BitmapLoadUtils.
 */
package com.kevin.crop.util;

import java.io.Closeable;
import java.io.IOException;

public class BitmapLoadUtils {

    public static void close(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
            // nothing to do: the stream is gone either way
        }
    }
}
