/*
 * Holds login result values: a long DigitalId, an int status, a token, an OldSN string, an account
 * type and a login time. Each has a plain get/set pair with no checks.
 */
package com.calvitia.sports.entity;

public class LoginEntity {

    private long loginTime;

    private long DigitalId;

    private int LoginStatusRet;

    private String Token;

    private String OldSN;

    private int accountType;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public long getDigitalId() {
        return DigitalId;
    }

    public void setDigitalId(long digitalId) {
        // The parameter and field names differ only by case, so this assignment writes the field.
        // Naming the parameter DigitalId would shadow the field and leave it unset.
        DigitalId = digitalId;
    }

    public int getLoginStatusRet() {
        return LoginStatusRet;
    }

    public void setLoginStatusRet(int loginStatusRet) {
        LoginStatusRet = loginStatusRet;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getOldSN() {
        return OldSN;
    }

    public void setOldSN(String oldSN) {
        OldSN = oldSN;
    }

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long logintime) {
		this.loginTime = logintime;
	}

}
