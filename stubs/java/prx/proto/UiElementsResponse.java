/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafInputStream;
import com.taf.codec.stream.TafOutputStream;

import java.util.HashMap;
import java.util.Map;

/** The element ids whose full description the server lacks, and the screenshots it asks for. */
public class UiElementsResponse {
    public byte[][] originIds;
    public Map<byte[], Integer> screenshotQualities = new HashMap<byte[], Integer>();
    public int screenshotRatio;
    public int screenshotQuality;

    public void writeTo(TafOutputStream out) {
        out.writeInt(originIds.length);
        for (byte[] id : originIds) {
            out.writeBytes(id);
        }
        out.writeInt(screenshotQualities.size());
        for (Map.Entry<byte[], Integer> entry : screenshotQualities.entrySet()) {
            out.writeBytes(entry.getKey());
            out.writeInt(entry.getValue());
        }
        out.writeInt(screenshotRatio);
        out.writeInt(screenshotQuality);
    }

    public void readFrom(TafInputStream in) {
        originIds = new byte[in.readInt()][];
        for (int i = 0; i < originIds.length; i++) {
            originIds[i] = in.readBytes();
        }
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            screenshotQualities.put(in.readBytes(), in.readInt());
        }
        screenshotRatio = in.readInt();
        screenshotQuality = in.readInt();
    }
}
