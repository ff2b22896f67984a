/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafInputStream;
import com.taf.codec.stream.TafOutputStream;

public class UiElementsRequest {
    public RequestHeader header;
    public byte[][] elements;

    public void writeTo(TafOutputStream out) {
        header.writeTo(out);
        out.writeInt(elements.length);
        for (byte[] element : elements) {
            out.writeBytes(element);
        }
    }

    public void readFrom(TafInputStream in) {
        header = new RequestHeader();
        header.readFrom(in);
        elements = new byte[in.readInt()][];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = in.readBytes();
        }
    }
}
