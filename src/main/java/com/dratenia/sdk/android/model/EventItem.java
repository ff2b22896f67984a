package com.dratenia.sdk.android.model;

import prx.proto.Event;

/** A stored event: its row id and the event itself. */
public class EventItem {
    public final long id;
    public final Event event;

    public EventItem(long id, Event event) {
        this.id = id;
        this.event = event;
    }
}
