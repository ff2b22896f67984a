/*
 * Process-wide holder for a competition run. It reports mission results to the server and keeps
 * failed reports in preferences so they can be replayed later. It also caches the current
 * mission-info vector, resource JSON, item id and AR photo counts that callers set. Mission calls
 * go through ApiRequests with handlers from this package: TaskUpdateResponseHandler stores a
 * failed update back through setCompetitionUnUpdateTask and patches missionNowInfoVec, and
 * TaskNowInfoResponseHandler picks the next screen. It also saves view snapshots as JPEG files and
 * lists photos under folders keyed by itemId and photo index, so setItemId should come before
 * those file methods.
 */
package com.calvitia.sports.competition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.jcodecraeer.xrecyclerview.f;
import com.calvitia.sports.App;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.CompetitionTaskInputEntity;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.BitmapUtils;
import com.calvitia.sports.utils.DeviceUtils;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompetitionTaskManager {

    /**
     * Action of the local broadcast that TaskUpdateResponseHandler sends after an update finishes,
     * whenever the host is not CompetitionTaskDetailActivity.
     */
    public static final String bookSyncBroadcastAction = "competiiton_task_book_sync_broadcast";

    private static CompetitionTaskManager singleton = null;

    private CompetitionTaskManager(){}

    /**
     * Lazily creates the single instance on the first call; later calls return the same object, so
     * every field below is shared by all callers.
     */
    public static CompetitionTaskManager instance() {
        if ( singleton == null ) {
            singleton = new CompetitionTaskManager();
        }
        return singleton;
    }

    /**
     * Replays stored mission updates and does nothing while offline. Each entity goes through
     * updateExtraMission with no activity and no handler, so no progress dialog appears, and a
     * failed replay is not stored again because TaskUpdateResponseHandler only saves when an
     * activity is present.
     */
    public void getCompetitionUnUpdateTask(Context context) {
        if ( ! NetworkUtils.isOnline(context))
            return;
        List<CompetitionTaskInputEntity> entityList = PrefUtils.getCompetitionTaskInputEntity(context);
        for ( CompetitionTaskInputEntity entity : entityList) {
            updateExtraMission(entity);
        }
    }

    /**
     * Persists one update for later replay via PrefUtils; whether entries accumulate or replace
     * each other is decided there.
     */
    public void setCompetitionUnUpdateTask(Context context,CompetitionTaskInputEntity taskInputEntity) {
        PrefUtils.setCompetitionTaskInputEntity(context, taskInputEntity);
    }

    /**
     * Unpacks a stored entity into the full overload with a null activity and handler; this is the
     * replay path used by getCompetitionUnUpdateTask.
     */
    public void updateExtraMission(CompetitionTaskInputEntity taskInputEntity) {
        updateExtraMission(
                null,
                taskInputEntity.getMissionId(),
                taskInputEntity.getIteamId(),
                taskInputEntity.getIsSuccess(),
                taskInputEntity.getSubCompletedId(),
                taskInputEntity.getMissionType(),
                taskInputEntity.getRewardTime(),
                taskInputEntity.getIsExtra(),
                taskInputEntity.getTicketId(),
                null);
    }

    /**
     * Sends one mission result. With a non-null activity a progress dialog is shown here and
     * cancelled in TaskUpdateResponseHandler.onFinish; the activity also decides whether a failure
     * is saved for replay. ticketId goes only into the request and is not passed to the response
     * handler.
     */
    public void updateExtraMission(final BaseActivity activity, final int missionId, final int itemId, final int isSuccess,
                                   final int subCompletedId, final int missionType, final int rewardTime, final int isExtra,int ticketId,
                                   final PaopaoResponseHandler handler) {
        if (activity != null )
            ProgressDialogHelper.showProgress(activity);

        ApiRequests.updateExtraMission(
                missionId,
                itemId,
                isSuccess,
                subCompletedId,
                missionType,
                rewardTime,
                isExtra,
                ticketId,
                new TaskUpdateResponseHandler(this,handler,activity,missionId,itemId,isSuccess,subCompletedId,missionType,rewardTime,isExtra));
    }

    /**
     * Queries the current mission state for one item on a path, sending each id as a decimal
     * string. TaskNowInfoResponseHandler then opens the next screen from the reply. No dialog is
     * shown here, though that handler cancels one in onFinish.
     */
    public void updateLoctionMissionRecord (BaseActivity activity,int activityId,int itemId,int pathId,int missionId,int missionType) {
        ApiRequests.updateLoctionMissionRecord(
                activityId + "",
                itemId + "",
                pathId + "",
                missionId + "",
                missionType + "",
                new TaskNowInfoResponseHandler(this, activity, activityId, itemId, pathId));
    }

    // 业务
    GetLocationActivityMissionNowInfoRet.GetLocationActivityMissionNowInfoVec missionNowInfoVec;

    public GetLocationActivityMissionNowInfoRet.GetLocationActivityMissionNowInfoVec getGetLocationActivityMissionNowInfoVec() {
        return missionNowInfoVec;
    }

    /**
     * Setters here return this so they can be chained; TaskUpdateResponseHandler reads and mutates
     * missionNowInfoVec directly, adding one data record per finished sub mission.
     */
    public CompetitionTaskManager setGetLocationActivityMissionNowInfoVec(GetLocationActivityMissionNowInfoRet.GetLocationActivityMissionNowInfoVec missionNowInfoVec) {
        this.missionNowInfoVec = missionNowInfoVec;
        return this;
    }

    private String resourceJson;

    public String getResourceJson() {
        return resourceJson;
    }

    public CompetitionTaskManager setResourceJson(String resourceJson) {
        this.resourceJson = resourceJson;
        return this;
    }

    /**
     * Returns true in every case.
     */
    public boolean hasCompetitionPathResult() {
        boolean hasPathResult = true;
        return hasPathResult;
    }

    /**
     * Keys the game and photo folders used below; it stays 0 until setItemId is called.
     */
    private int itemId;

    public int getItemId() {
        return itemId;
    }

    public CompetitionTaskManager setItemId(int itemId) {
        this.itemId = itemId;
        return this;
    }

    private int tackPicturesNumAR2d;
    private int tackPicturesNumAR3d;

    public int getTackPicturesNumAR2d() {
        return tackPicturesNumAR2d;
    }

    public CompetitionTaskManager setTackPicturesNumAR2d(int tackPicturesNumAR2d) {
        this.tackPicturesNumAR2d = tackPicturesNumAR2d;
        return this;
    }

    public int getTackPicturesNumAR3d() {
        return tackPicturesNumAR3d;
    }

    public CompetitionTaskManager setTackPicturesNumAR3d(int tackPicturesNumAR3d) {
        this.tackPicturesNumAR3d = tackPicturesNumAR3d;
        return this;
    }

    /**
     * Saves a snapshot of the view as game.jpg in the item's game folder, creating the folder
     * first. The folder path is plain concatenation, so itemId 7 gives the game temp folder
     * followed by "itemId7". A view no taller than the screen is captured from its drawing cache
     * at a 200 by 200 dp target; a taller view is rendered at full size and written at quality 80.
     */
    public void setGameBitmap(Context context,View view) {
            File file = new File(PathUtils.getGameTempForder(context) + "itemId" + itemId);
            if ( ! file.exists()) {
                file.mkdirs();
            }
            String saveBitmapPath = new File(file,"game.jpg").getPath();
            // The cache is destroyed and rebuilt so the capture reflects the view's current
            // content rather than an earlier drawing.
            if (view.getHeight() <= DeviceUtils.getScreenHeight(context)) {
                view.destroyDrawingCache();
                view.buildDrawingCache();
                BitmapUtils.captureViewWithDrawingCache(
                        view,
                        f.dip2px(context,200.0F),
                        f.dip2px(context,200.0F),
                        saveBitmapPath);
            } else {
                BitmapUtils.reSetBitmapQuality(BitmapUtils.convertViewToBitmap(view, view.getWidth(), view.getHeight()),
                        80, saveBitmapPath);
            }
    }

    /**
     * Reads game.jpg for the current itemId, the same path setGameBitmap writes. Returns null when
     * the file is absent or cannot be decoded, because exceptions are swallowed.
     */
    public Bitmap getGameBitmap() {
        Bitmap bitmap = null;
        try {
            File file = new File(PathUtils.getGameTempForder(App.Instance()) + "itemId" + itemId);
            bitmap= BitmapFactory.decodeFile(new File(file,"game.jpg").getPath());
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Decodes the image at videoPath and saves it into the per-user, per-activity, per-item AR
     * folder (3D or 2D), creating the folder if needed, then returns the saved path. The full
     * source name is kept and ".jpg" appended, so "shot_1.png" becomes "shot_1.png.jpg".
     */
    public String setARBitmap(Context context,String videoPath,int activityId,int itemId,boolean isAr3d) {
        File file;
        if (isAr3d) {
            file = new File(
                    PathUtils.getAR3dTempForder(
                            context,
                            String.valueOf(UserManager2.getUserId()),
                            String.valueOf(activityId),
                            String.valueOf(itemId)));
        } else {
            file = new File(
                    PathUtils.getAR2dTempForder(
                            context,
                            String.valueOf(UserManager2.getUserId()),
                            String.valueOf(activityId),
                            String.valueOf(itemId)));
        }

        if ( ! file.exists()) {
            file.mkdirs();
        }
        String videoName = new File(videoPath).getName();
        Bitmap bitmap = BitmapFactory.decodeFile(videoPath);
        String saveBitmapPath = new File(file,videoName + ".jpg").getPath();
        BitmapUtils.saveBitmapToFile(bitmap,saveBitmapPath);
        return saveBitmapPath;
    }

    /**
     * Lists files in the same AR folder whose name before the first dot ends in "1". For example,
     * "shot_1.png.jpg" splits to "shot_1" and is kept, while "shot_2.png.jpg" is skipped. Returns
     * an empty list when the folder is missing or empty.
     */
    public List<String> getItemARBitmapsPath(Context context,int activityId,int itemId,boolean is3D) {
        List<String> relList = new ArrayList<>();
        File file;
        if (is3D) {
            file = new File(
                    PathUtils.getAR3dTempForder(
                            context,
                            String.valueOf(UserManager2.getUserId()),
                            String.valueOf(activityId),
                            String.valueOf(itemId)));
        } else {
            file = new File(
                    PathUtils.getAR2dTempForder(
                            context,
                            String.valueOf(UserManager2.getUserId()),
                            String.valueOf(activityId),
                            String.valueOf(itemId)));
        }
        // listFiles returns null when the path is not a readable directory, so both checks guard
        // the loop.
        if (file.listFiles() != null && file.listFiles().length > 0) {
            for (File tmpFile : file.listFiles()) {
                try {
                    String[] filePath = tmpFile.getName().split("\\.");
                    if (filePath[0].endsWith("1")) {
                        relList.add(tmpFile.getPath());
                    }
                } catch (Exception e) {
                }
            }
        }
        return relList;
    }

    /**
     * Saves a snapshot of the view as a new timestamped JPEG in the folder for itemId and
     * photoIndex. A view no taller than the screen is scaled to a 200 dp width while keeping its
     * aspect ratio. A taller view is rendered at full size and written at quality 80.
     */
    public void setItemBitmap(Context context,int photoIndex,View view) {
        String saveBitmapPath = newItemPhotoPath(photoIndex);
        if (view.getHeight() <= DeviceUtils.getScreenHeight(context)) {
            view.destroyDrawingCache();
            view.buildDrawingCache();
            // For example, a 1000 by 1500 pixel view gives a ratio of 1.5, so the target height is
            // 1.5 times the 200 dp width in pixels.
            float ratio  = view.getHeight()*1.0f/(view.getWidth()*1.0f);
            int width = f.dip2px(context,200.0F);
            BitmapUtils.captureViewWithDrawingCache(
                    view,
                    width,
                    (int)(ratio*width),
                    saveBitmapPath);
        } else {
            BitmapUtils.reSetBitmapQuality(BitmapUtils.convertViewToBitmap(view, view.getWidth(), view.getHeight()),
                    80, saveBitmapPath);
        }
    }

    /**
     * Returns every file in the photo folder for the current itemId and photoIndex, in listFiles
     * order, which is not sorted. The list is empty when there are none.
     */
    public List<String> getItemBitmapsPath(int photoIndex) {
        List<String> relList = new ArrayList<>();
        File file = new File(PathUtils.getCompetitionTakePhotoForder(App.Instance(),String.valueOf(itemId),String.valueOf(photoIndex)));
        if (file.listFiles() != null && file.listFiles().length > 0) {
            for (File tmpFile : file.listFiles()) {
                relList.add(tmpFile.getPath());
            }
        }
        return relList;
    }

    public List<Uri> getItemBitmapsUriPath(int photoIndex) {
        List<String> photosPath = getItemBitmapsPath(photoIndex);
        List<Uri> relList = new ArrayList<>();
        for (String path : photosPath) {
            relList.add(Uri.fromFile(new File(path)));
        }
        return relList;
    }

    /**
     * Decodes all photos into memory at once; an entry is null where a file cannot be decoded.
     */
    public List<Bitmap> getItemBitmaps(int photoIndex) {
        List<Bitmap> relList = new ArrayList<>();
        List<String> photosPath = getItemBitmapsPath(photoIndex);
        for (String path : photosPath) {
            relList.add(BitmapFactory.decodeFile(new File(path).getPath()));
        }
        return relList;
    }

    /**
     * The file name is the current time in milliseconds, so two captures within the same
     * millisecond get the same path.
     */
    private String newItemPhotoPath(int photoIndex) {
        String photoPath = PathUtils.getCompetitionTakePhotoForder(App.Instance(),String.valueOf(itemId), String.valueOf(photoIndex));
        File file = new File(photoPath,System.currentTimeMillis() + ".jpg");
        return file.getPath();
    }

    /**
     * File.delete reports failure by returning false rather than throwing, and that result is
     * ignored here.
     */
    public void deleteItemBitmap(String path) {
        File photoFile = new File(path);
        try {
            photoFile.delete();
        } catch (Exception e) {}
    }

    /**
     * Flag that callers store and query; nothing in this class reads it.
     */
    private boolean backToCompetition;

    public boolean isBackToCompetition() {
        return backToCompetition;
    }

    public CompetitionTaskManager setBackToCompetition(boolean backToCompetition) {
        this.backToCompetition = backToCompetition;
        return this;
    }
}
