/*
 * Turns one batch of stats reports into updated counters on the connection, a fresh snapshot, and
 * text handed to the connection's listener. Each report is handled by its type: the active
 * candidate pair decides relay or direct, ssrc reports split into received video, sent video,
 * received audio and sent audio by the fields they carry, and VideoBwe gives encoder bitrates.
 * Loss figures come from counters kept on the connection between calls, so results depend on one
 * call per poll, in order. Nothing is delivered once the connection is closed.
 */
package com.quaveren.sdk;

import java.util.HashMap;
import java.util.Map;

class StatsReportHandler implements
		com.quaveren.call.StatsObserver {
	final RtcConnection connection;

	StatsReportHandler(final RtcConnection connection) {
		this.connection = connection;
	}

	/**
	 * Receives every report from one stats request. The plain maps collect raw values for the
	 * summary text; the maps ending in an underscore collect values for the detail text that ends
	 * up in the snapshot.
	 */
	@Override
	public void onComplete(final com.quaveren.call.StatsReport[] reports) {
		Map<String, String> connectionInfo = new HashMap<String, String>();
		Map<String, String> connectionInfoLocal = new HashMap<String, String>();
		Map<String, String> connectionInfoRemote = new HashMap<String, String>();
		Map<String, String> connectionInfoLocal_ = new HashMap<String, String>();
		Map<String, String> connectionInfoRemote_ = new HashMap<String, String>();
		// A new snapshot for each call, so fields that no report sets this time keep whatever the
		// snapshot starts with.
		RtcConnection.StatsSnapshot snapshot = connection.new StatsSnapshot();
		String report_detail = "";
		for (final com.quaveren.call.StatsReport report : reports) {
				Map<String, String> values = RtcConnection.statsValuesToMap(report.values);
				// Only the pair flagged active sets the connection type, which is also kept on the
				// connection for later polls.
				if (report.type.equals("googCandidatePair")) {
					if ((values.get("googActiveConnection")).equals("true")) {
						String localCandType = values.get("googLocalCandidateType");
						String remoteCandType = values.get("googRemoteCandidateType");
						// A relay candidate on either end is enough. Local host with remote relay
						// gives relay; local host with remote srflx gives direct.
						if ((localCandType != null && localCandType.equals("relay")) || (remoteCandType != null && remoteCandType.equals("relay"))) {
							RtcConnection.putStat(connectionInfo, "connection", "relay");
							connection.connectionType = "relay";
							snapshot.connectionType = connection.connectionType;
						} else {
							RtcConnection.putStat(connectionInfo, "connection", "direct");
							connection.connectionType = "direct";
							snapshot.connectionType = connection.connectionType;
						}
					}
				} else if (report.type.equals("ssrc")) {
					// The case is picked by which field is present, tested in this order: received
					// frame width means incoming video, then sent frame width means outgoing
					// video, then bytesReceived means incoming audio, then bytesSent means
					// outgoing audio. Video reports carry byte counts too, so the video tests must
					// come first.
					String codecName = values.get("googCodecName");
					if (values.get("googFrameWidthReceived") != null) {
						connection.remoteVideoCodec = codecName;
						String width = values.get("googFrameWidthReceived");
						String height = values.get("googFrameHeightReceived");
						connectionInfoRemote.put("vcodec", codecName);
						connectionInfoRemote.put("vsize", width + "x" + height);
						connectionInfoRemote.put("vfps", values.get("googFrameRateDecoded"));
						connectionInfoRemote.put("vlost", values.get("packetsLost"));
						connectionInfoRemote.put("vbytes", values.get("bytesReceived"));
						// The bitrate tracker gets the cumulative byte count as a string; the vbps
						// and abps text below is read back from these trackers.
						connection.remoteVideoBitrate.update(values.get("bytesReceived"));
						// Parsed as long and then narrowed to int, so only the low 32 bits are
						// kept once the count passes Integer.MAX_VALUE.
						connection.remoteVideoBytes = (int) Long.parseLong(values.get("bytesReceived"));
						connection.remoteVideoPackets = Integer.parseInt(values.get("packetsReceived"));
						// Counters from the stack are cumulative, so the previous value is
						// subtracted to get this poll's share. With 1500 received now and 1200
						// last time, diff is 300; lost going from 9 to 12 gives lostDiff of 3. The
						// last* field must be updated right after, or the next poll counts the
						// same packets twice.
						int diff = connection.remoteVideoPackets - connection.lastRemoteVideoPackets;
						connection.lastRemoteVideoPackets = connection.remoteVideoPackets;
						connection.remoteVideoPacketsLost = Integer.parseInt(values.get("packetsLost"));
						int lostDiff = connection.remoteVideoPacketsLost - connection.lastRemoteVideoPacketsLost;
						connection.lastRemoteVideoPacketsLost = connection.remoteVideoPacketsLost;
						// The packet and loss deltas for this poll feed the remote tracker, whose
						// running video loss rate is copied into the snapshot.
						connection.remoteLossStats.addvideopackslost(diff, lostDiff);
						snapshot.remoteVideoLostRate = connection.remoteLossStats.getvideopackslostrate();
						// The detail map takes the received frame rate, while the summary map
						// above takes the decoded frame rate.
						connectionInfoRemote_.put("vsize", width + "x" + height);
						connectionInfoRemote_.put("vfps", values.get("googFrameRateReceived"));
						connectionInfoRemote_.put("vlost", values.get("packetsLost"));
						// Each parse throws NumberFormatException on a missing or non-integer
						// field, which ends the whole call before the listener is reached.
						snapshot.remoteWidth = Integer.parseInt(values.get("googFrameWidthReceived"));
						snapshot.remoteHeight = Integer.parseInt(values.get("googFrameHeightReceived"));
						snapshot.remoteFps = Integer.parseInt(values.get("googFrameRateReceived"));
						snapshot.remoteVideoLost = Integer.parseInt(values.get("packetsLost"));
					} else if (values.get("googFrameWidthSent") != null) {
						String width = values.get("googFrameWidthSent");
						String height = values.get("googFrameHeightSent");
						connection.localVideoCodec = codecName;
						connectionInfoLocal.put("vcodec", codecName);
						// The input size and the sent size are shown side by side, and vfps holds
						// input and sent rates as input/sent, for example 30/15.
						connectionInfoLocal.put("vinsize", values.get("googFrameWidthInput") + "x" + values.get("googFrameHeightInput"));
						connectionInfoLocal.put("vsize", width + "x" + height);
						connectionInfoLocal.put("vfps", values.get("googFrameRateInput") + "/" + values.get("googFrameRateSent"));
						connectionInfoLocal.put("vlost", values.get("packetsLost"));
						connectionInfoLocal.put("vrtt", values.get("googRtt"));
						connectionInfoLocal.put("vbytes", values.get("bytesSent"));
						connection.localVideoBitrate.update(values.get("bytesSent"));
						connection.localVideoBytes = (int) Long.parseLong(values.get("bytesSent"));
						connection.localVideoPackets = Integer.parseInt(values.get("packetsSent"));
						// This uses the same delta pattern as the received side: each cumulative
						// sent counter minus its copy from the last poll, with the copy refreshed
						// straight away.
						int diff = connection.localVideoPackets - connection.lastLocalVideoPackets;
						connection.lastLocalVideoPackets = connection.localVideoPackets;
						connection.localVideoPacketsLost = Integer.parseInt(values.get("packetsLost"));
						int lostDiff = connection.localVideoPacketsLost - connection.lastLocalVideoPacketsLost;
						connection.lastLocalVideoPacketsLost = connection.localVideoPacketsLost;
						connection.localLossStats.addvideopackslost(diff, lostDiff);
						snapshot.localVideoLostRate = connection.localLossStats.getvideopackslostrate();
						connectionInfoLocal_.put("vsize", width + "x" + height);
						connectionInfoLocal_.put("vfps", values.get("googFrameRateInput") + "/" + values.get("googFrameRateSent"));
						connectionInfoLocal_.put("vlost", values.get("packetsLost"));
						connectionInfoLocal_.put("vrtt", values.get("googRtt"));
						// The snapshot keeps input and sent sizes and frame rates apart, plus loss
						// count and RTT, all as parsed integers.
						snapshot.localInputWidth = Integer.parseInt(values.get("googFrameWidthInput"));
						snapshot.localInputHeight = Integer.parseInt(values.get("googFrameHeightInput"));
						snapshot.localSentWidth = Integer.parseInt(values.get("googFrameWidthSent"));
						snapshot.localSentHeight = Integer.parseInt(values.get("googFrameHeightSent"));
						snapshot.localInputFps = Integer.parseInt(values.get("googFrameRateInput"));
						snapshot.localSentFps = Integer.parseInt(values.get("googFrameRateSent"));
						snapshot.localVideoLost = Integer.parseInt(values.get("packetsLost"));
						snapshot.localVideoRtt = Integer.parseInt(values.get("googRtt"));
					} else if (values.get("bytesReceived") != null) {
						connection.remoteAudioCodec = codecName;
						connectionInfoRemote.put("acodec", codecName);
						connectionInfoRemote.put("alost", values.get("packetsLost"));
						connectionInfoRemote.put("abytes", values.get("bytesReceived"));
						connection.remoteAudioBitrate.update(values.get("bytesReceived"));
						connection.remoteAudioBytes = (int) Long.parseLong(values.get("bytesReceived"));
						connection.remoteAudioPackets = Integer.parseInt(values.get("packetsReceived"));
						int diff = connection.remoteAudioPackets - connection.lastRemoteAudioPackets;
						connection.lastRemoteAudioPackets = connection.remoteAudioPackets;
						connection.remoteAudioPacketsLost = Integer.parseInt(values.get("packetsLost"));
						int lostDiff = connection.remoteAudioPacketsLost - connection.lastRemoteAudioPacketsLost;
						connection.lastRemoteAudioPacketsLost = connection.remoteAudioPacketsLost;
						// Audio deltas go to the audio half of the same remote tracker used for
						// video.
						connection.remoteLossStats.addaudiopackslost(diff, lostDiff);
						snapshot.remoteAudioLostRate = connection.remoteLossStats.getaudiopackslostrate();
						connectionInfoRemote_.put("alost", values.get("packetsLost"));
						connectionInfoRemote_.put("artt", values.get("googRtt"));
						snapshot.remoteAudioLost = Integer.parseInt(values.get("packetsLost"));
					} else if (values.get("bytesSent") != null) {
						connection.localAudioCodec = codecName;
						connectionInfoLocal.put("acodec", codecName);
						connectionInfoLocal.put("alost", values.get("packetsLost"));
						connectionInfoLocal.put("abytes", values.get("bytesSent"));
						connection.localAudioBitrate.update(values.get("bytesSent"));
						connectionInfoLocal_.put("alost", values.get("packetsLost"));
						connectionInfoLocal_.put("abytes", values.get("bytesSent"));
						connectionInfoLocal_.put("artt", values.get("googRtt"));
						connection.localAudioBytes = (int) Long.parseLong(values.get("bytesSent"));
						connection.localAudioPackets = Integer.parseInt(values.get("packetsSent"));
						int diff = connection.localAudioPackets - connection.lastLocalAudioPackets;
						connection.lastLocalAudioPackets = connection.localAudioPackets;
						connection.localAudioPacketsLost = Integer.parseInt(values.get("packetsLost"));
						int lostDiff = connection.localAudioPacketsLost - connection.lastLocalAudioPacketsLost;
						connection.lastLocalAudioPacketsLost = connection.localAudioPacketsLost;
						connection.localLossStats.addaudiopackslost(diff, lostDiff);
					    // Sent-audio loss rate, RTT and loss count go into the snapshot.
					    snapshot.localAudioLostRate = connection.localLossStats.getaudiopackslostrate();
					    snapshot.localAudioRtt = Integer.parseInt(values.get("googRtt"));
					    snapshot.localAudioLost = Integer.parseInt(values.get("packetsLost"));
					}
				} else if (report.type.equals("VideoBwe")) {
					// The summary keeps the raw actual/target values. The detail text and the
					// snapshot divide each by 1000 using integer division, so 1234567 becomes
					// 1234.
					connectionInfoLocal.put("vbr", values.get("googActualEncBitrate") + "/" + values.get("googTargetEncBitrate"));
					connectionInfoLocal_.put("vbr", (Integer.parseInt(values.get("googActualEncBitrate"))/1000) + "/" + (Integer.parseInt(values.get("googTargetEncBitrate"))/1000) );
					snapshot.localActualEncBitrate = Integer.parseInt(values.get("googActualEncBitrate")) / 1000;
					snapshot.localTargetEncBitrate = Integer.parseInt(values.get("googTargetEncBitrate")) / 1000;
				}
		}
			// From here on, the values gathered from every report are formatted.
			String report_summary = "";
			// With no active candidate pair in this batch the text says disconnect, while
			// connection.connectionType keeps the value from an earlier poll.
			if (connectionInfo.get("connection") == null)
	                    connectionInfo.put("connection", "disconnect");
			report_summary = report_summary + RtcConnection.formatStat(connectionInfo, "connection", "");
			report_detail = report_detail + RtcConnection.formatStat(connectionInfo, "connection", "");
                        // CPU figures are added only when sampling returns true, as
                        // current/avg3/avgAll in that order.
                        if (connection.cpuMonitor.sampleCpuUtilization()) {
                                int cpuCurrent = connection.cpuMonitor.getCpuCurrent();
                                int cpuAvg3 = connection.cpuMonitor.getCpuAvg3();
                                int cpuAvgAll = connection.cpuMonitor.getCpuAvgAll();
				report_summary = report_summary + "CPU%: " + cpuCurrent + "/" + cpuAvg3 + "/"  +  cpuAvgAll + "";
                        }
			// This local section appears only if some report wrote to the local map this poll; a
			// VideoBwe report alone is enough, since it adds vbr.
			if (connectionInfoLocal.size() > 0) {
				connectionInfoLocal.put("vbps", String.valueOf(connection.localVideoBitrate.getBitrateString()));
	                        connectionInfoLocal.put("abps", String.valueOf(connection.localAudioBitrate.getBitrateString()));
				connectionInfoLocal_.put("abps", String.valueOf(connection.localAudioBitrate.getBitrateString()));
				// The tracker's bitrate string is parsed straight into an integer, so it has to be
				// plain digits or the call fails here.
				snapshot.localAudioBps = Integer.parseInt(connection.localAudioBitrate.getBitrateString());
				report_summary = report_summary + "\r\n";
				report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "vcodec", "");
				report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "vinsize", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "vsize", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "vfps", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "vrtt", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "vlost", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "vbytes", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "vbps", "");
				report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "vbr", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "acodec", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "alost", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "abytes", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoLocal, "abps", "");
			        // The detail text mixes sources: the codec from the plain map, size, rate, RTT
			        // and loss from the underscore map, and loss rates straight from the snapshot.
			        report_detail = report_detail + RtcConnection.formatStat(connectionInfoLocal, "vcodec", "");
				report_detail = report_detail + RtcConnection.formatStat(connectionInfoLocal_, "vsize", "");
				report_detail = report_detail + RtcConnection.formatStat(connectionInfoLocal_, "vfps", "");
				report_detail = report_detail + RtcConnection.formatStat(connectionInfoLocal_, "vrtt", "");
				report_detail = report_detail + RtcConnection.formatStat(connectionInfoLocal_, "vlost", "");
				// The loss rate is added as its own line, in the same line-ending style formatStat
				// uses.
				report_detail = report_detail + "vlostrate: " + snapshot.localVideoLostRate + "\r\n";
				report_detail = report_detail + RtcConnection.formatStat(connectionInfoLocal_, "vbr", "");
				report_detail = report_detail + RtcConnection.formatStat(connectionInfoLocal_, "alost", "");
				report_detail = report_detail + "alostrate: " + snapshot.localAudioLostRate + "\r\n";
				report_detail = report_detail + RtcConnection.formatStat(connectionInfoLocal_, "artt", "");
				report_detail = report_detail + RtcConnection.formatStat(connectionInfoLocal_, "abps", "");
			}
			// This remote section appears only if a received video or audio report was seen this
			// poll.
			if (connectionInfoRemote.size() > 0) {
				connectionInfoRemote.put("vbps", String.valueOf(connection.remoteVideoBitrate.getBitrateString()));
	                        connectionInfoRemote.put("abps", String.valueOf(connection.remoteAudioBitrate.getBitrateString()));
				connectionInfoRemote_.put("vbps", String.valueOf(connection.remoteVideoBitrate.getBitrateString()));
	                        connectionInfoRemote_.put("abps", String.valueOf(connection.remoteAudioBitrate.getBitrateString()));
				// Both remote rates are parsed even if only one media type was received; they then
				// come from whatever the trackers last held.
				snapshot.remoteVideoBps = Integer.parseInt(connection.remoteVideoBitrate.getBitrateString());
				snapshot.remoteAudioBps = Integer.parseInt(connection.remoteAudioBitrate.getBitrateString());
				report_summary = report_summary + "\r\n";
			        report_summary = report_summary + "remote:\r\n";
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoRemote, "vcodec", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoRemote, "vsize", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoRemote, "vfps", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoRemote, "vlost", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoRemote, "vbytes", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoRemote, "vbps", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoRemote, "acodec", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoRemote, "alost", "");
	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoRemote, "abytes", "");

	                	report_summary = report_summary + RtcConnection.formatStat(connectionInfoRemote, "abps", "");

	                        // The remote detail uses the same layout as the local one: codec from
	                        // the plain map, the rest from the underscore map and the snapshot.
	                        report_detail = report_detail + RtcConnection.formatStat(connectionInfoRemote, "vcodec", "");
	                        report_detail = report_detail + RtcConnection.formatStat(connectionInfoRemote_, "vsize", "");
	                        report_detail = report_detail + RtcConnection.formatStat(connectionInfoRemote_, "vfps", "");
        	                report_detail = report_detail + RtcConnection.formatStat(connectionInfoRemote_, "vlost", "");
				report_detail = report_detail + "vlostrate: " + snapshot.remoteVideoLostRate + "\r\n";
        	                report_detail = report_detail + RtcConnection.formatStat(connectionInfoRemote_, "vbps", "");
        	                report_detail = report_detail + RtcConnection.formatStat(connectionInfoRemote_, "alost", "");
				report_detail = report_detail + "alostrate: " + snapshot.remoteAudioLostRate + "\r\n";
	        	        report_detail = report_detail + RtcConnection.formatStat(connectionInfoRemote_, "abps", "");
			}
			// Only the detail text is stored in the snapshot.
			snapshot.statsText = report_detail;
			// Stats that finish after the connection is closed are dropped, so the listener is not
			// called after close.
			if (!connection.closed) {
			        connection.listener.onStats(snapshot);
			}
	}
}
