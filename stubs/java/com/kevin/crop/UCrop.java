/*
 * Stand-in for the crop library's UCrop entry class (obfuscated name "c" in the build the app was
 * made against): reads the cropped image's Uri from the result intent. Replaces com.kevin.crop.UCrop.
 */
package com.kevin.crop;

import android.content.Intent;
import android.net.Uri;

public class UCrop {

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra("com.kevin.crop.OutputUri");
    }
}
