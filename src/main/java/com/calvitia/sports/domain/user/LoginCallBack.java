/*
 * Receives the outcome of LoginAPI.login: loginCallback carries the mapped status with the user
 * and passport, and loginCallbackError signals that the login request itself failed.
 */
package com.calvitia.sports.domain.user;

import com.calvitia.sports.PassportInfo;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.enums.PPLoginStatusRet;

public interface LoginCallBack {
    void loginCallback(PPLoginStatusRet status ,
                                  UserProfileEntity user,
                       PassportInfo passportInfo);

    void loginCallbackError();
}
