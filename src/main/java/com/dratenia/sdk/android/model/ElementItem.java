package com.dratenia.sdk.android.model;

import prx.proto.OriginUiElement;

/** A stored UI element's full description, sent when the server asks for it. */
public class ElementItem {
    public final OriginUiElement element;

    public ElementItem(OriginUiElement element) {
        this.element = element;
    }
}
