/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafOutputStream;

public class OriginScreenshotsRequest {
    public RequestHeader header;
    public ScreenshotData[] screenshots;

    public void writeTo(TafOutputStream out) {
        header.writeTo(out);
        out.writeInt(screenshots.length);
        for (ScreenshotData data : screenshots) {
            data.writeTo(out);
        }
    }
}
