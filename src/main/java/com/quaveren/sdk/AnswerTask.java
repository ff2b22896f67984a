/*
 * Produces a local answer only while the connection is in a provisional-answer state or answering
 * has been allowed. It clears the provisional flag and lets prepareAnswer set up the connection.
 * It then asks peerConnection to create the answer, whose result arrives through sdpObserver. In
 * any other state it only logs and returns.
 */
package com.quaveren.sdk;

import com.quaveren.call.PeerConnection;

class AnswerTask implements Runnable {

    final RtcConnection connection;

    AnswerTask(RtcConnection connection) {
        this.connection = connection;
    }

    public void run() {
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]++ answer run").toString());
        if (connection.isPranswer || connection.answerAllowed) {
            // Clearing isPranswer first means a repeated run answers again only if answerAllowed
            // is still true.
            connection.isPranswer = false;
            connection.prepareAnswer();
            connection.peerConnection.createAnswer(connection.sdpObserver, connection.sdpConstraints);
            if (connection.iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {

            }
            RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- answer").toString());
            return;
        }
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("accpet: NOT pranswer state").toString());
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- answer").toString());
    }
}
