/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafInputStream;

public class ScreenshotsResponse {
    public byte[][] originIds;

    public void readFrom(TafInputStream in) {
        originIds = new byte[in.readInt()][];
        for (int i = 0; i < originIds.length; i++) {
            originIds[i] = in.readBytes();
        }
    }
}
