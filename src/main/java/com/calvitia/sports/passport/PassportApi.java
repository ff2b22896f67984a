package com.calvitia.sports.passport;

import android.app.Activity;
import android.text.TextUtils;

import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.LoginReq;
import com.calvitia.sports.api.request.RegisterReq;
import com.calvitia.sports.api.response.GetDetailUserInfoRet;
import com.calvitia.sports.api.response.LoginRet;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PPLoginStatusRet;
import com.calvitia.sports.enums.PassportType;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppUtils;

import java.util.Map;

/**
 * Signs in to the app's server with a third-party account (Weibo, QQ, WeChat) or a phone number
 * and SMS code, or registers a phone number: the server answers
 * with the user's digital id and whether this is the first login; the full profile is then fetched
 * and the passport and profile are kept on the device (SyncHelper), so the session outlives the
 * process.
 */
public class PassportApi {

    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    static String signWithOpenId(String openId, String deviceId, String loginType, String recordDateTime) {
        return AppUtils.getMD5Str(openId + "+" + deviceId + "+" + loginType + "+" + recordDateTime + "+" + SIGN_SALT);
    }

    /**
     * accountInfo holds what the third party told about the user: screen_name, profile_image_url,
     * gender, description, unionid; a phone login (open id = the phone number) adds phone_num and
     * the phone_code sent by SMS. Passport types without a server code are ignored.
     */
    public static void login(final Activity activity, final PassportInfoEntity passportInfo,
            final Map<String, String> accountInfo, final LoginCallback callback) {
        String type = passportType(passportInfo);
        if (type == null) {
            return;
        }
        final LoginReq loginReq = new LoginReq();
        loginReq.PassportType = type;
        loginReq.OpenId = passportInfo.getOpenId();
        loginReq.UserSN = passportInfo.getSn();
        loginReq.AccessToken = passportInfo.getOpenId();
        loginReq.Timestamp = String.valueOf(passportInfo.getRecDateTime());
        loginReq.ScreenName = accountInfo.get("screen_name");
        loginReq.UnionId = accountInfo.get("unionid");
        loginReq.phoneNumber = accountInfo.get("phone_num");
        loginReq.checkCode = accountInfo.get("phone_code");
        loginReq.Sign = signWithOpenId(loginReq.OpenId, loginReq.UserSN, loginReq.PassportType, loginReq.Timestamp);
        ApiRequests.loginReq(loginReq, new LoginResponseHandler(activity, passportInfo, accountInfo, callback));
    }

    /** Opens an account for a phone number with the SMS code, then signs in as login does. */
    public static void register(final Activity activity, final PassportInfoEntity passportInfo,
            final Map<String, String> accountInfo, final LoginCallback callback) {
        String type = passportType(passportInfo);
        if (type == null) {
            return;
        }
        RegisterReq req = new RegisterReq();
        req.PassportType = type;
        req.UserSN = passportInfo.getSn();
        req.AccessToken = passportInfo.getOpenId();
        req.Timestamp = String.valueOf(passportInfo.getRecDateTime());
        req.phoneNumber = accountInfo.get("phone_num");
        req.checkCode = accountInfo.get("phone_code");
        req.Sign = signWithOpenId(passportInfo.getOpenId(), req.UserSN, req.PassportType, req.Timestamp);
        ApiRequests.phoneRegistery(req, new LoginResponseHandler(activity, passportInfo, accountInfo, callback));
    }

    /** The server's code of the passport type (PassportType's order), or null for none. */
    private static String passportType(PassportInfoEntity passportInfo) {
        if (passportInfo == null || passportInfo.getPassportType() == null) {
            return null;
        }
        String name = passportInfo.getPassportType();
        if (name.equals(PassportType.PPPassportTypeWB.name())) {
            return "2";
        } else if (name.equals(PassportType.PPPassportTypeQQ.name())) {
            return "1";
        } else if (name.equals(PassportType.PPPassportTypeWX.name())) {
            return "3";
        } else if (name.equals(PassportType.PPPassportTypePhone.name())) {
            return "4";
        }
        return null;
    }

    /**
     * The answer to a login or registration: a refused one (no body, or a code other than 0) is
     * reported with the server's reply; otherwise the profile is fetched and the session kept.
     */
    private static class LoginResponseHandler extends PaopaoResponseHandler {
        private final Activity activity;
        private final PassportInfoEntity passportInfo;
        private final Map<String, String> accountInfo;
        private final LoginCallback callback;

        LoginResponseHandler(Activity activity, PassportInfoEntity passportInfo,
                Map<String, String> accountInfo, LoginCallback callback) {
            this.activity = activity;
            this.passportInfo = passportInfo;
            this.accountInfo = accountInfo;
            this.callback = callback;
        }

        @Override
        public void onSuccess(BaseResponseInfo response) {
            final LoginRet loginRet = response instanceof LoginRet ? (LoginRet) response : null;
            if (loginRet == null || loginRet.getCode() != 0 || loginRet.getResponse() == null) {
                callback.loginCallback(PPLoginStatusRet.PPLoginStatusRetError, null, null, loginRet);
                return;
            }
            final int loginStatus = loginRet.getResponse().getLoginStatusRet();
            final ProfileUserEntity user = new ProfileUserEntity();
            user.setDigitalId(String.valueOf(loginRet.getResponse().getDigitalId()));
            user.setScreenName(accountInfo.get("screen_name"));
            user.setAvatarUrl(accountInfo.get("profile_image_url"));
            String gender = accountInfo.get("gender") == null ? "0" : accountInfo.get("gender");
            user.setGender(gender);
            user.setDescription(accountInfo.get("description"));
            // Defaults until the user completes the profile: by the third party's gender.
            if (!"2".equals(gender) && !"女".equals(gender) && !"0".equals(gender)) {
                user.setWeight("60");
                user.setHeight("170");
            } else {
                user.setWeight("50");
                user.setHeight("160");
            }
            passportInfo.setDigitalId(loginRet.getResponse().getDigitalId());
            if (!TextUtils.isEmpty(response.severToken)) {
                passportInfo.setServerToken(response.severToken);
            }
            UserManager2.getInstance().setCurrentUser(user);
            UserManager2.getInstance().setPassportInfo(passportInfo);

            ApiRequests.getUserInfo(loginRet.getResponse().getDigitalId(), new PaopaoResponseHandler() {
                @Override
                public void onSuccess(BaseResponseInfo info) {
                    ProfileUserEntity server = info instanceof GetDetailUserInfoRet
                            ? ((GetDetailUserInfoRet) info).getResponse() : null;
                    if (server != null) {
                        if (!TextUtils.isEmpty(server.getWeight())) {
                            user.setWeight(server.getWeight());
                        }
                        if (!TextUtils.isEmpty(server.getHeight())) {
                            user.setHeight(server.getHeight());
                        }
                        user.setBirthday(server.getBirthday());
                        user.setDescription(server.getDescription());
                        user.setBackgroundImageUrl(server.getBackgroundImageUrl());
                        user.setPhone(server.getPhone());
                        // A returning user keeps the name, picture and gender of the app.
                        if (loginStatus != 1) {
                            user.setAvatarUrl(server.getAvatarUrl());
                            user.setScreenName(server.getScreenName());
                            user.setGender(server.getGender());
                        }
                    }
                    finish(activity, loginStatus, user, passportInfo, loginRet, callback);
                }

                @Override
                public void onError(BaseResponseInfo info) {
                    finish(activity, loginStatus, user, passportInfo, loginRet, callback);
                }

                @Override
                public void onFinish() {
                }
            });
        }

        @Override
        public void onError(BaseResponseInfo response) {
            callback.loginCallbackError();
        }

        @Override
        public void onFinish() {
        }
    }

    /** Keeps the signed-in passport and profile, unless the server refused the login (0). */
    private static void finish(Activity activity, int loginStatus, ProfileUserEntity user,
            PassportInfoEntity passportInfo, LoginRet loginRet, LoginCallback callback) {
        PPLoginStatusRet status;
        switch (loginStatus) {
            case 1:
                status = PPLoginStatusRet.PPLoginStatusRetFirstRet;
                break;
            case 2:
                status = PPLoginStatusRet.PPLoginStatusRetChanged;
                break;
            case 3:
                status = PPLoginStatusRet.PPLoginStatusRetUnChanged;
                break;
            default:
                callback.loginCallback(PPLoginStatusRet.PPLoginStatusRetError, user, passportInfo, loginRet);
                return;
        }
        SyncHelper.savePassport(activity, passportInfo);
        SyncHelper.saveUserProfile(activity, user);
        callback.loginCallback(status, user, passportInfo, loginRet);
    }
}
