/*
 * Shows the device's MediaStore images in a grid and returns the chosen photo path to the caller
 * as the "path" extra, either directly or after a crop screen. The launching Intent's action picks
 * single or multiple selection, and its extras set cropping, crop size and the camera entry.
 * onCreate reads these, starts a background HandlerThread, and then calls setupGrid, which wires
 * the adapter and listeners and posts LoadGalleryRunnable with a copy of the current selection.
 * Camera and crop results come back through onActivityResult and end in startCropOrReturn or
 * handleCutResult. onDestroy drops queued work and stops the thread.
 */
package com.calvitia.sports.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kevin.crop.UCrop;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.manager.GalleryManager;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.CalvitiaCropBuilder;
import com.calvitia.sports.utils.WaypointConverter;
import com.calvitia.sports.widget.CustomGallery;
import com.calvitia.sports.widget.ImageGalleryAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomGalleryActivity extends BaseActivity {

    /**
     * Request code for the camera capture, whose image is written to takePhotoTempPath.
     */
    private static final int requestTakePhoto = 2;
    private static final int requestPick = 8;

    public static final int pickRequestCode = 0x79;

    public static final String needCutPhotoKey = "needCutPhoto";
    /**
     * Fixed file in the app's share temp folder, so each capture overwrites the previous one.
     */
    static final String takePhotoTempPath = PathUtils.getShareTempForder(App.Instance()) + "takePhotoTemp";

    /**
     * Static and mutable, so a change is seen by every instance; it is the denominator of the
     * counter text.
     */
    public static int maxSelectCount = 9;
    ImageGalleryAdapter galleryAdapter;
    Button okButton;

    private boolean needCutPhoto = false;

    private int cutWidth, cutHeight;

    private boolean supportFourToThree;

    boolean hasCameraEntry = true;
    /**
     * Number of already selected entries flagged isPaoPaoPath, counted once in setupGrid and
     * subtracted from both sides of the counter.
     */
    long paoPaoPhotoCount = 0;

    private TextView pickNumView;
    private int cutPhotoType = 0;

    private Handler workerHandler;
    private HandlerThread workerThread;
    private static final int resizeMaxWidth = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A camera shot is first scaled to fit 1000 by 800 and then cropped or returned like a
        // gallery pick.
        if (requestCode == requestTakePhoto
                && resultCode == RESULT_OK) {
            // 调整大小
            BitmapUtils.reSizeImageFile(takePhotoTempPath, 1000, 800);
            startCropOrReturn(takePhotoTempPath);
        }
        if (requestCode == requestPick
                && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 69 && resultCode == RESULT_OK) {
            handleCutResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleCutResult(Intent data) {
        Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            try {
                data.putExtra("path", resultUri.toString().replace("file://", ""));
                setResult(RESULT_OK, data);
                finish();

            } catch (Exception e) {
            }
        }
    }

    /**
     * With cropping off, the source path goes straight back; otherwise the crop writes to
     * temp2.jpg in the share temp folder, overwriting any earlier output.
     */
    final void startCropOrReturn(String sourceFile) {
        if (!needCutPhoto) {
            Intent intent = new Intent();
            intent.putExtra("path", sourceFile);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Type 0 uses the caller's exact size, e.g. 800 by 600 gives an aspect of 1.333 and a
            // result of at most 800 by 600 pixels.
            if (cutPhotoType == 0){
                CalvitiaCropBuilder.of(Uri.fromFile(new File(sourceFile)), Uri.fromFile(new File(PathUtils.getShareTempForder(this), "temp2.jpg")))
                        .withSpeciaAspectRatio(((float)cutWidth)*1.f/((float)cutHeight), 1.f)
                        .withTargetActivity(CutPhotoCommonActivity.class).withMaxResultSize(cutWidth, cutHeight).start(this);
            }else {
                // Other types use a preset ratio, switched to square when the caller passes
                // isSupport4to3 as false.
                int ratio = CalvitiaCropBuilder.ASPECT_RATIO_16;
                if (!supportFourToThree) {
                    //裁剪成1比1
                    ratio = CalvitiaCropBuilder.ASPECT_RATIO_SQUARE;
                }
                CalvitiaCropBuilder.of(Uri.fromFile(new File(sourceFile)), Uri.fromFile(new File(PathUtils.getShareTempForder(this), "temp2.jpg")))
                        .withAspectRatio(ratio)
                        .withTargetActivity(CutPhotoCommonActivity.class).start(this);
            }
        }
    }

    final void requestCameraPermission() {
        RxPermissions permissionRequester = new RxPermissions(this);
        // The outcome of the request is handled in CameraPermissionCallback.
        permissionRequester.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_pick_gallery);

        // Defaults to true when the extra is absent.
        supportFourToThree = getIntent().getBooleanExtra("isSupport4to3", true);

        initHeadBarRes(View.VISIBLE, R.string.pic_select_title, View.GONE);

        // Without extras, cropping stays off and the camera entry stays on through the field
        // defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            needCutPhoto = bundle.getBoolean("needCutPhoto");
            cutWidth = bundle.getInt("width");
            cutHeight = bundle.getInt("height");
            hasCameraEntry = bundle.getBoolean("intent_has_maker_photo", true);
            cutPhotoType = bundle.getInt("intent_type_cut_photo", 0);
        }
        String action = getIntent().getAction();
        // A missing action ends the activity before the worker thread exists, which is why
        // onDestroy checks for null.
        if (action == null) {
            finish();
            return;
        }

        workerThread = new HandlerThread("CustomGallery");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        setupGrid(action);
    }

    private void setupGrid(String action) {
        // The manager's list is handed to the adapter as is, so selection changes made through the
        // adapter are seen by GalleryManager's list too.
        ArrayList<CustomGallery> currentSelected = GalleryManager.getInstance().getPictureList();
        for (CustomGallery currentGallery : currentSelected) {
            if (currentGallery != null && currentGallery.isPaoPaoPath) {
                paoPaoPhotoCount++;
            }
        }
        GridView gridView = (GridView) findViewById(R.id.gridGallery);
        gridView.setFastScrollEnabled(false);
        galleryAdapter = new ImageGalleryAdapter(getApplicationContext(), hasCameraEntry);
        galleryAdapter.setSelectedItems(currentSelected);

        // Matching is case-insensitive; any other action leaves the grid with no click listener,
        // okButton null and the bottom bar hidden.
        if (action.equalsIgnoreCase("com.calvitia.sports.widget.ACTION_MULTIPLE_PICK")) {
            gridView.setOnItemClickListener(multiplePickListener);
            galleryAdapter.setMultiplePick(true);
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_bottom);
            layout.setVisibility(View.VISIBLE);

            okButton = (Button) findViewById(R.id.btnGalleryOk);
            okButton.setVisibility(View.VISIBLE);
            okButton.setOnClickListener(okClickListener);

            pickNumView = (TextView) findViewById(R.id.pick_num);
            pickNumView.setVisibility(View.VISIBLE);

        } else if (action.equalsIgnoreCase("com.calvitia.sports.widget.ACTION_PICK")) {
            gridView.setOnItemClickListener(singlePickListener);
            galleryAdapter.setMultiplePick(false);
        }

        gridView.setAdapter(galleryAdapter);
        // Only the multiple-pick branch creates okButton and pickNumView, which updateOkButton
        // needs.
        if (okButton != null) {
            updateOkButton();
        }


        try {
            // The runnable gets a deep copy rather than the live list; if copying throws, nothing
            // is posted.
            List<CustomGallery> customGalleries = WaypointConverter.deepCopy2(currentSelected);
            workerHandler.post(new LoadGalleryRunnable(this, customGalleries));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    final void updateOkButton() {
        // Enabled only when more items are selected than pre-counted paoPao items, so at least one
        // new pick is required.
        if (galleryAdapter.getSelectedItems() == null || galleryAdapter.getSelectedItems().size() <= paoPaoPhotoCount) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
        // E.g. 5 selected, 2 paoPao and a maximum of 9 shows "3/7".
        pickNumView.setText((galleryAdapter.getSelectedItems().size() - paoPaoPhotoCount) + "/" + (maxSelectCount - paoPaoPhotoCount));
    }


    /**
     * Builds the grid items from MediaStore and marks those whose path matches the given
     * selection. Any exception is printed and whatever was collected so far is still returned.
     */
    final ArrayList<CustomGallery> queryImages(List<CustomGallery> currentGalleries) {
        ArrayList<CustomGallery> galleryList = new ArrayList<CustomGallery>();
        Cursor imagecursor = null;
        try {
            final String[] columns = { MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA };
            // The sort has no direction, so rows come oldest first; the reverse at the end puts
            // the newest first.
            final String orderBy = MediaStore.Images.Media.DATE_ADDED;
            imagecursor = MediaStore.Images.Media.query(
                    getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                    null, orderBy);
            if (imagecursor != null && imagecursor.getCount() > 0) {

                while (imagecursor.moveToNext()) {
                    String imagePath = imagecursor
                            .getString(imagecursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA));

                    // GIF files are never listed.
                    if (imagePath.endsWith(".gif")) continue;
                    int imageId = imagecursor
                            .getInt(imagecursor
                                    .getColumnIndex(MediaStore.Images.Media._ID));
                    CustomGallery item = new CustomGallery();
                    // Linear scan per image, matching on imagePath.
                    if (currentGalleries != null && currentGalleries.size() > 0){
                        for (CustomGallery customGallery : currentGalleries) {
                            if (customGallery.imagePath.equals(imagePath)){
                                item.isSeleted = true;
                                break;
                            }
                        }
                    }

                    // Replaced below from the thumbnail map; images with no thumbnail row end up
                    // with a null thumbnailPath.
                    item.thumbnailPath = "";
                    item.imagePath = imagePath;
                    item.isPaoPaoPath = false;
                    item.imageId = imageId;
                    galleryList.add(item);
                }
                imagecursor.close();
            }
            Map<Integer, String> thumbnailMap = queryThumbnails();
            for (CustomGallery customGallery : galleryList) {
                customGallery.thumbnailPath = thumbnailMap.get(customGallery.imageId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed after the loop, so this check avoids closing it twice.
            if (imagecursor != null && !imagecursor.isClosed()) {
                imagecursor.close();
            }
        }

        // The camera item is appended last and the reverse moves it to the front, e.g. [A, B, C,
        // camera] becomes [camera, C, B, A].
        if (hasCameraEntry)
            galleryList.add(createCameraItem());
        Collections.reverse(galleryList);
        return galleryList;
    }

    /**
     * Maps each image id to a thumbnail file path; if an image has several thumbnail rows, the
     * last one read wins.
     */
    private Map<Integer, String> queryThumbnails() {
        Map<Integer, String> thumbnails = new HashMap<Integer, String>();
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = getContentResolver();
            final String[] columns = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
            cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
            // A null cursor throws here, and the catch then returns an empty map.
            while (cursor.moveToNext()) {
                int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));

                thumbnails.put(imageId, data);
            }
            cursor.close();

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

            e.printStackTrace();
        }
        return thumbnails;
    }

    /**
     * Only the drawable is set; it has no path, id or selection state.
     */
    private CustomGallery createCameraItem() {
        CustomGallery cameraItem = new CustomGallery();
        cameraItem.drawableRes = R.drawable.selector_share_watermark_camera;
        return cameraItem;
    }

    @Override
    public void closeActivity() {
        // Cancelling logs an analytics event and finishes without setting a result.
        AnalyticsTracker.RunningSelectImageCancelClicked();
        finish();
    }

    /**
     * Field initialisers run before onCreate, so the listeners get this activity before its views
     * exist.
     */
    AdapterView.OnItemClickListener singlePickListener = new GalleryItemClickListener(this);

    AdapterView.OnItemClickListener multiplePickListener = new GallerySelectItemClickListener(this);

    private View.OnClickListener okClickListener = new GalleryConfirmClickListener(this);

    @Override
    public void onDestroy() {
        if (workerHandler != null) {
            // Removes a queued gallery load so it cannot run after the activity is destroyed, then
            // stops the looper.
            workerHandler.removeCallbacksAndMessages(null);
        }
        workerHandler = null;
        if (workerThread != null) {
            workerThread.quit();
        }
        workerThread = null;
        super.onDestroy();
    }
}
