/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafOutputStream;

public class ScreenshotData {
    public byte[] id;
    public byte[] image;
    public short quality;

    public void writeTo(TafOutputStream out) {
        out.writeBytes(id);
        out.writeBytes(image);
        out.writeInt(quality);
    }
}
