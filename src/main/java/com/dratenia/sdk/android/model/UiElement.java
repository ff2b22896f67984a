package com.dratenia.sdk.android.model;

/** A stored UI element not yet uploaded: its row id and its id bytes. */
public class UiElement {
    public final long id;
    public final byte[] data;

    public UiElement(long id, byte[] data) {
        this.id = id;
        this.data = data;
    }
}
