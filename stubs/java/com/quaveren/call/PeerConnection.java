// Stand-in for the WebRTC call engine (com.quaveren.call), which is not served: plain state, no media.
package com.quaveren.call;

import java.util.ArrayList;
import java.util.List;

/**
 * Offer/answer and ICE as plain state: SDPs are built from the local streams, one loopback host
 * candidate is gathered once a local description is set, remote m-lines with an ssrc become a
 * remote stream, and ICE reports CONNECTED once both descriptions and a remote candidate are in.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CONNECTED, FAILED, DISCONNECTED, CLOSED }

    public static class IceServer {
        public final String uri;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
        }
    }

    /** Told of gathered candidates, ICE state and remote streams. */
    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState state);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);
    }

    public final List<IceServer> iceServers;
    public final List<MediaStream> localStreams = new ArrayList<MediaStream>();
    public final List<IceCandidate> remoteCandidates = new ArrayList<IceCandidate>();
    public IceConnectionState iceConnectionState = IceConnectionState.NEW;
    public boolean disposed;
    private final Observer observer;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private int ssrc = 1000;

    PeerConnection(List<IceServer> iceServers, Observer observer) {
        this.iceServers = new ArrayList<IceServer>(iceServers);
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        localStreams.add(stream);
        return true;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildSdp()));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("no remote offer to answer");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, buildSdp()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (disposed) {
            sdpObserver.onSetFailure("closed");
            return;
        }
        boolean first = localDescription == null;
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        if (first) {
            observer.onIceCandidate(new IceCandidate("audio", 0, "candidate:1 1 udp 2122260223 127.0.0.1 50000 typ host"));
        }
        checkConnected();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (disposed) {
            sdpObserver.onSetFailure("closed");
            return;
        }
        remoteDescription = sdp;
        sdpObserver.onSetSuccess();
        if (remoteStream == null) {
            MediaStream stream = new MediaStream("remote");
            for (String section : sdp.description.split("m=")) {
                if (section.contains("a=ssrc:") && section.startsWith("audio")) {
                    stream.audioTracks.add(new AudioTrack("remote-a" + stream.audioTracks.size()));
                } else if (section.contains("a=ssrc:") && section.startsWith("video")) {
                    stream.videoTracks.add(new VideoTrack("remote-v" + stream.videoTracks.size()));
                }
            }
            if (stream.audioTracks.size() + stream.videoTracks.size() > 0) {
                remoteStream = stream;
                observer.onAddStream(stream);
            }
        }
        checkConnected();
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /** A candidate needs the remote description first. */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null || disposed) {
            return false;
        }
        remoteCandidates.add(candidate);
        checkConnected();
        return true;
    }

    public void setdisableResize(boolean disable) {
    }

    public boolean SetMaxSendBandwidth(int bps) {
        return true;
    }

    /** One candidate-pair report from the current ICE state. */
    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        String remoteType = "";
        if (!remoteCandidates.isEmpty()) {
            String[] words = remoteCandidates.get(remoteCandidates.size() - 1).sdp.split(" ");
            for (int i = 0; i + 1 < words.length; i++) {
                if (words[i].equals("typ")) {
                    remoteType = words[i + 1];
                }
            }
        }
        statsObserver.onComplete(new StatsReport[] {new StatsReport("googCandidatePair", new StatsReport.Value[] {
                new StatsReport.Value("googActiveConnection", String.valueOf(iceConnectionState == IceConnectionState.CONNECTED)),
                new StatsReport.Value("googLocalCandidateType", "local"),
                new StatsReport.Value("googRemoteCandidateType", remoteType)})});
        return true;
    }

    public void dispose() {
        disposed = true;
        iceConnectionState = IceConnectionState.CLOSED;
        for (MediaStream stream : localStreams) {
            for (MediaStreamTrack track : stream.audioTracks) {
                track.dispose();
            }
            for (MediaStreamTrack track : stream.videoTracks) {
                track.dispose();
            }
        }
    }

    private void checkConnected() {
        if (localDescription != null && remoteDescription != null && !remoteCandidates.isEmpty()
                && iceConnectionState != IceConnectionState.CONNECTED && !disposed) {
            iceConnectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(iceConnectionState);
        }
    }

    private String buildSdp() {
        StringBuilder sb = new StringBuilder("v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        boolean audio = false, video = false;
        for (MediaStream stream : localStreams) {
            for (AudioTrack track : stream.audioTracks) {
                audio = true;
                sb.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=sendrecv\r\na=rtpmap:111 opus/48000/2\r\na=ssrc:")
                        .append(ssrc++).append(" msid:").append(stream.label).append(' ').append(track.id).append("\r\n");
            }
            for (VideoTrack track : stream.videoTracks) {
                video = true;
                sb.append("m=video 9 UDP/TLS/RTP/SAVPF 100 107\r\na=sendrecv\r\na=rtpmap:100 VP8/90000\r\na=rtpmap:107 H264/90000\r\na=ssrc:")
                        .append(ssrc++).append(" msid:").append(stream.label).append(' ').append(track.id).append("\r\n");
            }
        }
        if (!audio) {
            sb.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=recvonly\r\na=rtpmap:111 opus/48000/2\r\n");
        }
        if (!video) {
            sb.append("m=video 9 UDP/TLS/RTP/SAVPF 100 107\r\na=recvonly\r\na=rtpmap:100 VP8/90000\r\na=rtpmap:107 H264/90000\r\n");
        }
        return sb.toString();
    }
}
