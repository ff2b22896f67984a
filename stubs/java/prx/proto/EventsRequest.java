/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafInputStream;
import com.taf.codec.stream.TafOutputStream;

public class EventsRequest {
    public RequestHeader header;
    public String networkType;
    public Event[] events;

    public void writeTo(TafOutputStream out) {
        header.writeTo(out);
        out.writeString(networkType);
        out.writeInt(events.length);
        for (Event event : events) {
            event.writeTo(out);
        }
    }

    public void readFrom(TafInputStream in) {
        header = new RequestHeader();
        header.readFrom(in);
        networkType = in.readString();
        events = new Event[in.readInt()];
        for (int i = 0; i < events.length; i++) {
            events[i] = new Event();
            events[i].readFrom(in);
        }
    }
}
