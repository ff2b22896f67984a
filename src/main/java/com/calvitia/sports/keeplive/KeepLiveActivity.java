/*
 * Shrinks its own window to a single pixel at the top-left corner so it is barely visible, and
 * records itself as the app's current activity until it is destroyed. On each resume it reads the
 * stored running status, and when that is 0 or 3 it asks KeepLiveManager to finish it.
 */
package com.calvitia.sports.keeplive;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.calvitia.sports.App;
import com.calvitia.sports.manager.KeepLiveManager;
import com.calvitia.sports.utils.PrefUtils;

/*
 * 通过1像素的方法，不要让用户感受的到.
 */
public class KeepLiveActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("KeepLiveActivity", "KeepLiveActivity onCreate");
		Window window = getWindow();
		//放在左上角
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = 0;
		// 设置 1个像素
		params.height = 1;
		params.width = 1;
		window.setAttributes(params);
        App.Instance().currentActivity = this;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Either value ends the activity through the manager rather than by calling finish here.
        if(PrefUtils.getRunningStatus(this) == 0 || PrefUtils.getRunningStatus(this) == 3){
            KeepLiveManager.getInstance().finishKeepLiveActivity();
        }
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		App.Instance().currentActivity = null;
		super.onDestroy();
	}
}
