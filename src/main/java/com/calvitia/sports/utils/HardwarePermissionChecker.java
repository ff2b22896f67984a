/*
 * Checks camera and microphone access by actually opening each device and releasing it straight
 * away; any exception counts as false, so a busy device and a denied permission give the same
 * answer.
 */
package com.calvitia.sports.utils;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class HardwarePermissionChecker {

	
	public static boolean isCameraPermission(){
		
		try
		{

			// The no-argument open() takes the first back-facing camera and returns null if there
			// is none; the release call then throws, and that is caught as false.
			Camera camera = Camera.open();

			camera.release();

			return true;

		}catch(Exception e)
		{
			// camera unavailable or permission denied
		}

		return false;
	}
	public static boolean isVoicePermission(){
	    try {
	       int bufferSize = AudioRecord.getMinBufferSize(22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                                bufferSize);
                audioRecord.startRecording();
                // A recorder still stopped right after startRecording is treated as no access;
                // both branches release it so the microphone is not left held.
                if(audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED){
                    audioRecord.release();
                    return false;
                }else{
                    audioRecord.release();
                    return true;
                }
	    }catch (Exception e) {
	        // recording unavailable or permission denied
        }
	    return false;
	}
}
