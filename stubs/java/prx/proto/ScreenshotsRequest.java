/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafOutputStream;

import java.util.Map;

public class ScreenshotsRequest {
    public RequestHeader header;
    public Map<byte[], Short> screenshots;

    public void writeTo(TafOutputStream out) {
        header.writeTo(out);
        out.writeInt(screenshots.size());
        for (Map.Entry<byte[], Short> entry : screenshots.entrySet()) {
            out.writeBytes(entry.getKey());
            out.writeInt(entry.getValue());
        }
    }
}
