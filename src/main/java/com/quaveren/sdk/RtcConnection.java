package com.quaveren.sdk;

import android.content.Context;
import android.util.Log;

import com.quaveren.call.AudioTrack;
import com.quaveren.call.CameraCapturer;
import com.quaveren.call.IceCandidate;
import com.quaveren.call.MediaConstraints;
import com.quaveren.call.MediaStream;
import com.quaveren.call.PeerConnection;
import com.quaveren.call.PeerConnectionFactory;
import com.quaveren.call.RendererCommon;
import com.quaveren.call.SdpObserver;
import com.quaveren.call.SessionDescription;
import com.quaveren.call.StatsReport;
import com.quaveren.call.VideoRenderer;
import com.quaveren.call.VideoSource;
import com.quaveren.call.VideoTrack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One call. Each public operation queues its task; the tasks run one at a time, in order, on the
 * single executor thread, and once the connection is closed queued tasks are skipped.
 */
public class RtcConnection {

    public interface Listener {
        void onLocalSdp(String json);

        void onLocalCandidate(String json);

        void onConnectionsetup();

        void onConnected();

        void onDisconnected();

        void onClosed();

        void onError(String message);

        void onStats(StatsSnapshot snapshot);
    }

    public interface RtcLogListener {
        void onLog(int level, String log);
    }

    public enum AspectMode { AspectFill, AspectFit }

    /** Placement in percent of the view. */
    public static class RenderLayout {
        final int x, y, width, height;

        public RenderLayout(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    static RtcLogListener logger = new ConnectionLogger();
    static int logLevel = Log.INFO;
    static final ExecutorService executor = Executors.newSingleThreadExecutor();
    static Context appContext;
    static boolean factoryInitialized;
    static PeerConnectionFactory.Options factoryOptions = new PeerConnectionFactory.Options();
    static boolean isFrontCamera = true;
    private static PeerConnectionFactory factory;

    final String logPrefix;
    Listener listener;
    volatile boolean closed;
    boolean suppressCallbacks;

    PeerConnection peerConnection;
    final List<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();
    final List<IceCandidate> pendingCandidates = new ArrayList<IceCandidate>();
    PeerConnection.IceConnectionState iceConnectionState = PeerConnection.IceConnectionState.NEW;
    boolean connectionSetup;
    String connectionType = "";
    MediaStream sessionHandle;

    final SdpObserver sdpObserver = new LocalSdpObserver();
    final MediaConstraints sdpConstraints = new MediaConstraints();
    SessionDescription localSdp;
    volatile SessionDescription remoteSdp;
    boolean isInitiator;
    boolean isPranswer;
    boolean answerAllowed;
    boolean pranswerMode;
    boolean remoteAnswered;
    String primaryCodecOption;
    String secondaryCodecOption;
    final SdpProcessor sdpProcessor = new SdpProcessor();
    boolean enableAec = true;
    boolean enableAgc = true;
    boolean enableNs = true;

    CameraCapturer videoCapturer;
    VideoSource videoSource;
    boolean cameraOpened;
    CameraCapturer.FrameProcessor cameraDataProcessor;
    AudioTrack localAudioTrack;
    boolean audioEnabled = true;
    VideoTrack localVideoTrack;
    VideoSettings videoSettings;
    VideoTrack remoteVideoTrack;
    MediaStream remoteStream;

    RenderTarget remoteRenderTarget, localRenderTarget;
    VideoRenderer.Callbacks remoteRendererCallbacks, localRendererCallbacks;
    VideoRenderer remoteVideoRenderer, localVideoRenderer;
    android.view.View remoteRenderView, localRenderView;
    RenderLayout remoteDisplay, localDisplay;
    boolean remoteRendering, localRendering;
    RenderLayout rendererLayout, otherRendererLayout;
    RendererCommon.ScalingType localScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
    RendererCommon.ScalingType remoteScalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;

    private Timer statsTimer;
    final CpuMonitor cpuMonitor = new CpuMonitor();
    final LossStats localLossStats = new LossStats(), remoteLossStats = new LossStats();
    final BitrateMeter localVideoBitrate = new BitrateMeter(), localAudioBitrate = new BitrateMeter();
    final BitrateMeter remoteVideoBitrate = new BitrateMeter(), remoteAudioBitrate = new BitrateMeter();
    String localVideoCodec, localAudioCodec, remoteVideoCodec, remoteAudioCodec;
    int localVideoBytes, localVideoPackets, localVideoPacketsLost, lastLocalVideoPackets, lastLocalVideoPacketsLost;
    int localAudioBytes, localAudioPackets, localAudioPacketsLost, lastLocalAudioPackets, lastLocalAudioPacketsLost;
    int remoteVideoBytes, remoteVideoPackets, remoteVideoPacketsLost, lastRemoteVideoPackets, lastRemoteVideoPacketsLost;
    int remoteAudioBytes, remoteAudioPackets, remoteAudioPacketsLost, lastRemoteAudioPackets, lastRemoteAudioPacketsLost;

    private RtcConnection(String name) {
        logPrefix = name;
    }

    // ---- public operations: each queues its task ----

    public static RtcConnection create(Context context, String name) {
        appContext = context.getApplicationContext();
        RtcConnection connection = new RtcConnection(name);
        connection.post(new CreateConnectionTask(connection, name));
        return connection;
    }

    public void setListener(Listener listener) {
        post(new SetListenerTask(this, listener));
    }

    /** JSON: {"iceServers":[{"url","username","credential"}], "pranswer", "primaryCodec", "secondaryCodec"}. */
    public void setConfigure(String json) {
        post(new SetConfigureTask(this, json));
    }

    public void setIceServer(String url, String username, String credential) {
        post(new SetIceServerTask(this, url, username, credential));
    }

    public void addIceServer(String url, String username, String credential) {
        post(new AddIceServerTask(this, url, username, credential));
    }

    public void clearIceServers() {
        post(new ClearIceServersTask(this));
    }

    public void createOffer() {
        post(new CreateOfferTask(this));
    }

    public void answer() {
        post(new AnswerTask(this));
    }

    /** JSON from {@link Serializer}: {"type":"offer"|"pranswer"|"answer","sdp"}. */
    public void setRemoteSdp(String json) {
        remoteSdp = Serializer.parseSdp(json);
        post(new SetRemoteSdpTask(this));
    }

    /** Any remote signalling message: an SDP or a candidate. */
    public void setRemoteJson(String json) {
        if (Serializer.isCandidate(json)) {
            post(new AddRemoteIceCandidateTask(this, Serializer.parseCandidate(json)));
            return;
        }
        remoteSdp = Serializer.parseSdp(json);
        post(new SetRemoteJsonSdpTask(this));
    }

    /** JSON from {@link Serializer}: {"label","id","candidate"}. */
    public void addRemoteCandidate(String json) {
        post(new AddRemoteCandidateTask(this, Serializer.parseCandidate(json)));
    }

    public void addRenderer(RenderTarget remote, RenderTarget local) {
        post(new AddRendererTask(this, remote, local));
    }

    public void stopRenderer(RenderTarget remote, RenderTarget local) {
        post(new RendererStopTask(this, remote, local));
    }

    public void setViews() {
        post(new SetViewsTask(this));
    }

    public void setAspectMode(AspectMode local, AspectMode remote) {
        post(new SetAspectModeTask(this, local, remote));
    }

    public void setMute(boolean mute) {
        post(new SetMuteTask(this, mute));
    }

    public void setVideoEnabled(boolean enabled) {
        post(new SetEnabledTask(this, enabled));
    }

    public void setMirror(boolean mirror) {
        post(new SetFlagTask(this, mirror));
    }

    public void startCapture() {
        post(new StartCaptureTask(this));
    }

    public void stopCapture() {
        post(new StopCaptureTask(this));
    }

    public void switchCamera() {
        post(new SwitchCameraTask(this));
    }

    public void setCameraDataProcessor(CameraCapturer.FrameProcessor processor) {
        cameraDataProcessor = processor;
    }

    public void setFrameRate(int frameRate) {
        post(new SetFrameRateTask(this, frameRate));
    }

    public void setMaxSendBandwidth(int kbps) {
        post(new SetMaxSendBandwidthTask(this, kbps));
    }

    public void setDisableResize(boolean disable) {
        post(new SetDisableResizeTask(this, disable));
    }

    public void setEnableAec(boolean enable) {
        post(new SetEnableAecTask(this, enable));
    }

    public void setEnableAgc(boolean enable) {
        post(new SetEnableAgcTask(this, enable));
    }

    public void setEnableNs(boolean enable) {
        post(new SetEnableNsTask(this, enable));
    }

    public void hangup() {
        post(new HangupTask(this));
    }

    public void close() {
        post(new CloseTask(this));
    }

    /** Queues a task on the executor; it is skipped if the connection is closed by then. */
    private void post(final Runnable task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    task.run();
                }
            }
        });
    }

    String getConnectionId() {
        return logPrefix;
    }

    // ---- helpers the tasks call (on the executor thread) ----

    static void initPeerConnectionFactory(Context context, String fieldTrials, PeerConnectionFactory.Options options) {
        PeerConnectionFactory.initializeAndroidGlobals(context, fieldTrials);
        factory = new PeerConnectionFactory(options);
    }

    static void setInitiator(RtcConnection connection, boolean initiator) {
        connection.isInitiator = initiator;
    }

    static void reportError(RtcConnection connection, String message) {
        logger.onLog(logLevel, connection.logPrefix + "::: error: " + message);
        connection.post(new ReportErrorTask(connection, message));
    }

    /** Takes the ICE servers and options from the JSON, then makes the peer connection if none. */
    static void applyConfiguration(RtcConnection connection, String json) {
        try {
            JSONObject config = new JSONObject(json);
            JSONArray servers = config.optJSONArray("iceServers");
            if (servers != null) {
                connection.iceServers.clear();
                for (int i = 0; i < servers.length(); i++) {
                    JSONObject server = servers.getJSONObject(i);
                    connection.iceServers.add(new PeerConnection.IceServer(server.getString("url"),
                            server.optString("username", ""), server.optString("credential", "")));
                }
            }
            connection.pranswerMode = config.optBoolean("pranswer", connection.pranswerMode);
            connection.primaryCodecOption = config.optString("primaryCodec", connection.primaryCodecOption);
            connection.secondaryCodecOption = config.optString("secondaryCodec", connection.secondaryCodecOption);
        } catch (JSONException e) {
            reportError(connection, "bad configuration: " + e.getMessage());
            return;
        }
        if (connection.peerConnection == null) {
            connection.createPeerConnection();
        }
    }

    private void createPeerConnection() {
        peerConnection = factory.createPeerConnection(iceServers, sdpConstraints, new PcObserver());
        sessionHandle = factory.createLocalMediaStream(logPrefix);
        localAudioTrack = factory.createAudioTrack(logPrefix + "-a0");
        localAudioTrack.setEnabled(audioEnabled);
        sessionHandle.audioTracks.add(localAudioTrack);
        videoCapturer = new CameraCapturer(isFrontCamera);
        videoSource = factory.createVideoSource(videoCapturer);
        cameraOpened = true;
        localVideoTrack = factory.createVideoTrack(logPrefix + "-v0", videoSource);
        sessionHandle.videoTracks.add(localVideoTrack);
        videoSettings = new VideoSettings();
        videoSettings.flag = isFrontCamera;
        peerConnection.addStream(sessionHandle);
    }

    /** Sets the stored remote SDP; an offer makes this side the answerer. */
    void applyRemoteSdp() {
        if (peerConnection == null || remoteSdp == null) {
            reportError(this, "remote sdp without a configured connection");
            return;
        }
        SessionDescription sdp = remoteSdp;
        boolean offer = sdp.type == SessionDescription.Type.OFFER;
        if (offer) {
            isInitiator = false;
        }
        peerConnection.setRemoteDescription(new RemoteSdpObserver(), sdp);
        if (offer && pranswerMode) {
            // Ringing: a provisional answer goes out now, the real one when answer() runs.
            isPranswer = true;
            peerConnection.createAnswer(sdpObserver, sdpConstraints);
        } else if (offer) {
            answerAllowed = true;
        }
    }

    void prepareAnswer() {
        remoteAnswered = true;
    }

    /** SDP lines must end in CRLF; text passed through JSON may carry bare LF. */
    String processLocalSdp(String sdp) {
        return sdp.replace("\r\n", "\n").replace("\n", "\r\n");
    }

    /** Moves the codec's payload type to the front of the first (primary) or second video m-line. */
    static String handlebfcpCodecs(String sdp, String codec, boolean primary) {
        if (codec == null || codec.length() == 0) {
            return sdp;
        }
        String[] lines = sdp.split("\r\n");
        String payload = null;
        int videoLine = -1, seen = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("m=") && videoLine >= 0) {
                break;
            } else if (lines[i].startsWith("m=video ") && ++seen == (primary ? 1 : 2)) {
                videoLine = i;
            } else if (videoLine >= 0 && payload == null && lines[i].startsWith("a=rtpmap:")
                    && lines[i].substring(lines[i].indexOf(' ') + 1).toUpperCase(Locale.US).startsWith(codec.toUpperCase(Locale.US) + "/")) {
                payload = lines[i].substring(9, lines[i].indexOf(' '));
            }
        }
        if (videoLine < 0 || payload == null) {
            return sdp;
        }
        String[] parts = lines[videoLine].split(" ");
        StringBuilder line = new StringBuilder(parts[0]).append(' ').append(parts[1]).append(' ').append(parts[2]).append(' ').append(payload);
        for (int i = 3; i < parts.length; i++) {
            if (!parts[i].equals(payload)) {
                line.append(' ').append(parts[i]);
            }
        }
        lines[videoLine] = line.toString();
        StringBuilder out = new StringBuilder();
        for (String l : lines) {
            out.append(l).append("\r\n");
        }
        return out.toString();
    }

    void afterSdpSet() {
        updateViews();
    }

    /** Once the remote SDP is set, the candidates that came before the peer connection are added. */
    static void drainMessageQueueIfReady(RtcConnection connection, String tag) {
        if (connection.peerConnection == null || connection.peerConnection.getRemoteDescription() == null) {
            return;
        }
        synchronized (connection.pendingCandidates) {
            logger.onLog(logLevel, connection.logPrefix + "::: " + tag + connection.pendingCandidates.size() + " pending candidates");
            for (IceCandidate candidate : connection.pendingCandidates) {
                connection.peerConnection.addIceCandidate(candidate);
            }
            connection.pendingCandidates.clear();
        }
    }

    /** Attaches the targets' renderers to the tracks and applies layout, scaling and mirroring. */
    void updateViews() {
        if (remoteRenderTarget != null && remoteVideoTrack != null && remoteRendererCallbacks != null) {
            if (!remoteRendering) {
                remoteVideoRenderer = new VideoRenderer(remoteRendererCallbacks);
                remoteVideoTrack.addRenderer(remoteVideoRenderer);
                remoteRendering = true;
            }
            remoteRenderView = remoteRenderTarget.view;
            remoteDisplay = rendererLayout;
            remoteVideoRenderer.update(remoteDisplay.x, remoteDisplay.y, remoteDisplay.width, remoteDisplay.height, remoteScalingType, false);
        }
        if (localRenderTarget != null && localVideoTrack != null && localRendererCallbacks != null) {
            if (!localRendering) {
                localVideoRenderer = new VideoRenderer(localRendererCallbacks);
                localVideoTrack.addRenderer(localVideoRenderer);
                localRendering = true;
            }
            localRenderView = localRenderTarget.view;
            localDisplay = otherRendererLayout;
            localVideoRenderer.update(localDisplay.x, localDisplay.y, localDisplay.width, localDisplay.height, localScalingType,
                    videoSettings != null && videoSettings.flag);
        }
    }

    void applyVideoSettings() {
        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(videoSettings.enabled);
        }
        updateViews();
    }

    void prepareCapture() {
        if (cameraDataProcessor != null) {
            videoCapturer.setFrameProcessor(new CameraProxyCallback(this));
        }
    }

    void doSwitchCamera() {
        if (videoCapturer == null) {
            logger.onLog(logLevel, logPrefix + "::: switchCamera: no camera");
            return;
        }
        videoCapturer.switchCamera(new CameraSwitchCallback(this));
    }

    /** The front camera's picture is shown mirrored. */
    void onCameraSwitched(boolean front) {
        if (videoSettings != null) {
            videoSettings.flag = front;
            applyVideoSettings();
        }
    }

    /** Stats are polled every second from the first connect until close. */
    void onIceConnected() {
        if (statsTimer == null) {
            statsTimer = new Timer("rtc-stats", true);
            statsTimer.schedule(new StatsTimerTask(this), 1000, 1000);
        }
    }

    void collectStats() {
        if (peerConnection != null && !closed) {
            peerConnection.getStats(new StatsReportHandler(this), null);
        }
    }

    void doClose() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        try {
            new HangupTask(this).run();
        } finally {
            suppressCallbacks = true;
            closed = true;
        }
    }

    static Map<String, String> statsValuesToMap(StatsReport.Value[] values) {
        Map<String, String> map = new HashMap<String, String>();
        for (StatsReport.Value value : values) {
            map.put(value.name, value.value);
        }
        return map;
    }

    static void putStat(Map<String, String> map, String key, String value) {
        map.put(key, value);
    }

    /** "key: value" and CRLF, or the fallback when the key has no value. */
    static String formatStat(Map<String, String> map, String key, String fallback) {
        String value = map.get(key);
        return value == null ? fallback : key + ": " + value + "\r\n";
    }

    // ---- nested parts ----

    static class VideoSettings {
        boolean enabled = true;
        /** Mirror the local picture. */
        boolean flag;
    }

    /** Rewrites the local SDP: SSRCs unique to this connection, and held media for a pranswer. */
    static class SdpProcessor {
        private static int nextBase = 10000;
        private final int base;

        SdpProcessor() {
            synchronized (SdpProcessor.class) {
                base = nextBase;
                nextBase += 1000;
            }
        }

        String changeSSRC(String sdp) {
            Map<String, String> mapped = new HashMap<String, String>();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("a=ssrc:(\\d+)").matcher(sdp);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                String ssrc = mapped.get(m.group(1));
                if (ssrc == null) {
                    ssrc = String.valueOf(base + mapped.size());
                    mapped.put(m.group(1), ssrc);
                }
                m.appendReplacement(out, "a=ssrc:" + ssrc);
            }
            m.appendTail(out);
            return out.toString();
        }

        /** While ringing no media flows either way. */
        String processPranswer(String sdp) {
            return sdp.replace("a=sendrecv", "a=inactive").replace("a=sendonly", "a=inactive");
        }
    }

    /** Turns SDPs and candidates into the JSON messages the signalling carries, and back. */
    static class Serializer {
        static String serialize(SessionDescription sdp, String id, String idKey) {
            JSONObject json = new JSONObject();
            try {
                json.put("type", sdp.type.canonicalForm());
                json.put("sdp", sdp.description);
                json.put(idKey, id);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json.toString();
        }

        static String serialize(IceCandidate candidate, String id, String idKey) {
            JSONObject json = new JSONObject();
            try {
                json.put("type", "candidate");
                json.put("label", candidate.sdpMLineIndex);
                json.put("id", candidate.sdpMid);
                json.put("candidate", candidate.sdp);
                json.put(idKey, id);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json.toString();
        }

        static boolean isCandidate(String text) {
            try {
                return "candidate".equals(new JSONObject(text).optString("type"));
            } catch (JSONException e) {
                throw new IllegalArgumentException("bad message: " + text, e);
            }
        }

        static SessionDescription parseSdp(String text) {
            try {
                JSONObject json = new JSONObject(text);
                return new SessionDescription(SessionDescription.Type.fromCanonicalForm(json.getString("type")), json.getString("sdp"));
            } catch (JSONException e) {
                throw new IllegalArgumentException("bad sdp message: " + text, e);
            }
        }

        static IceCandidate parseCandidate(String text) {
            try {
                JSONObject json = new JSONObject(text);
                return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
            } catch (JSONException e) {
                throw new IllegalArgumentException("bad candidate message: " + text, e);
            }
        }
    }

    /** Engine events become tasks on the executor. */
    class PcObserver implements PeerConnection.Observer {
        final RtcConnection connection = RtcConnection.this;

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            post(new LocalCandidateTask(this, candidate));
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            post(new IceStateChangeTask(this, state));
        }

        @Override
        public void onAddStream(MediaStream stream) {
            post(new AddStreamTask(this, stream));
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
            post(new RemoveStreamTask(this, stream));
        }
    }

    /** Created local SDPs are rewritten and set; once set they go to the listener. */
    class LocalSdpObserver implements SdpObserver {
        final RtcConnection connection = RtcConnection.this;

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            post(new SetLocalSdpTask(this, sdp));
        }

        @Override
        public void onSetSuccess() {
            post(new LocalSdpReadyTask(this));
        }

        @Override
        public void onCreateFailure(String error) {
            reportError(connection, "createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError(connection, "setSDP error: " + error);
        }
    }

    class RemoteSdpObserver implements SdpObserver {
        final RtcConnection connection = RtcConnection.this;

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
            post(new RemoteSdpTask(this));
        }

        @Override
        public void onCreateFailure(String error) {
            reportError(connection, "createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError(connection, "setRemoteSDP error: " + error);
        }
    }

    /**
     * The owner type of the older SDP tasks (SetLocalSdpFromTask, SdpStateTask), which read only its
     * connection; the connection itself observes through LocalSdpObserver and RemoteSdpObserver.
     */
    class SessionSdpObserver {
        final RtcConnection connection = RtcConnection.this;
    }

    /** Packet loss summed over all polls. */
    static class LossStats {
        private long videoPackets, videoLost, audioPackets, audioLost;

        void addvideopackslost(int packets, int lost) {
            videoPackets += packets;
            videoLost += lost;
        }

        void addaudiopackslost(int packets, int lost) {
            audioPackets += packets;
            audioLost += lost;
        }

        /** Percent of packets lost. */
        int getvideopackslostrate() {
            return videoPackets + videoLost <= 0 ? 0 : (int) (videoLost * 100 / (videoPackets + videoLost));
        }

        int getaudiopackslostrate() {
            return audioPackets + audioLost <= 0 ? 0 : (int) (audioLost * 100 / (audioPackets + audioLost));
        }
    }

    /** CPU use in percent from /proc/stat, between two samples. */
    static class CpuMonitor {
        private long lastTotal = -1, lastIdle;
        private int current;
        private final ArrayDeque<Integer> lastThree = new ArrayDeque<Integer>();
        private long sum, count;

        boolean sampleCpuUtilization() {
            try {
                BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
                String[] fields;
                try {
                    fields = reader.readLine().trim().split("\\s+");
                } finally {
                    reader.close();
                }
                long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
                long total = 0;
                for (int i = 1; i < fields.length; i++) {
                    total += Long.parseLong(fields[i]);
                }
                long spent = total - lastTotal, idleSpent = idle - lastIdle;
                boolean first = lastTotal < 0;
                lastTotal = total;
                lastIdle = idle;
                if (first || spent <= 0) {
                    return false;
                }
                current = (int) ((spent - idleSpent) * 100 / spent);
                lastThree.addLast(current);
                if (lastThree.size() > 3) {
                    lastThree.removeFirst();
                }
                sum += current;
                count++;
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        int getCpuCurrent() {
            return current;
        }

        int getCpuAvg3() {
            int total = 0;
            for (int value : lastThree) {
                total += value;
            }
            return lastThree.isEmpty() ? 0 : total / lastThree.size();
        }

        int getCpuAvgAll() {
            return count == 0 ? 0 : (int) (sum / count);
        }
    }

    /** What one stats poll found. */
    public class StatsSnapshot {
        public String connectionType;
        public String statsText;
        public int localInputWidth, localInputHeight, localSentWidth, localSentHeight, localInputFps, localSentFps;
        public int localVideoLost, localVideoRtt, localVideoLostRate, localActualEncBitrate, localTargetEncBitrate;
        public int localAudioLost, localAudioRtt, localAudioLostRate, localAudioBps;
        public int remoteWidth, remoteHeight, remoteFps, remoteVideoLost, remoteVideoLostRate, remoteVideoBps;
        public int remoteAudioLost, remoteAudioLostRate, remoteAudioBps;
    }
}
