/*
 * Builds a UMeng ShareAction for WeChat, WeChat Moments, Sina Weibo or QQ and starts it, and shows
 * the popup where the user picks one of those platforms. The popup comes in two forms: one hands
 * the tapped platform back through PlatformSelectedListener, the other wires each row to a
 * listener that already holds every share argument. Both outer doShare overloads fill a
 * SocialShareEntity and pass it to the entity overload, which picks a per-platform builder and
 * attaches a callback. initUMPlatform registers the app keys for those platforms with
 * PlatformConfig.
 */
package com.calvitia.sports.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calvitia.sports.R;
import com.calvitia.sports.entity.SocialShareEntity;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.UUID;

public class ShareHelper {
    public final static String UMENG_SHARE_PACKAGE = "com.umeng.share";

    private static ShareHelper instance;

    private ShareHelper() {

    }

    /**
     * Creates the single instance the first time it is asked for and returns that same instance
     * afterwards.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                instance = new ShareHelper();
            }
        }
        return instance;
    }

    /**
     * Shows the platform picker and reports the choice only through callback; no sharing happens
     * here. Landscape uses a full-width panel at the bottom. Portrait uses a right-side column as
     * tall as the screen minus the status bar.
     */
    public void openChoosePlatform(Activity activity, boolean landScape, final ShareHelper.PlatformSelectedListener callback) {
        PopupWindow popupWindow = null;
        View popView;
        if (landScape) {
            popView = View.inflate(activity, R.layout.popup_share_wnd_horizontal, null);
            popView.setVisibility(View.VISIBLE);
            popupWindow = new PopupWindow(popView,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            true);
            popupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        } else {
            popView = View.inflate(activity, R.layout.popup_share_wnd_vertical, null);
            popView.setVisibility(View.VISIBLE);
            popupWindow = new PopupWindow(popView,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight(activity),
                        true);
            popupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_right_animation);
        }

        popupWindow.setTouchable(true);
        // A fully transparent background keeps only the inflated layout visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Each of the four rows gets its own listener holding this popup, so it can close the
        // popup before reporting its platform.
        popView.findViewById(R.id.rl_weixin).setOnClickListener(new WeixinClickListener(this,popupWindow, callback));
        popView.findViewById(R.id.rl_circle).setOnClickListener(new WeixinCircleSelectClick(this,popupWindow, callback));
        popView.findViewById(R.id.rl_weibo).setOnClickListener(new SinaSelectClick(this,popupWindow, callback));
        ((LinearLayout) popView.findViewById(R.id.rl_qzone)).setOnClickListener(new QqSelectClick(this,popupWindow, callback));

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (landScape) {
                popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
            } else {
                popupWindow.showAtLocation(popView, Gravity.RIGHT, 0,ScreenUtils.getStatusBarHeight(activity));
            }

        }
    }

    /**
     * 分享平台选择菜单
     *
     * @param activity
     */
    public void openChoosePlatform(Activity activity, android.view.View parent,List<android.view.View> hideViewList, String title,String titleUrl,String url,final String imageUrlpath, boolean landScape) {
        View popView = null;
        PopupWindow popupWindow = null;
        if (landScape) {
            popView = View.inflate(activity, R.layout.popup_share_wnd_horizontal, null);
            popView.setVisibility(View.VISIBLE);
            popupWindow = new PopupWindow(popView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    true);
            popupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        } else {
            popView = View.inflate(activity, R.layout.popup_share_wnd_vertical, null);
            popView.setVisibility(View.VISIBLE);
            popupWindow = new PopupWindow(popView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusBarHeight(activity),
                    true);
            popupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_right_animation);
        }

        popupWindow.setTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Every listener receives identical arguments; only the platform each one targets differs.
        popView.findViewById(R.id.rl_weixin).setOnClickListener(new WeixinShareClick(this,popupWindow, activity, parent, hideViewList, title, titleUrl, url, imageUrlpath));
        popView.findViewById(R.id.rl_circle).setOnClickListener(new WeixinCircleShareClick(this,popupWindow, activity, parent, hideViewList, title, titleUrl, url, imageUrlpath));
        popView.findViewById(R.id.rl_weibo).setOnClickListener(new SinaShareClick(this,popupWindow, activity, parent, hideViewList, title, titleUrl, url, imageUrlpath));
        ((LinearLayout) popView.findViewById(R.id.rl_qzone)).setOnClickListener(new QqShareClick(this,popupWindow, activity, parent, hideViewList, title, titleUrl, url, imageUrlpath));
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (landScape) {
                popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
            } else {
                popupWindow.showAtLocation(popView, Gravity.RIGHT, 0,ScreenUtils.getStatusBarHeight(activity));
            }

        }
    }

    /**
     * 会自己生成截图
     *
     * @param activity
     * @param platform
     * @param shareViews
     * @param imgFilePath
     * @param url
     * @param callback
     */
    public void doShare(Activity activity, SHARE_MEDIA platform, android.view.View shareViews, List<android.view.View> hideViews, String title,String titleUrl, String url, String imgFilePath, final UMShareListener callback) {
        if (platform != null) {
            SocialShareEntity shareEntity = new SocialShareEntity();
            if (shareViews != null) {
                List<android.view.View> hideViewsList = hideViews;
                if (hideViewsList != null) {
                    for (android.view.View v : hideViewsList) {
                        v.setVisibility(android.view.View.GONE);
                    }
                }
                String shareFilePath = PathUtils.getCaoverForder(activity) + UUID.randomUUID().toString() + ".jpg";
                // A view no taller than the screen is captured from its drawing cache, rebuilt
                // first so the hidden views are left out. Taller views are drawn to a full bitmap
                // and compressed before saving.
                if (shareViews.getHeight() <= DeviceUtils.getScreenHeight(activity)) {
                    shareViews.destroyDrawingCache();
                    shareViews.buildDrawingCache();
                    // The output is scaled to 640 px wide with the aspect ratio kept. A 1080x1620
                    // view gives 1620/1080*640 = 960 px tall.
                    BitmapUtils.captureViewWithDrawingCache(shareViews, 640, (int) (shareViews.getHeight() * 1.0f / (shareViews.getWidth() * 1.0f) * 640), shareFilePath);
                } else {
                    BitmapUtils.savePic(BitmapUtils.compressImage(BitmapUtils.getBitmapByView(shareViews)), shareFilePath);
                }
                if (hideViewsList != null) {
                    for (android.view.View v : hideViewsList) {
                        v.setVisibility(android.view.View.VISIBLE);
                    }
                }
                shareEntity.setImageBitMapPath(shareFilePath);
                // With a screenshot, only Sina also gets text content, and that text is titleUrl.
                if (platform == SHARE_MEDIA.SINA) {
                    shareEntity.setContent(titleUrl);
                }
            } else {
                shareEntity.setImageUri(imgFilePath);
                shareEntity.setContent(titleUrl);
            }
            // The link is set only when url is non-empty. An empty url leaves the entity's link
            // unset.
            if (!TextUtils.isEmpty(url)) {
                shareEntity.setUrl(url);
            }
            shareEntity.setTitle(title);
            this.doShare(activity, platform, shareEntity, callback==null?new ShareResultListener(this):callback);

        }
    }

    /**
     * @param activity
     * @param platform
     * @param bitmapFilePath
     * @param url
     */
    public void doShare(Activity activity, SHARE_MEDIA platform, String bitmapFilePath, String title, String content, String titlUrl, String url,UMShareListener callback) {
        if (platform != null) {
            SocialShareEntity shareEntity = new SocialShareEntity();
            if (!TextUtils.isEmpty(bitmapFilePath)) {
                shareEntity.setImageBitMapPath(bitmapFilePath);
                if (platform == SHARE_MEDIA.SINA) {
                    shareEntity.setContent(content);
                }
            } else {
                shareEntity.setImageUri(url);
                shareEntity.setContent(content);
            }
            if (!TextUtils.isEmpty(titlUrl)) {
                shareEntity.setUrl(titlUrl);
            }
            shareEntity.setTitle(title);
            this.doShare(activity, platform, shareEntity, callback==null?new DefaultShareListener(this):callback);
        }
    }

    /**
     * Only WEIXIN, WEIXIN_CIRCLE, SINA and QQ produce an action. Any other platform, or a null
     * builder result, shares nothing and fires no callback. A null platform throws
     * NullPointerException at the switch, which the outer overloads avoid with their null checks.
     */
    public void doShare(Activity activity, SHARE_MEDIA platform, SocialShareEntity shareEntity, UMShareListener callback) {
        ShareAction action = null;
        switch (platform) {
            case WEIXIN:
                action = createWeixinAction(activity, shareEntity);
                break;
            case WEIXIN_CIRCLE:
                action = createCircleAction(activity, shareEntity);
                break;
            case SINA:
                action = createSinaAction(activity, shareEntity);
                break;
            case QQ:
                action = createQqAction(activity, shareEntity);
                break;
        }
        if (action != null) {
            // Called directly with a null callback, the share still reports its result through
            // FallbackShareListener.
            action.setCallback(callback == null ? new FallbackShareListener(this) : callback);
            action.share();
        }
    }

    /**
     * Each create*Action method returns null for a null entity. Otherwise it defers to the
     * entity's builder for that platform.
     */
    private ShareAction createSinaAction(Activity activity, SocialShareEntity shareEntity) {
        ShareAction shareAction = null;
        if (shareEntity != null) {
            shareAction = shareEntity.getSinaContent(activity);
        }
        return shareAction;
    }
    private ShareAction createQqAction(Activity activity, SocialShareEntity shareEntity) {
        ShareAction shareAction = null;
        if (shareEntity != null) {
            shareAction = shareEntity.getQQContent(activity);
        }
        return shareAction;
    }
    private ShareAction createWeixinAction(Activity activity, SocialShareEntity shareEntity) {
        ShareAction shareAction = null;
        if (shareEntity != null) {
            shareAction = shareEntity.getWeiXinContent(activity);
        }
        return shareAction;
    }
    private ShareAction createCircleAction(Activity activity, SocialShareEntity shareEntity) {
        ShareAction shareAction = null;
        if (shareEntity != null) {
            shareAction = shareEntity.getCircleContent(activity);
        }
        return shareAction;
    }

    /**
     * Registers the WeChat, Sina Weibo and QQ Zone app keys with UMeng's PlatformConfig.
     */
    public static void initUMPlatform() {
        /**
         * 微信
         */
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        /**
         * 微博开放平台
         * */
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");

        /**
         * QQ空间
         * */
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Receives the platform tapped in the callback form of openChoosePlatform.
     */
    public interface PlatformSelectedListener {
        void sharePlatformSelected(SHARE_MEDIA platform);
    }

}
