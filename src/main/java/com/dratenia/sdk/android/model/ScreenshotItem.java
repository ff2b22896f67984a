package com.dratenia.sdk.android.model;

/** A screenshot taken for a UI element: the element's id bytes, its hash and the JPEG quality. */
public class ScreenshotItem {
    public final byte[] uuid;
    public final int hash;
    public final int quality;
    final String lookup;

    public ScreenshotItem(byte[] uuid, int hash, int quality, String lookup) {
        this.uuid = uuid;
        this.hash = hash;
        this.quality = quality;
        this.lookup = lookup;
    }

    public String getLookup() {
        return lookup;
    }
}
