/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafInputStream;
import com.taf.codec.stream.TafOutputStream;

/** One tracked event: its kind (e.g. "page_start"), what it is about, when, and its place in the session. */
public class Event {
    public String type;
    public String name;
    public long time;
    public long sequence;

    public void writeTo(TafOutputStream out) {
        out.writeString(type);
        out.writeString(name);
        out.writeLong(time);
        out.writeLong(sequence);
    }

    public void readFrom(TafInputStream in) {
        type = in.readString();
        name = in.readString();
        time = in.readLong();
        sequence = in.readLong();
    }
}
