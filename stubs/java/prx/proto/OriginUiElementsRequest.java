/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafInputStream;
import com.taf.codec.stream.TafOutputStream;

public class OriginUiElementsRequest {
    public OriginUiElement[] elements;

    public void writeTo(TafOutputStream out) {
        out.writeInt(elements.length);
        for (OriginUiElement element : elements) {
            element.writeTo(out);
        }
    }

    public void readFrom(TafInputStream in) {
        elements = new OriginUiElement[in.readInt()];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = new OriginUiElement();
            elements[i].readFrom(in);
        }
    }
}
