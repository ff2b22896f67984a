package com.calvitia.sports.utils;

import android.app.Activity;
import android.view.View;

import com.calvitia.sports.Track;
import com.calvitia.sports.entity.SocialShareEntity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * The share calls of the screens written against the share SDK's older post listener, carried out
 * by ShareHelper: the listener hears onStart, then onComplete with status 200 on success.
 */
public class ShareController {

    private static final int STATUS_SUCCESS = 200;
    private static final int STATUS_CANCEL = 40000;
    private static final int STATUS_ERROR = 40002;

    private final Activity activity;

    private ShareController(Activity activity) {
        this.activity = activity;
    }

    public static ShareController getInstance(Activity activity) {
        return new ShareController(activity);
    }

    /** The share panel; the chosen platform gets a picture of the view with the text. */
    public void openChoosePlatform(Activity activity, View view, String text) {
        ShareHelper.getInstance().openChoosePlatform(activity, view, null, text, text, null, null, true);
    }

    public void doShare(SHARE_MEDIA media, SocialShareEntity entity, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        ShareHelper.getInstance().doShare(activity, media, entity, new PostListenerAdapter(listener));
    }

    /** Shares the picture of the run's route as shown, with its distance in kilometers. */
    public void doShareAboutTrack(Activity activity, View routeView, Track track, String distance,
            SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
        String path = PathUtils.getShareTempForder(activity) + "route_" + track.getTrackId() + ".jpg";
        BitmapUtils.savePic(BitmapUtils.getBitmapByView(routeView), path);
        SocialShareEntity entity = new SocialShareEntity();
        entity.setImageBitMapPath(path);
        entity.setTitle(distance + "公里");
        entity.setContent(distance + "公里");
        listener.onStart();
        ShareHelper.getInstance().doShare(activity, media, entity, new PostListenerAdapter(listener));
    }

    private static class PostListenerAdapter implements UMShareListener {
        private final SocializeListeners.SnsPostListener listener;

        PostListenerAdapter(SocializeListeners.SnsPostListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            listener.onComplete(platform, STATUS_SUCCESS, null);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            listener.onComplete(platform, STATUS_ERROR, null);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            listener.onComplete(platform, STATUS_CANCEL, null);
        }
    }
}
