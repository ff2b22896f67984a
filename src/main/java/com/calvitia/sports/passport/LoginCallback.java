package com.calvitia.sports.passport;

import com.calvitia.sports.api.response.LoginRet;
import com.calvitia.sports.entity.PassportInfoEntity;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.enums.PPLoginStatusRet;

/** The outcome of PassportApi.login and PassportApi.register. */
public interface LoginCallback {

    /**
     * The server answered: status says whether this is a first login (FirstRet), a login whose
     * account changed or not, or a refused one (Error, possibly without user and passport).
     */
    void loginCallback(PPLoginStatusRet status, ProfileUserEntity user, PassportInfoEntity passportInfo, LoginRet loginRet);

    /** The login request itself failed. */
    void loginCallbackError();
}
