/*
 * Camera barcode scanning screen built on a CameraManager and a CaptureHandler. onResume creates
 * the camera manager and initialises the camera at once if the preview surface survived; otherwise
 * it waits for surfaceCreated. onPause quits the handler and closes the driver. handleDecode
 * beeps, queues a preview restart and routes the parsed text by its query: native links trigger a
 * sign-in or location-mission request, web-like links open WebViewActivity, and other text is
 * shown in a toast. A picked photo is handed to ScanPhotoRunnable on a new thread, and
 * ScanResultHandler reacts to decode-result and restart messages.
 */
package com.calvitia.sports.scanner;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.AppUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;

public final class CaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 100;
    /**
     * ScanResultHandler message whose obj holds the decoded text as a String.
     */
    static final int MSG_DECODE_RESULT = 200;
    /**
     * ScanResultHandler message that shows the result text, hides the viewfinder and quits the
     * capture handler.
     */
    private static final int MSG_RESTART_SCANNER = 300;


    private CameraManager cameraManager;
    /**
     * Created once the camera driver opens and dropped in onPause; restartPreviewAfterDelay and
     * sendDecodedResult check it for null.
     */
    private CaptureHandler captureHandler;
    /**
     * A held result makes Back restart the preview instead of leaving, as long as the state is
     * NONE.
     */
    private Result decodeResult;

    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed, so onResume knows whether to open the
     * camera now or wait for the callback.
     */
    private boolean hasSurface;
    /**
     * Formats, hints and character set are passed to every new CaptureHandler; onResume resets
     * formats and character set to null.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private OrientationSensor orientationSensor;

    private TextView resultTextView;
    private ViewfinderView viewfinderView;

    /**
     * Handles scan outcomes; this is separate from captureHandler, which drives the camera and is
     * what getHandler returns.
     */
    Handler handler = new ScanResultHandler(this);

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive; messages
     * that arrive after it is collected are dropped.
     */
    static class ScanResultHandler extends Handler {
        private WeakReference<CaptureActivity> activityRef;
        public ScanResultHandler(CaptureActivity ca) {
            activityRef = new WeakReference<CaptureActivity>(ca);
        }
        @Override
        public void handleMessage(Message msg) {
            CaptureActivity ca = activityRef.get();
            if(null == ca){
                return;
            }
            switch (msg.what) {
                case MSG_DECODE_RESULT:
                    String content = (String) msg.obj;
                    // Any text containing "http", e.g. a plain https link, opens in the web view;
                    // other text goes to a toast.
                    if(content.contains("http") ){
                        ca.openWebPage(content);
                    }else{
                        App.Instance().showToast("解析成功，结果为：" + content);
                    }
                    break;
                // Scanning stops here, and tapping the result text later builds a new
                // CaptureHandler in onClick.
                case MSG_RESTART_SCANNER:
                    ca.resultTextView.setVisibility(View.VISIBLE);
                    ca.viewfinderView.setVisibility(View.GONE);
                    ca.captureHandler.quitSynchronously();
                    break;
            }
            super.handleMessage(msg);
        }
    }



    /**
     * The origin extra keeps the URL as scanned. Only the displayed URI is rewritten, and only for
     * URLs containing "calvitia".
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(CaptureActivity.this, WebViewActivity.class);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI",
                Uri.parse(url));
        if (url.contains("calvitia")) {
            url = AppUtils.getH5UrlWithRelocale(this, url);
        }

        // CLEAR_TOP brings back an existing WebViewActivity in the task and closes the activities
        // above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(url));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", "");
        startActivity(intent);

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Window window = getWindow();
        // Keeps the screen awake while this window is shown, so the preview is not cut off by the
        // display timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_capture);

        // The surface starts absent, so the first onResume registers the surface callback instead
        // of opening the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        orientationSensor = new OrientationSensor(this);

        findViewById(R.id.capture_scan_photo).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        resultTextView = (TextView) this.findViewById(R.id.textview);
        // The result text acts as a button that resumes scanning; see onClick.
        resultTextView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new CameraManager is built on each resume, pairing with closeDriver in onPause, and
        // the viewfinder is pointed at that new instance.
        cameraManager = new CameraManager(this);

        viewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        // Clears any handler or result left over from before the pause, so a stale result cannot
        // trigger the Back restart.
        captureHandler = null;
        decodeResult = null;

        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview_view)).getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            Handler handler = new Handler();
            // Runs InitCameraRunnable later on this thread's looper instead of opening the camera
            // inside onResume itself.
            handler.post(new InitCameraRunnable(this, surfaceHolder));
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }

        beepManager.updatePrefs();
        orientationSensor.start(cameraManager);

        inactivityTimer.onResume();

        // Back restarts the preview only while the state is NONE and a result is held.
        state = DecodeState.NONE;

        decodeFormats = null;
        characterSet = null;
    }

    @Override
    protected void onPause() {
        // The handler is quit and dropped first, so the next initCamera2 or onClick builds a fresh
        // one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        orientationSensor.stop();
        beepManager.close();
        cameraManager.closeDriver();
        // Without a surface, the callback registered in onResume is removed here. With a surface,
        // it stays so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops queued scan-result messages so none run after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back with a held result restarts the preview at once and is consumed; otherwise
                // the key falls through to super.onKeyDown.
                if (state == DecodeState.NONE && decodeResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Consume focus and camera keys
                return true;
                // Use volume up/down to zoom
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.zoomOut();
                
                // Returning true keeps the volume keys from also changing the system volume.
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.zoomIn();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only successful results are handled, so a cancelled pick does nothing.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    // The picker returns a file path in the "path" extra, which is kept in the
                    // package-visible photoPath field before the worker starts.
                    photoPath = intent.getStringExtra("path");
                    // The progress dialog cannot be closed with Back and is handed to
                    // ScanPhotoRunnable; nothing in this method closes it.
                    ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("正在扫描...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    new Thread(new ScanPhotoRunnable(this, progressDialog)).start();

                    break;
            }
        }
    }

    /**
     * Decode state, reset to NONE on each resume.
     */
    private DecodeState state;
    private boolean isWaiting;
    String photoPath;
    /**
     * A result waiting for captureHandler: sendDecodedResult stores it while no handler exists and
     * sends it once one does.
     */
    private Result pendingResult;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera2 then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Guards against repeated callbacks, so the camera opens once per surface.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface instead of trying to reuse this
        // one.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Records the result, beeps and vibrates, and queues a preview restart 1500 ms later before
     * routing the parsed text.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {

        inactivityTimer.onActivity();
        decodeResult = rawResult;
        restartPreviewAfterDelay(1500L);

        beepManager.playBeepAndVibrate();

        // ResultParser turns the raw result into parsed text, whose string form is read below as a
        // URI.
        String uri = ResultParser.parseResult(rawResult).toString();

        UrlQuerySanitizer urlQuery = new UrlQuerySanitizer(uri);

        String openType = urlQuery.getValue("open_type");
        // Only open_type=native takes the request path; e.g. a link with open_type=native&type=4
        // becomes a location mission with the photo flag set.
        if ("native".equals(openType)) {
            int type;
            try {
                // A missing or non-numeric type becomes 0, which matches no case and does nothing.
                type = Integer.parseInt(urlQuery.getValue("type"));
            } catch (NumberFormatException e) {
                type = 0;
            }

            // Types 1 and 2 go to sign-in, and 3 to 7 go to a location mission whose photo flag is
            // true only for 4 and 5.
            switch (type){
                case 1:
                case 2:
                    submitTeamActivitySignin(uri);
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    submitLocationMission(uri,type == 4 || type == 5 );
                    break;
            }

        }else if(uri.contains("http") || uri.contains("alipays") || uri.contains("weixin")){
            openWebPage(uri);
        }else{
            App.Instance().showToast("识别结果:" + ResultParser.parseResult(rawResult).toString(), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Reads five query values, any of which may be null if absent, shows a progress dialog and
     * sends them with ApiRequests. MissionRecordCallback receives the photo flag and three of the
     * ids.
     */
    private void submitLocationMission(String uri, boolean hasTakePhotos) {

        UrlQuerySanitizer urlQuery = new UrlQuerySanitizer(uri);
        // Lets getValue return parameters that were never registered with the sanitizer.
        urlQuery.setAllowUnregisteredParamaters(true);
        String missionId = urlQuery.getValue("missionId");
        String iteamId = urlQuery.getValue("iteamId");
        String pathId = urlQuery.getValue("pathId");
        String subCompletedId = urlQuery.getValue("subCompletedId");
        String type = urlQuery.getValue("type");

        ProgressDialogHelper.showProgress(this);

        ApiRequests.updateLoctionMissionRecord(
                missionId,
                iteamId,
                pathId,
                subCompletedId,
                type,
                new MissionRecordCallback(this, hasTakePhotos, missionId, iteamId, pathId));
    }


    private void submitTeamActivitySignin(String uri) {

        UrlQuerySanitizer urlQuery = new UrlQuerySanitizer(uri);
        urlQuery.setAllowUnregisteredParamaters(true);
        String activityId = urlQuery.getValue("activity_id");
        String run_team_id = urlQuery.getValue("run_team_id");
        String org_code = urlQuery.getValue("org_code");

        // A request is sent only when both activity and team ids are present, or an org code is;
        // e.g. activity_id alone sends nothing and shows no progress.
        if ((!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(run_team_id)) || !TextUtils.isEmpty(org_code)) {
            ProgressDialogHelper.showProgress(this);

            ApiRequests.runTeamActivitySignin(activityId, run_team_id, org_code, new TeamSigninCallback(this));
        }

    }


    /**
     * When a handler exists, queues restart_preview to captureHandler after the delay. In every
     * case it shows the viewfinder and clears decodeResult at once.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        resetViewfinder();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns the camera capture handler, not the scan-result field named handler.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    private void resetViewfinder() {
        viewfinderView.setVisibility(View.VISIBLE);
        decodeResult = null;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Opens the camera on the surface and creates the capture handler if none exists, returning
     * early if the camera is already open. An IOException or RuntimeException shows an error
     * dialog instead of propagating.
     */
    void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }

            // Flushes any pendingResult stored while no handler existed; a null input adds nothing
            // new.
            sendDecodedResult(null, null);

        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    /**
     * Without a handler, the given result, even null, replaces pendingResult. With a handler, the
     * newest non-null result is sent as decode_succeeded and pendingResult is cleared.
     */
    private void sendDecodedResult(Bitmap bitmap, Result rawResult) {

        if (captureHandler == null) {
            pendingResult = rawResult;
        } else {
            if (rawResult != null) {
                pendingResult = rawResult;
            }
            if (pendingResult != null) {
                Message message = Message.obtain(captureHandler, R.id.decode_succeeded, pendingResult);
                captureHandler.sendMessage(message);
            }
            pendingResult = null;
        }

    }

    private void showCameraError() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        // Separate instances of the same listener class handle both OK and cancel, so either way
        // out of the dialog is handled alike.
        builder.setPositiveButton(R.string.button_ok, new CameraErrorListener(this));
        builder.setOnCancelListener(new CameraErrorListener(this));
        builder.show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Tapping the result text hides it, shows the viewfinder and builds a new
            // CaptureHandler, replacing the one the restart message quit.
            case R.id.textview:
                resultTextView.setVisibility(View.INVISIBLE);
                viewfinderView.setVisibility(View.VISIBLE);
                captureHandler = new CaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.capture_scan_photo:
                // Opens a photo picker through a custom action with needCutPhoto set to false; the
                // result returns to onActivityResult under REQUEST_PICK_PHOTO.
                Intent intent_photos = new Intent("com.calvitia.sports.widget.ACTION_PICK");
                intent_photos.putExtra("needCutPhoto", false);
                startActivityForResult(intent_photos, REQUEST_PICK_PHOTO);
                break;
        }
    }




}
