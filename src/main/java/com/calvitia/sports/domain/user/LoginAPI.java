/*
 * Logs a user in with a third-party account and builds the session user from the result. login
 * accepts only the WB, QQ and WX passport types, maps each to a code, signs the request and POSTs
 * it. On success it fills a UserProfileEntity from the account map, stores it in PaopaoSession and
 * fetches the detailed profile through UserServices.getUserInfo. That second reply refines the
 * user, stores the passport in the session and reports the server's login status to LoginCallBack.
 */
package com.calvitia.sports.domain.user;

import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.PassportInfo;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.LoginReq;
import com.calvitia.sports.api.response.GetDetailUserInfoRet;
import com.calvitia.sports.api.response.LoginRet;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PPLoginStatusRet;
import com.calvitia.sports.enums.PassportType;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.Utils;

import java.util.Map;

public class LoginAPI {
    /**
     * Joins the four values with "+" and appends a fixed suffix. For example ("a","b","2","100")
     * gives "a+b+2+100+" plus the suffix, and that string goes to Utils.getMD5Str.
     */
    public String signWithOpenId(String openId, String deviceId, String loginType, String recordDateTime) {
        String signStr = openId + "+" + deviceId + "+" + loginType + "+" + recordDateTime + "+" + "SIGN_SALT_PLACEHOLDER";
        return Utils.getMD5Str(signStr);
    }

    public void saveAuthInfoWithContext(PassportInfo passportInfo, Map acctounInfo) {
    }

    public void login(final PassportInfo passportInfo, final Map acctounInfo, final LoginCallBack callBack) {
        // A null passport returns at once without calling the callback.
        if (passportInfo == null)
            return;
        // Any type other than the WB, QQ or WX enum names also returns silently; the check
        // compares against each constant's name() string.
        if (!passportInfo.getPassportType().equals(PassportType.PPPassportTypeWB.name()) &&
                !passportInfo.getPassportType().equals(PassportType.PPPassportTypeQQ.name())
                && !passportInfo.getPassportType().equals(PassportType.PPPassportTypeWX.name()))
            return;

        LoginReq loginReq = new LoginReq();

        loginReq.OpenId = passportInfo.getOpenId();
        loginReq.UserSN = passportInfo.getSn();
        // Codes sent to the server: WB is "2", QQ is "1" and WX is "3". The filter above ensures
        // one branch matches.
        if (passportInfo.getPassportType().equals(PassportType.PPPassportTypeWB.name()))
            loginReq.PassportType = "2";
        else if (passportInfo.getPassportType().equals(PassportType.PPPassportTypeQQ.name()))
            loginReq.PassportType = "1";
        else if (passportInfo.getPassportType().equals(PassportType.PPPassportTypeWX.name()))
            loginReq.PassportType = "3";
        loginReq.AccessToken = passportInfo.getOpenId();
        loginReq.Timestamp = String.valueOf(passportInfo.getRecDateTime());
        // The screen_name and unionid entries are cast to String, so the map must hold strings or
        // null under those keys.
        loginReq.ScreenName = (String) acctounInfo.get("screen_name");
        loginReq.UnionId = (String) acctounInfo.get("unionid");
        // UserSN is passed as the deviceId argument, so the signature covers open id, serial, type
        // code and timestamp in that order.
        loginReq.Sign = signWithOpenId(loginReq.OpenId, loginReq.UserSN, loginReq.PassportType,
                loginReq.Timestamp);
        PaopaoAPI.getInstance().post(loginReq, LoginRet.class, new PaopaoResponseHandler() {
            @Override
            public void onSuccess(BaseResponseInfo response) {
                // A null response is reported as an error status with no user or passport.
                if (response == null) {
                    callBack.loginCallback(PPLoginStatusRet.PPLoginStatusRetError, null, null);
                    return;
                }
                LogUtils.d("", "----------------login success---------------");
                LoginRet loginRet = (LoginRet) response;
                UserProfileEntity user = new UserProfileEntity();
                LogUtils.d("", "getLoginStatusRet()=" + loginRet.getResponse().getLoginStatusRet());
                // Status 1 sets both profile flags in shared preferences to true, and any other
                // status sets both to false; each put is committed separately.
                if (loginRet.getResponse().getLoginStatusRet() == 1) {
                    EasySharedPreference.getEditorInstance(App.Instance())
                            .putBoolean("isCompleteProfile", true).commit();
                    EasySharedPreference.getEditorInstance(App.Instance())
                            .putBoolean("isCompleteProfile_force_update", true).commit();
                } else {
                    EasySharedPreference.getEditorInstance(App.Instance())
                            .putBoolean("isCompleteProfile", false).commit();
                    EasySharedPreference.getEditorInstance(App.Instance())
                            .putBoolean("isCompleteProfile_force_update", false).commit();
                }
                user.setDigitalId(loginRet.getResponse().getDigitalId());
                user.setOpenId(loginReq.getOpenId());
                user.setScreenName(loginReq.getScreenName());
                String profile_image_url = (String) acctounInfo.get("profile_image_url");
                user.setAvatarUrl(profile_image_url);
                user.setProfileImageUrl(profile_image_url);

                // toString is called on the gender entry, so the map must contain one. Its text
                // also picks the default body values below.
                String gender = acctounInfo.get("gender").toString();
                user.setSex(gender);
                String description = (String) acctounInfo.get("description");
                user.setDescription(description);
                String location = (String) acctounInfo.get("location");
                user.setCity(location);

                // Gender "2", "0" or "女" gets weight 50 and height 160; any other value, e.g. "1",
                // gets 60 and 170. These stay unless the profile fetch returns nonzero values.
                if (!"2".equals(gender) && !"女".equals(gender) && !"0".equals(gender)) {
                    user.setWeight(60.0);
                    user.setHeight(170.0);
                } else {
                    user.setWeight(50.0);
                    user.setHeight(160.0);
                }
                // The user is stored in the session before the profile fetch, so it is there even
                // if that fetch fails.
                PaopaoSession.getInstance().setCurrentUser(user);

                UserServices.getUserInfo(String.valueOf(user.getDigitalId()), new PaopaoResponseHandler() {
                    @Override
                    public void onSuccess(BaseResponseInfo response) {
                        ProfileUserEntity retUserInfo = ((GetDetailUserInfoRet) response).getResponse();
                        double weigh;
                        double high;
                        // An empty weight or height counts as 0, and 0 keeps the earlier default.
                        // For example, an empty weight keeps 60.0 for gender "1", while "72.5"
                        // replaces it.
                        if (TextUtils.isEmpty(retUserInfo.getWeight()))
                            weigh = 0;
                        else
                            weigh = Double.parseDouble(retUserInfo.getWeight());

                        if (TextUtils.isEmpty(retUserInfo.getHeight()))
                            high = 0;
                        else
                            high = Double.parseDouble(retUserInfo.getHeight());
                        if (weigh != 0)
                            user.setWeight(weigh);
                        if (high != 0)
                            user.setHeight(high);
                        // Birthday, description and background image always come from the detailed
                        // profile, replacing the description taken from the account map.
                        user.setBirthday(retUserInfo.getBirthday());
                        user.setDescription(retUserInfo.getDescription());
                        user.setBackgroundImageUrl(retUserInfo.getBackgroundImageUrl());


                        // For any status other than 1, avatar, screen name and gender are also
                        // replaced by the server's values; for status 1 the account values stay.
                        if (loginRet.getResponse().getLoginStatusRet() != 1) {
                            user.setAvatarUrl(retUserInfo.getAvatarUrl());
                            user.setProfileImageUrl(retUserInfo.getAvatarUrl());
                            user.setScreenName(retUserInfo.getScreenName());
                            user.setSex(retUserInfo.getGender());
                        }
                        // A nonempty server token replaces the passport's token before the
                        // passport is stored in the session.
                        if (!TextUtils.isEmpty(response.severToken))
                            passportInfo.setServerToken(response.severToken);
                        PaopaoSession.getInstance().setPassportInfo(passportInfo);

                        // Status 0 reports an error but still passes the user and passport.
                        // Statuses 1, 2 and 3 map to first, changed and unchanged results and are
                        // the only ones that save the passport and profile, after the callback
                        // runs. Any other status reports nothing.
                        if (loginRet.getResponse().getLoginStatusRet() == 0) {
                            callBack.loginCallback(PPLoginStatusRet.PPLoginStatusRetError, user, passportInfo);
                        } else if (loginRet.getResponse().getLoginStatusRet() == 1) {
                            callBack.loginCallback(PPLoginStatusRet.PPLoginStatusRetFirstRet, user, passportInfo);
                            UserServices.savePassport(passportInfo);
                            UserServices.saveUserProfile(user);
                        } else if (loginRet.getResponse().getLoginStatusRet() == 2) {
                            callBack.loginCallback(PPLoginStatusRet.PPLoginStatusRetChanged, user, passportInfo);
                            UserServices.savePassport(passportInfo);
                            UserServices.saveUserProfile(user);
                        } else if (loginRet.getResponse().getLoginStatusRet() == 3) {
                            callBack.loginCallback(PPLoginStatusRet.PPLoginStatusRetUnChanged, user, passportInfo);
                            UserServices.savePassport(passportInfo);
                            UserServices.saveUserProfile(user);
                        }
                    }


                    @Override
                    public void onError(BaseResponseInfo response) {
                        // If the profile fetch fails, the same status dispatch runs with the user
                        // built from the account map and defaults; here any non-null token is
                        // taken, even an empty one.
                        if (response != null && response.severToken != null)
                            passportInfo.setServerToken(response.severToken);
                        PaopaoSession.getInstance().setPassportInfo(passportInfo);
                        if (loginRet.getResponse().getLoginStatusRet() == 0) {
                            callBack.loginCallback(PPLoginStatusRet.PPLoginStatusRetError, user, passportInfo);
                        } else if (loginRet.getResponse().getLoginStatusRet() == 1) {
                            callBack.loginCallback(PPLoginStatusRet.PPLoginStatusRetFirstRet, user, passportInfo);
                            UserServices.savePassport(passportInfo);
                            UserServices.saveUserProfile(user);
                        } else if (loginRet.getResponse().getLoginStatusRet() == 2) {
                            callBack.loginCallback(PPLoginStatusRet.PPLoginStatusRetChanged, user, passportInfo);
                            UserServices.savePassport(passportInfo);
                            UserServices.saveUserProfile(user);
                        } else if (loginRet.getResponse().getLoginStatusRet() == 3) {
                            callBack.loginCallback(PPLoginStatusRet.PPLoginStatusRetUnChanged, user, passportInfo);
                            UserServices.savePassport(passportInfo);
                            UserServices.saveUserProfile(user);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });

            }

            @Override
            public void onError(BaseResponseInfo response) {
                // A failed login request reaches the caller only through loginCallbackError, with
                // no status, user or passport.
                callBack.loginCallbackError();
            }

            @Override
            public void onFinish() {

            }
        }, 2);
    }

}
