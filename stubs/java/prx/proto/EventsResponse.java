/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafInputStream;
import com.taf.codec.stream.TafOutputStream;

public class EventsResponse {
    public String message;
    public int flag;

    public void writeTo(TafOutputStream out) {
        out.writeString(message);
        out.writeInt(flag);
    }

    public void readFrom(TafInputStream in) {
        message = in.readString();
        flag = in.readInt();
    }
}
