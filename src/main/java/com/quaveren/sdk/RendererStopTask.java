/*
 * Detaches the remote and local video renderers of a connection, each only if the given target is
 * still that connection's current target and rendering is active. For each side that passes, the
 * rendering flag is cleared first, then the renderer is removed from its track and every related
 * reference on the connection is set to null, so a later start begins from empty state.
 */
package com.quaveren.sdk;

class RendererStopTask implements Runnable {
	final RtcConnection connection;
	
    RendererStopTask(final RtcConnection connection, final RenderTarget remoteRenderer, final RenderTarget localRenderer ) {
		this.connection = connection ;
    	this.remoteRenderer = remoteRenderer ; 
    	this.localRenderer = localRenderer ;
    }
	
    final private RenderTarget remoteRenderer, localRenderer;
    
    @Override
    public void run() {
    	  // A null or stale target, a missing track or renderer, or a side already stopped skips
    	  // this block; the closing log line still runs.
    	  if ( remoteRenderer != null && connection.remoteRenderTarget == remoteRenderer && connection.remoteVideoTrack != null && connection.remoteRendering && connection.remoteVideoRenderer != null)
    	        {
    	            connection.remoteRendering = false ; 
    		    RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "stop remote Renderer");
    	            connection.remoteVideoTrack.removeRenderer(connection.remoteVideoRenderer);
    	            connection.remoteRenderView = null;
    	            connection.remoteVideoRenderer = null;
    	            connection.remoteRendererCallbacks = null;
    		    connection.remoteRenderTarget = null;
    		    connection.remoteDisplay = null;
    	        }
    	        // Checked independently of the remote side, so one run can stop either side, both,
    	        // or neither.
    	        if (localRenderer != null && connection.localRenderTarget == localRenderer && connection.localVideoTrack != null && connection.localRendering && connection.localVideoRenderer != null)
    	        {
    	            connection.localRendering = false ; 
    		    RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "stop local renderer");
    	            connection.localVideoTrack.removeRenderer(connection.localVideoRenderer);
    	            connection.localRenderView = null;
    	            connection.localVideoRenderer = null;
    	            connection.localRendererCallbacks = null;
    		    connection.localRenderTarget = null;
    		    connection.localDisplay = null;
    		}
    	        RtcConnection.logger.onLog(RtcConnection.logLevel, connection.logPrefix + "::: " + "[rapi]-- stopRenderer");
    	    }
}
