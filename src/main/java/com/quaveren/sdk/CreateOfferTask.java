/*
 * Marks the connection as initiator, then asks peerConnection to create an offer with
 * sdpConstraints, the result arriving through sdpObserver. peerConnection must already exist,
 * since it is used without a null check.
 */
package com.quaveren.sdk;

class CreateOfferTask implements Runnable {

    final RtcConnection connection;

    CreateOfferTask(RtcConnection connection) {
        this.connection = connection;
    }

    public void run() {
        RtcConnection.setInitiator(connection, true);
        connection.peerConnection.createOffer(connection.sdpObserver, connection.sdpConstraints);
        RtcConnection.logger.onLog(RtcConnection.logLevel, new StringBuilder(String.valueOf(connection.logPrefix)).append("::: ").append("[rapi]-- createOffer").toString());
    }
}
