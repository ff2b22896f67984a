/*
 * Drives third-party login for Sina Weibo, QQ and WeChat through the UMShare SDK, plus a separate
 * phone login screen. A click passes network and busy checks, then posts the platform code to a
 * Handler. handleLoginMessage marks the login as busy and starts OAuth with a ShareAuthListener.
 * fillPassportInfo and handleWeixinInfo copy platform data into the shared passportInfo, and
 * loginToServer sends it with a profile map to PassportApi. isLogging guards against a second
 * attempt and blocks default key handling while one runs.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.enums.PassportType;
import com.calvitia.sports.passport.PassportApi;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.NetworkUtils;
import com.calvitia.sports.views.DrawableCenterTextView;
import com.calvitia.sports.views.RunningWayLineView;
import com.calvitia.sports.views.StarSplashView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginSherlockActivity extends BaseActivity implements View.OnClickListener {

    private final static String   TAG       = "LoginSherlockActivity";
    /**
     * The TYPE_ values double as Handler message codes; handleLoginMessage maps 0 to Sina, 1 to
     * QZone and any other value to WeChat.
     */
    private static final int TYPE_NONE               = -1;
    private static final int TYPE_SINA               = 0;
    private static final int TYPE_QQ                 = 1;
    private static final int TYPE_WEIXIN             = 2;
    private static final int MAX_COUNT               = 10;
    private static final int TIMEOUT_MS              = 4000 * 10;


    private UMShareAPI             shareApi;
    ImageView qqIcon;
    private ImageView              sinaIcon;
    private RunningWayLineView     runningWayView;
    private ImageView              splashLogo;
    FrameLayout animContainer;
    RelativeLayout  loginLayout;
    ImageView logoView;
    DrawableCenterTextView phoneButton;
    DrawableCenterTextView wechatButton;
    /**
     * One entity is reused for every attempt, and each fill step overwrites its fields before
     * loginToServer sends it.
     */
    PassportInfoEntity   passportInfo;
    /**
     * Becomes true when an OAuth attempt starts; while it is true, startLogin refuses new attempts
     * and onKeyDown skips the default handling.
     */
    boolean isLogging = false;

    /**
     * Routing through the Handler queues the login start on the looper instead of running it
     * inside the click callback.
     */
    private Handler                messageHandler = new Handler(new LoginMessageHandler(this));



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        shareApi = UMShareAPI.get(this);
        passportInfo = new PassportInfoEntity();
        initViews();
    }

    private void initViews(){
        animContainer = (FrameLayout)findViewById(R.id.fl_anim);
        loginLayout = (RelativeLayout)findViewById(R.id.rl_login);
        animContainer.addView(new StarSplashView(this));

        splashLogo = (ImageView)findViewById(R.id.splash_logo_iv);
        runningWayView = (RunningWayLineView)findViewById(R.id.running_way_view);
        logoView = (ImageView)findViewById(R.id.iv_logo);
        sinaIcon = (ImageView)findViewById(R.id.icon_sina);
        qqIcon = (ImageView)findViewById(R.id.icon_qq);
        phoneButton = (DrawableCenterTextView)findViewById(R.id.btn_phone);
        wechatButton = (DrawableCenterTextView)findViewById(R.id.btn_wechat);


        sinaIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        phoneButton.setOnClickListener(new LoginClickListener(this));

        // A zero-delay timer still defers the reveal until after the current main-thread work, so
        // the views bound above are ready first.
        Observable.timer(0,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginRevealAction(this));
    }

    /**
     * The delay is in milliseconds; the fade-in is observed on the main thread because view
     * changes must happen there.
     */
    void showViewDelayed(View view,long delay){
        Observable.timer(delay,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FadeInAction(this,view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives its OAuth results through the activity result, so without this
        // forwarding the login callbacks would not arrive.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_sina:
                startLogin(TYPE_SINA);
                break;
            case R.id.icon_qq:
                // The install check for QQ uses the QZONE media type, matching the type
                // handleLoginMessage picks for TYPE_QQ.
                if (shareApi.isInstall(this, SHARE_MEDIA.QZONE)) {
                    startLogin(TYPE_QQ);
                } else {
                    App.Instance().showToast("请先安装QQ客户端");
                }
                break;
            case R.id.btn_wechat:
                // If WeChat is not installed, the click does nothing and shows no message.
                if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    startLogin(TYPE_WEIXIN);
                }
                break;
            default:
                break;
        }
    }

    private void startLogin(int what) {
        // The offline check comes first, so with no network the busy flag is never consulted.
        if (!NetworkUtils.isOnline(this)) {
            App.Instance().showToast(R.string.tip_no_net);
            return;
        }
        if (isLogging) {
            App.Instance().showToast(R.string.tip_is_loging);
            return;
        }
        messageHandler.sendEmptyMessage(what);
    }

    void handleLoginMessage(Message message) {
        isLogging = true;
        // Nested ternary: what 0 gives SINA, 1 gives QZONE, and any other value gives WEIXIN.
        SHARE_MEDIA type = (message.what == TYPE_SINA) ? SHARE_MEDIA.SINA : ((message.what == TYPE_QQ) ? SHARE_MEDIA.QZONE : SHARE_MEDIA.WEIXIN);
        if (type == SHARE_MEDIA.SINA) {
            AnalyticsTracker.SinaWeiboLoginClicked();
        } else if (type == SHARE_MEDIA.QZONE) {
            AnalyticsTracker.QQLoginClicked();
        } else if (type == SHARE_MEDIA.WEIXIN) {
            AnalyticsTracker.WeiXinLoginClicked();
        }
        shareApi.doOauthVerify(LoginSherlockActivity.this, type, new ShareAuthListener(this, type));
    }

    void fetchPlatformInfo(SHARE_MEDIA type) {
        // The progress dialog opened here is not closed in this method.
        ProgressDialogHelper.showProgress(this);
        shareApi.getPlatformInfo(this, type, new SocialAuthListener(this));
    }

    /**
     * Reads uid, access_token and expires_in from data, and a null map leaves passportInfo
     * untouched. Types other than Sina or QQ/QZone keep whatever passport type was set before.
     */
    void fillPassportInfo(Map<String, String> data, SHARE_MEDIA type) {
        if (data != null) {
            passportInfo.setOpenId(data.get("uid").toString());
            String deviceId = AppUtils.getDeviceId(this);
            passportInfo.setSn(deviceId);
            if (type == SHARE_MEDIA.SINA) {
                passportInfo.setPassportType(PassportType.PPPassportTypeWB.name());
            } else if ((type == SHARE_MEDIA.QQ) || (type == SHARE_MEDIA.QZONE)) {
                passportInfo.setPassportType(PassportType.PPPassportTypeQQ.name());
            }
            String access_token;
            access_token = data.get("access_token").toString();

            passportInfo.setAccessToken(access_token);
            // expires_in arrives as text and is stored as a double; the record time is the current
            // epoch milliseconds, also stored as a double.
            passportInfo.setExpirationDate(Double.parseDouble(data.get("expires_in").toString()));
            passportInfo.setRecDateTime((double) new Date().getTime());
        }
    }

    void handleWeixinInfo(Map<String, String> data) {
        if (data != null) {
            // Each missing field becomes an empty string, except sex, which defaults to "0".
            String openid = (data.get("openid") != null) ? data.get("openid").toString() : "";
            String nickname = (data.get("nickname") != null) ? data.get("nickname").toString() : "";
            String sex = (data.get("sex") != null) ? data.get("sex").toString() : "0";
            String city = (data.get("city") != null) ? data.get("city").toString() : "";
            String headimgurl = (data.get("headimgurl") != null) ? data.get("headimgurl").toString() : "";
            String unionid = (data.get("unionid") != null) ? data.get("unionid").toString() : "";

            // Builds the profile map sent with the login from the WeChat fields, with an
            // always-empty description.
            Map<String, String> map = new HashMap<String, String>();
            map.put("screen_name", nickname);
            map.put("profile_image_url", headimgurl);
            map.put("description", "");
            map.put("location", city);
            map.put("gender", sex);
            map.put("unionid", unionid);

            passportInfo.setOpenId(openid);
            String deviceId = AppUtils.getDeviceId(this);
            passportInfo.setSn(deviceId);
            passportInfo.setPassportType(PassportType.PPPassportTypeWX.name());
            passportInfo.setUnionid(unionid);
            passportInfo.setRecDateTime((double) new Date().getTime());
            loginToServer(map);
        }
    }

    /**
     * Parses the "result" JSON string from data into a map and forwards it. It returns true only
     * when that map is non-empty; a null or empty "result", or "{}", gives false and nothing is
     * sent.
     */
    boolean loginWithResult(Map<String, String> data) {
        boolean isLoginSuccess = false;
        String result = data.get("result");
        if (!TextUtils.isEmpty(result)) {
            Map resultMap = JSONObject.parseObject(result);
            if (resultMap != null && resultMap.size() > 0) {
                loginToServer(resultMap);
                isLoginSuccess = true;
            }
        }
        return isLoginSuccess;
    }

    void loginToServer(Map<String, String> result) {
        //登录到自己的服务器
        PassportApi.login(this, passportInfo, result, new LoginCallbackImpl(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the activity's default key handling, so back
        // does not leave the screen mid-login.
        if (isLogging) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only QZONE counts as QQ here, matching the type handleLoginMessage chooses; other types log
     * nothing.
     */
    void logLoginResult(SHARE_MEDIA type, boolean isSuccess) {
        if (isSuccess) {
            if (type == SHARE_MEDIA.SINA) {
                AnalyticsTracker.SinaWeiboLoginSuccess();
            } else if (type == SHARE_MEDIA.QZONE) {
                AnalyticsTracker.QQLoginSuccess();
            } else if (type == SHARE_MEDIA.WEIXIN) {
                AnalyticsTracker.WeiXinLoginSuccess();
            }
        } else {
            if (type == SHARE_MEDIA.SINA) {
                AnalyticsTracker.SinaWeiboLoginFailure();
            } else if (type == SHARE_MEDIA.QZONE) {
                AnalyticsTracker.QQLoginFailure();
            } else if (type == SHARE_MEDIA.WEIXIN) {
                AnalyticsTracker.WeiXinLoginFailure();
            }
        }
    }

    final void openPhoneLogin(){
        startActivity(new Intent(this, PhoneLoginActivity.class));
    }
}
