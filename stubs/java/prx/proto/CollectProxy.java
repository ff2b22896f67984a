/*
 * Stand-in for the collect server's RPC proxy (not to be had here): each call encodes its request
 * with the TAF stand-in codec, sends it to the collect server (TafInitializer.post, path
 * "<servant>/<method>") and decodes the answer. The server's answer starts with its result code;
 * 0 is success, and only then is a response read. A call that can't reach the server returns -1.
 */
package prx.proto;

import com.taf.client.core.ResponseHolder;
import com.taf.codec.stream.TafInputStream;
import com.taf.codec.stream.TafOutputStream;
import com.taf.core.init.TafInitializer;

import java.io.IOException;

public class CollectProxy {

    private final String servant;

    public CollectProxy(String servant) {
        this.servant = servant;
    }

    public int uploadEvents(EventsRequest request, ResponseHolder result) {
        TafOutputStream out = new TafOutputStream();
        request.writeTo(out);
        TafInputStream in = call("uploadEvents", out);
        if (in == null) {
            return -1;
        }
        int code = in.readInt();
        if (code == 0) {
            EventsResponse response = new EventsResponse();
            response.readFrom(in);
            result.value = response;
        }
        return code;
    }

    public int uploadUiElements(UiElementsRequest request, ResponseHolder result) {
        TafOutputStream out = new TafOutputStream();
        request.writeTo(out);
        TafInputStream in = call("uploadUiElements", out);
        if (in == null) {
            return -1;
        }
        int code = in.readInt();
        if (code == 0) {
            UiElementsResponse response = new UiElementsResponse();
            response.readFrom(in);
            result.value = response;
        }
        return code;
    }

    public int uploadOriginUiElements(OriginUiElementsRequest request) {
        TafOutputStream out = new TafOutputStream();
        request.writeTo(out);
        TafInputStream in = call("uploadOriginUiElements", out);
        return in == null ? -1 : in.readInt();
    }

    public int uploadScreenshots(ScreenshotsRequest request, ResponseHolder result) {
        TafOutputStream out = new TafOutputStream();
        request.writeTo(out);
        TafInputStream in = call("uploadScreenshots", out);
        if (in == null) {
            return -1;
        }
        int code = in.readInt();
        if (code == 0) {
            ScreenshotsResponse response = new ScreenshotsResponse();
            response.readFrom(in);
            result.value = response;
        }
        return code;
    }

    public int uploadOriginScreenshots(OriginScreenshotsRequest request) {
        TafOutputStream out = new TafOutputStream();
        request.writeTo(out);
        TafInputStream in = call("uploadOriginScreenshots", out);
        return in == null ? -1 : in.readInt();
    }

    private TafInputStream call(String method, TafOutputStream request) {
        try {
            return new TafInputStream(TafInitializer.post(servant + "/" + method, request.toByteArray()));
        } catch (IOException e) {
            return null;
        }
    }
}
