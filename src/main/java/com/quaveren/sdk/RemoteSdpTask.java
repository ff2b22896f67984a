/*
 * Runnable run once the remote description is applied. While the peer connection exists, it calls
 * afterSdpSet and then drains queued messages if they are ready.
 */
package com.quaveren.sdk;

class RemoteSdpTask implements Runnable {
    final RtcConnection.RemoteSdpObserver owner;

    RemoteSdpTask(RtcConnection.RemoteSdpObserver observer) {
        owner = observer;
    }

    @Override
    public void run() {
        if (owner.connection.peerConnection != null) {
            owner.connection.afterSdpSet();
            RtcConnection.drainMessageQueueIfReady(owner.connection, "after remote sdp: ");
        }
    }
}
