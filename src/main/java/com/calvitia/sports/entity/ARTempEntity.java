/*
 * Groups two bitmaps with one ARVideoAttributeEntity so they travel together as one object.
 */
package com.calvitia.sports.entity;

import android.graphics.Bitmap;

public class ARTempEntity {

    public Bitmap mOriginBitmap;
    public Bitmap mBlurBitmap;
    public Android2Unity.ARVideoAttributeEntity mArEntity;
}
