/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafInputStream;
import com.taf.codec.stream.TafOutputStream;

public class RequestHeader {
    public byte[] guid;
    public long sessionId;
    public String channel;
    public String appToken;
    public String appUid;

    public void writeTo(TafOutputStream out) {
        out.writeBytes(guid);
        out.writeLong(sessionId);
        out.writeString(channel);
        out.writeString(appToken);
        out.writeString(appUid);
    }

    public void readFrom(TafInputStream in) {
        guid = in.readBytes();
        sessionId = in.readLong();
        channel = in.readString();
        appToken = in.readString();
        appUid = in.readString();
    }
}
