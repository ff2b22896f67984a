/*
 * Keeps the app-wide signed-in user and passport info in a singleton. getCurrentUser runs the
 * login check whenever nothing is cached. updateUserProfile writes a profile to preferences and
 * the in-memory cache together. The two getUserId methods read the numeric id either from the
 * cached user or from preferences, and both return 0 on any failure. Static helpers turn gender
 * int codes into boy or girl tests, which isDiffSexWithMe applies against the current user.
 */
package com.calvitia.sports.user;

import android.content.Context;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.passport.SyncHelper;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.utils.PrefUtils;

public class UserManager2 {

    public ProfileUserEntity currentUser;
    public PassportInfoEntity passportInfo;

    /**
     * The JVM initialises Holder once, on first access, so the single instance is created lazily
     * by the first getInstance call.
     */
    private static class Holder {
        private static UserManager2 instance = new UserManager2();
    }

    private UserManager2() {

    }

    public static UserManager2 getInstance() {
        return Holder.instance;
    }

    /**
     * Returns 0 when there is no user, the digital id is empty, or the id is not a valid long,
     * because the parse exception is swallowed. It calls getCurrentUser up to three times, and
     * each call may run the login check while the cache is null.
     */
    public static long getUserId() {
        long id = 0;
        if (getInstance().getCurrentUser() != null
                && !TextUtils.isEmpty(getInstance().getCurrentUser().getDigitalId()))
            try {
                id = Long.valueOf(getInstance().getCurrentUser().getDigitalId());
            } catch (Exception ex) {

            }
        return id;
    }

    /**
     * When the cache is null, it runs SyncHelper.checkLogin first and then returns whatever the
     * field holds, which may still be null.
     */
    public ProfileUserEntity getCurrentUser() {
        if (currentUser == null) {
            SyncHelper.checkLogin(App.Instance());
        }
        return currentUser;
    }

    /**
     * Reads the stored profile from preferences instead of the in-memory user. A missing profile
     * or a null or non-numeric id yields 0.
     */
    public static long getUserId(Context context) {
        long id = 0;
        ProfileUserEntity userEntity = PrefUtils.getProfileUserEntity(context);
        if (userEntity != null) {
            try {

                id = Long.valueOf(userEntity.getDigitalId());
            } catch (Exception ex) {

            }
        }
        return id;
    }

    public void setCurrentUser(ProfileUserEntity currentUser) {
        this.currentUser = currentUser;
    }

    public PassportInfoEntity getPassportInfo() {
        return passportInfo;
    }

    /**
     * Assigns first and then calls setCookie, so anything setCookie reads through getPassportInfo
     * sees the new value.
     */
    public void setPassportInfo(PassportInfoEntity passportInfo) {
        this.passportInfo = passportInfo;
        PaopaoAPI.getInstance().setCookie();
    }

    /**
     * Ignores null. Otherwise it writes to preferences before replacing the cached user, so
     * getUserId(Context) and getUserId() agree afterwards.
     */
    public void updateUserProfile(Context context, ProfileUserEntity userEntity) {
        if (userEntity != null) {
            PrefUtils.setProfileUserEntity(context, userEntity);
            setCurrentUser(userEntity);
        }

    }

    /**
     * Gender codes: 1 is boy; 0 and 2 count as girl; any other value is neither.
     */
    public static boolean isGirlSex(int sex) {
        return sex == 0 || sex == 2;
    }

    public static boolean isBoySex(int sex) {
        return sex == 1;
    }

    /**
     * Throws if there is no current user or its gender is not numeric. For sex 0 or 2 it is true
     * only when the current gender is 1. For any other sex, including 1 or 3, it is true when the
     * current gender is 0 or 2. For example, sex 3 against a current gender of 2 gives true.
     */
    public boolean isDiffSexWithMe(int sex) {
        int v = Integer.valueOf(getCurrentUser().getGender());
        if (isGirlSex(sex)) {
            return isBoySex(v);
        } else {
            return isGirlSex(v);
        }

    }


}
