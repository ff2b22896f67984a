// Stand-in for the Umeng share SDK's Sina Weibo callback screen
// (com.umeng.socialize.media.WBShareCallBackActivity), which is not on Maven Central. No Weibo
// client answers here, so the screen only closes again.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
