/* Stand-in for a message of the collect server's protocol (not to be had here), written with the TAF stand-in codec. */
package prx.proto;

import com.taf.codec.stream.TafOutputStream;

public class LoginRequest {
    public String appToken;
    public String version;

    public void writeTo(TafOutputStream out) {
        out.writeString(appToken);
        out.writeString(version);
    }
}
