/*
 * Lazily created singleton that speaks text through the app's speech synthesizer when the TTS
 * preference is on. It logs the speak result and swallows any exception.
 */
package com.calvitia.sports.speech;

import android.util.Log;

import com.calvitia.sports.App;
import com.calvitia.sports.utils.PrefUtils;

public class SpeechHelper {
	
	private static SpeechHelper instance;
	
	private SpeechHelper(){};
	
	public static SpeechHelper getInstance(){
		if(instance == null){
			synchronized(SpeechHelper.class){
				instance = new SpeechHelper();
			}
		}
		return instance;
	}
	
	public void speek(String speechContent){
		try {
			// When the preference is off, nothing is spoken or logged.
			if (PrefUtils.isTtsSpeech(App.Instance()))
				Log.e("TAG", "播放语音结果：" + App.Instance().getmSpeechSynthesizer().speak(speechContent));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
