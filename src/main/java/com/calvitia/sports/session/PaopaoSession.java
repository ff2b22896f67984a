/*
 * Holds the signed-in user's profile and passport info in one process-wide instance.
 * getCurrentUser runs a login check when no user is set. It then returns whatever the field holds
 * at that point. updateUserProfile writes the profile to the database before it replaces the
 * in-memory copy.
 */
package com.calvitia.sports.session;

import android.content.Context;

import com.calvitia.sports.App;
import com.calvitia.sports.PassportInfo;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.UserProfileEntityDao;
import com.calvitia.sports.domain.user.UserServices;
import com.calvitia.sports.manager.DatabaseManager;

public class PaopaoSession {

    private PaopaoSession() {
	}

	/**
	 * The holder class loads on the first getInstance call, so the instance is built lazily, and
	 * only once, under the JVM's class-initialization guarantee.
	 */
	private static class SingletonHolder
	{
		private static PaopaoSession instance = new PaopaoSession();
	}

	public static PaopaoSession getInstance()
	{
		return SingletonHolder.instance;
	}
	public static long getUserId()
	{
	    // Gives 0 when there is no user. Each getCurrentUser call here may run a login check while
	    // the user is still null.
	    return PaopaoSession.getInstance().getCurrentUser() == null ? 0:PaopaoSession.getInstance().getCurrentUser().getDigitalId().longValue();
	}
	
	public UserProfileEntity currentUser;
	public PassportInfo passportInfo;
	public UserProfileEntity getCurrentUser() {
		if(currentUser == null)
		{
		    //try login
		    UserServices.checkLogin(App.Instance());
		}
	    // Returned after the check, so this is still null unless the check set the field.
	    return currentUser;
	}
	public void setCurrentUser(UserProfileEntity currentUser) {
	    this.currentUser = currentUser;
	}

	public PassportInfo getPassportInfo() {
	    return passportInfo;
	}
	public void setPassportInfo(PassportInfo passportInfo) {
	    this.passportInfo = passportInfo;
	}
	public void updateUserProfile(Context context,UserProfileEntity userProfile) {
	    if(null != userProfile)
	    {
		UserProfileEntityDao uDao = DatabaseManager.getDaoSessionInstance(context).getUserProfileEntityDao();
		// The row is updated first, so the in-memory user only changes after the write returns
		// without throwing.
		uDao.update(userProfile);
		this.setCurrentUser(userProfile);
	    }
	}
	
	
	
}
