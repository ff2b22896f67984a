package com.quaveren.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.quaveren.call.AudioTrack;
import com.quaveren.call.PeerConnection;
import com.quaveren.call.SessionDescription;
import com.quaveren.call.StatsReport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RtcConnectionTest {
    private static final String CONFIG = "{\"iceServers\":[{\"url\":\"stun:127.0.0.1:3478\"}]}";
    private static final String OFFER = "{\"type\":\"offer\",\"sdp\":\"v=0\\r\\nm=audio 9 UDP/TLS/RTP/SAVPF 111\\r\\n"
            + "a=sendrecv\\r\\na=rtpmap:111 opus/48000/2\\r\\na=ssrc:7 msid:far far-a0\\r\\n\"}";
    private static final String CANDIDATE = "{\"type\":\"candidate\",\"label\":0,\"id\":\"audio\","
            + "\"candidate\":\"candidate:2 1 udp 1 127.0.0.1 50002 typ host\"}";

    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the executor until the chains of follow-up tasks have finished. */
    private static void flush() throws Exception {
        for (int i = 0; i < 10; i++) {
            RtcConnection.executor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get(5, TimeUnit.SECONDS);
        }
    }

    private static class Recorder implements RtcConnection.Listener {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onLocalSdp(String json) {
            messages.add(json);
            events.add("sdp:" + json.replaceAll(".*\"type\":\"(\\w+)\".*", "$1"));
        }

        @Override
        public void onLocalCandidate(String json) {
            messages.add(json);
            events.add("candidate");
        }

        @Override
        public void onConnectionsetup() {
            events.add("setup");
        }

        @Override
        public void onConnected() {
            events.add("connected");
        }

        @Override
        public void onDisconnected() {
            events.add("disconnected");
        }

        @Override
        public void onClosed() {
            events.add("closed");
        }

        @Override
        public void onError(String message) {
            events.add("error:" + message);
        }

        final List<RtcConnection.StatsSnapshot> stats = Collections.synchronizedList(new ArrayList<RtcConnection.StatsSnapshot>());

        @Override
        public void onStats(RtcConnection.StatsSnapshot snapshot) {
            stats.add(snapshot);
        }
    }

    private RtcConnection connection(String name, Recorder recorder) {
        RtcConnection connection = RtcConnection.create(context, name);
        connection.setListener(recorder);
        return connection;
    }

    /** Offer, answer and candidates passed between two connections until both are set up. */
    private void connect(RtcConnection caller, Recorder callerEvents, RtcConnection callee, Recorder calleeEvents) throws Exception {
        caller.createOffer();
        flush();
        callee.setRemoteSdp(callerEvents.messages.get(0));
        callee.answer();
        flush();
        caller.setRemoteSdp(calleeEvents.messages.get(0));
        caller.addRemoteCandidate(calleeEvents.messages.get(1));
        callee.addRemoteCandidate(callerEvents.messages.get(1));
        flush();
    }

    @Test
    public void callRunsFromOfferToClose() throws Exception {
        Recorder callerEvents = new Recorder(), calleeEvents = new Recorder();
        RtcConnection caller = connection("caller", callerEvents);
        RtcConnection callee = connection("callee", calleeEvents);
        caller.setConfigure(CONFIG);
        callee.setConfigure(CONFIG);
        caller.createOffer();
        flush();
        assertEquals("stun:127.0.0.1:3478", caller.peerConnection.iceServers.get(0).uri);
        assertEquals(SessionDescription.Type.OFFER, caller.peerConnection.getLocalDescription().type);
        JSONObject offer = new JSONObject(callerEvents.messages.get(0));
        assertEquals("caller", offer.getString("connectionId"));

        callee.setRemoteSdp(callerEvents.messages.get(0));
        callee.answer();
        flush();
        assertEquals(SessionDescription.Type.ANSWER, callee.peerConnection.getLocalDescription().type);
        caller.setRemoteSdp(calleeEvents.messages.get(0));
        caller.addRemoteCandidate(calleeEvents.messages.get(1));
        callee.addRemoteCandidate(callerEvents.messages.get(1));
        flush();
        assertEquals(1, caller.peerConnection.remoteCandidates.size());
        assertTrue(caller.remoteVideoTrack != null);

        RenderTarget remoteView = new RenderTarget(new View(context));
        RenderTarget localView = new RenderTarget(new View(context));
        caller.addRenderer(remoteView, localView);
        caller.setMute(true);
        flush();
        assertEquals(1, caller.remoteVideoTrack.renderers.size());
        assertEquals(1, caller.localVideoTrack.renderers.size());
        assertEquals(100, caller.localVideoRenderer.width);
        assertFalse(caller.localAudioTrack.enabled());

        PeerConnection engine = caller.peerConnection;
        caller.close();
        callee.close();
        flush();
        assertTrue(engine.disposed);
        assertNull(caller.peerConnection);
        assertEquals(Arrays.asList("sdp:offer", "candidate", "setup", "closed"), callerEvents.events);
        assertEquals(Arrays.asList("sdp:answer", "candidate", "setup", "closed"), calleeEvents.events);
    }

    @Test
    public void defaultLayoutsAreSetOnlyWhenNoneExists() throws Exception {
        RtcConnection connection = connection("layout", new Recorder());
        connection.setConfigure(CONFIG);
        RenderTarget shared = new RenderTarget(new View(context));
        connection.addRenderer(shared, shared);
        flush();
        assertEquals(72, connection.localVideoRenderer.x);
        assertEquals(25, connection.localVideoRenderer.width);

        // Separate targets later keep the inset layout made first.
        connection.addRenderer(new RenderTarget(new View(context)), new RenderTarget(new View(context)));
        flush();
        assertEquals(72, connection.localVideoRenderer.x);
        assertEquals(25, connection.localDisplay.width);
        connection.close();
        flush();
    }

    @Test
    public void candidatesBeforeTheConnectionWaitForTheRemoteSdp() throws Exception {
        Recorder events = new Recorder();
        RtcConnection connection = connection("pending", events);
        connection.addRemoteCandidate(CANDIDATE);
        connection.setConfigure(CONFIG);
        flush();
        assertEquals(1, connection.pendingCandidates.size());
        assertTrue(connection.peerConnection.remoteCandidates.isEmpty());

        connection.setRemoteSdp(OFFER);
        flush();
        assertTrue(connection.pendingCandidates.isEmpty());
        assertEquals(1, connection.peerConnection.remoteCandidates.size());
        assertEquals(1, connection.remoteStream.audioTracks.size());
        connection.close();
        flush();
    }

    @Test
    public void removingAnAudioOnlyRemoteStreamClearsIt() throws Exception {
        RtcConnection connection = connection("audio-only", new Recorder());
        connection.setConfigure(CONFIG);
        connection.setRemoteSdp(OFFER);
        flush();
        connection.new PcObserver().onRemoveStream(connection.remoteStream);
        flush();
        assertNull(connection.remoteStream);
        connection.close();
        flush();
    }

    @Test
    public void statsGoOnPastTwoGigabytesAndShowTheRemoteCodec() throws Exception {
        Recorder events = new Recorder();
        RtcConnection connection = connection("long-call", events);
        connection.setConfigure(CONFIG);
        flush();
        new StatsReportHandler(connection).onComplete(new StatsReport[] {new StatsReport("ssrc", new StatsReport.Value[] {
                new StatsReport.Value("googCodecName", "VP8"),
                new StatsReport.Value("googFrameWidthReceived", "640"),
                new StatsReport.Value("googFrameHeightReceived", "480"),
                new StatsReport.Value("googFrameRateDecoded", "30"),
                new StatsReport.Value("googFrameRateReceived", "30"),
                new StatsReport.Value("packetsLost", "0"),
                new StatsReport.Value("bytesReceived", "3000000000"),
                new StatsReport.Value("packetsReceived", "2500000")})});
        assertEquals(1, events.stats.size());
        String text = events.stats.get(0).statsText;
        assertTrue(text, text.contains("vcodec: VP8\r\n"));
        connection.close();
        flush();
    }

    @Test
    public void pranswerHoldsMediaUntilAnswered() throws Exception {
        Recorder events = new Recorder();
        RtcConnection connection = connection("ringing", events);
        connection.setConfigure("{\"pranswer\":true}");
        connection.answer();
        flush();
        assertTrue(events.messages.isEmpty());

        connection.setRemoteJson(OFFER);
        flush();
        JSONObject pranswer = new JSONObject(events.messages.get(0));
        assertEquals("pranswer", pranswer.getString("type"));
        assertFalse(pranswer.getString("sdp").contains("a=sendrecv"));

        connection.answer();
        flush();
        JSONObject answer = new JSONObject(events.messages.get(events.messages.size() - 1));
        assertEquals("answer", answer.getString("type"));
        assertTrue(answer.getString("sdp").contains("a=sendrecv"));
        connection.close();
        flush();
    }

    @Test
    public void closeStopsFurtherTasksAndCallbacks() throws Exception {
        Recorder events = new Recorder();
        RtcConnection connection = connection("closing", events);
        connection.setConfigure(CONFIG);
        flush();
        AudioTrack audio = connection.localAudioTrack;
        connection.close();
        connection.setMute(true);
        connection.createOffer();
        connection.setConfigure("not json");
        flush();
        assertTrue(audio.enabled());
        assertNull(connection.peerConnection);
        assertEquals(Collections.singletonList("closed"), events.events);
    }

    @Test
    public void primaryCodecLeadsTheOfferedVideoLine() throws Exception {
        Recorder events = new Recorder();
        RtcConnection connection = connection("codec", events);
        connection.setConfigure("{\"iceServers\":[],\"primaryCodec\":\"h264\"}");
        connection.createOffer();
        flush();
        String sdp = new JSONObject(events.messages.get(0)).getString("sdp");
        assertTrue(sdp, sdp.contains("m=video 9 UDP/TLS/RTP/SAVPF 107 100\r\n"));
        assertTrue(sdp.contains("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n"));
        connection.close();
        flush();
    }

    @Test
    public void connectedCallReportsStatsUntilClosed() throws Exception {
        Recorder callerEvents = new Recorder(), calleeEvents = new Recorder();
        RtcConnection caller = connection("stats-a", callerEvents);
        RtcConnection callee = connection("stats-b", calleeEvents);
        caller.setConfigure(CONFIG);
        callee.setConfigure(CONFIG);
        connect(caller, callerEvents, callee, calleeEvents);
        for (int i = 0; i < 50 && callerEvents.stats.isEmpty(); i++) {
            Thread.sleep(100);
        }
        RtcConnection.StatsSnapshot snapshot = callerEvents.stats.get(0);
        assertEquals("direct", snapshot.connectionType);
        assertTrue(snapshot.statsText, snapshot.statsText.startsWith("connection: direct\r\n"));

        caller.close();
        callee.close();
        flush();
        int delivered = callerEvents.stats.size();
        Thread.sleep(1500);
        flush();
        assertEquals(delivered, callerEvents.stats.size());
    }

    @Test
    public void mirrorBeforeVideoSettingsIsDropped() throws Exception {
        RtcConnection connection = connection("early-mirror", new Recorder());
        RtcConnection.executor.submit(new SetFlagTask(connection, true)).get(5, TimeUnit.SECONDS);
        assertNull(connection.videoSettings);
        connection.close();
        flush();
    }

    @Test
    public void switchingToTheBackCameraStopsMirroringThePreview() throws Exception {
        RtcConnection connection = connection("camera", new Recorder());
        connection.setConfigure(CONFIG);
        connection.addRenderer(null, new RenderTarget(new View(context)));
        flush();
        assertTrue(connection.localVideoRenderer.mirror);

        connection.switchCamera();
        flush();
        assertFalse(connection.videoCapturer.front);
        assertFalse(connection.localVideoRenderer.mirror);
        connection.switchCamera();
        flush();
        assertTrue(connection.localVideoRenderer.mirror);
        connection.close();
        flush();
    }
}
