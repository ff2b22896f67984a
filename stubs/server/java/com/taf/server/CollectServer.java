/*
 * Stand-in for the bundled analytics SDK's collect server (not to be had here), on this machine's
 * loopback. It speaks the TAF stand-in codec over HTTP: "login" gives each device a GUID, the
 * "Collect/*" calls keep what is uploaded. For uploaded UI element ids it has not seen, it asks
 * for their full description; it asks for no screenshots.
 */
package com.taf.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.taf.codec.stream.TafInputStream;
import com.taf.codec.stream.TafOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import prx.proto.Event;
import prx.proto.EventsRequest;
import prx.proto.EventsResponse;
import prx.proto.OriginUiElement;
import prx.proto.OriginUiElementsRequest;
import prx.proto.UiElementsRequest;
import prx.proto.UiElementsResponse;

public class CollectServer {

    private final HttpServer server;
    private final Map<ByteBuffer, byte[]> guids = new HashMap<>();
    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    public final List<String> eventSessions = Collections.synchronizedList(new ArrayList<>());
    public final Map<ByteBuffer, OriginUiElement> elements = Collections.synchronizedMap(new HashMap<>());
    private final Set<ByteBuffer> elementIds = Collections.synchronizedSet(new HashSet<>());

    public CollectServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the SDK (system property "taf.collect.url"). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        TafInputStream in = new TafInputStream(readAll(exchange.getRequestBody()));
        TafOutputStream out = new TafOutputStream();
        String path = exchange.getRequestURI().getPath();
        switch (path) {
            case "/login": {
                in.readString(); // app
                in.readString(); // version
                in.readString(); // origin channel
                in.readString(); // current channel
                ByteBuffer device = ByteBuffer.wrap(in.readBytes());
                byte[] guid;
                synchronized (guids) {
                    guid = guids.get(device);
                    if (guid == null) {
                        guid = new byte[16];
                        new SecureRandom().nextBytes(guid);
                        guids.put(device, guid);
                    }
                }
                out.writeInt(0);
                out.writeBytes(guid);
                break;
            }
            case "/Collect/uploadEvents": {
                EventsRequest request = new EventsRequest();
                request.readFrom(in);
                if (!knownGuid(request.header.guid)) {
                    out.writeInt(1);
                    break;
                }
                for (Event event : request.events) {
                    events.add(event);
                    eventSessions.add(String.valueOf(request.header.sessionId));
                }
                EventsResponse response = new EventsResponse();
                response.message = "stored " + request.events.length;
                response.flag = 0;
                out.writeInt(0);
                response.writeTo(out);
                break;
            }
            case "/Collect/uploadUiElements": {
                UiElementsRequest request = new UiElementsRequest();
                request.readFrom(in);
                List<byte[]> unknown = new ArrayList<>();
                for (byte[] id : request.elements) {
                    if (elementIds.add(ByteBuffer.wrap(id))) {
                        unknown.add(id);
                    }
                }
                UiElementsResponse response = new UiElementsResponse();
                response.originIds = unknown.toArray(new byte[0][]);
                out.writeInt(0);
                response.writeTo(out);
                break;
            }
            case "/Collect/uploadOriginUiElements": {
                OriginUiElementsRequest request = new OriginUiElementsRequest();
                request.readFrom(in);
                for (OriginUiElement element : request.elements) {
                    elements.put(ByteBuffer.wrap(element.id), element);
                }
                out.writeInt(0);
                break;
            }
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = out.toByteArray();
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private boolean knownGuid(byte[] guid) {
        synchronized (guids) {
            for (byte[] known : guids.values()) {
                if (Arrays.equals(known, guid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
