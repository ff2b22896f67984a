/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafInputStream;
import com.taf.codec.stream.TafOutputStream;

/** The full description of one UI element: its id, class, resource name and place in the screen. */
public class OriginUiElement {
    public byte[] id;
    public String className;
    public String resourceName;
    public String path;

    public void writeTo(TafOutputStream out) {
        out.writeBytes(id);
        out.writeString(className);
        out.writeString(resourceName);
        out.writeString(path);
    }

    public void readFrom(TafInputStream in) {
        id = in.readBytes();
        className = in.readString();
        resourceName = in.readString();
        path = in.readString();
    }
}
