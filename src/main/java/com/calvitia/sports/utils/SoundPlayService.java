/*
 * Plays voice prompts when the service is started. onStartCommand reads the playStr extra,
 * initialises the SoundPlayer singleton with this service, and calls the matching play method; the
 * kilometer and stop prompts also pass distance, elapsed time and pace. This all runs on the main
 * thread, before the intent is handed to IntentService. The worker thread's onHandleIntent does
 * nothing, and the service stops itself once the queue is empty.
 */
package com.calvitia.sports.utils;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class SoundPlayService extends IntentService {
    
    public SoundPlayService() {
        super("SoundPlayService");
    }

    /**
     * Returning null means the service cannot be bound; it works only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs on the worker thread for each queued intent; all playback has already happened in
     * onStartCommand.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent returns 0, which is START_STICKY_COMPATIBILITY, and skips super, so
		// nothing is queued.
		if (intent == null) {
			return 0;
		}else{
			Bundle mBundle = intent.getExtras();
			if (mBundle != null) {
				String playStr = mBundle.getString("playStr");
				// init runs on every start with extras, even when playStr is missing or matches no
				// prompt, in which case nothing is played.
				SoundPlayer.getInstance().init(this);
				if("gpsWeak".equals(playStr)){
					SoundPlayer.getInstance().playSoundGPSWeak();
				}else if("gpsResume".equals(playStr)){
					SoundPlayer.getInstance().playSoundGPSResume();
				}else if("kilometer".equals(playStr)){
					// getDouble gives 0.0 when distance is absent, and the two string extras come
					// back null.
					double distance = mBundle.getDouble("distance");
					String wastTime = mBundle.getString("wastTime");
					String speedPace = mBundle.getString("speedPace");
					SoundPlayer.getInstance().playSoundComposeAlreadyRun(distance, wastTime, speedPace);
				}else if("activityStart".equals(playStr)){
					SoundPlayer.getInstance().playSoundActivityStart();
				}else if("activityPause".equals(playStr)){
					SoundPlayer.getInstance().playSoundActivityPause();
				}else if("activityResume".equals(playStr)){
					SoundPlayer.getInstance().playSoundActivityResume();
				}else if("activityStop".equals(playStr)){
					double distance = mBundle.getDouble("distance");
					String wastTime = mBundle.getString("wastTime");
					String speedPace = mBundle.getString("speedPace");
					SoundPlayer.getInstance().playSoundActivityStop(distance, wastTime, speedPace);
				}
			}
		}
		// Passing the intent to super queues it on the worker thread and returns IntentService's
		// usual start mode.
		return super.onStartCommand(intent, flags, startId);
	}
    
}
