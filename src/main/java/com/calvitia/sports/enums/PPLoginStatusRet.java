package com.calvitia.sports.enums;

/**
 * Enumerates four login-status outcomes: error, first result, changed and unchanged.
 */
public enum PPLoginStatusRet {
	PPLoginStatusRetError,
    PPLoginStatusRetFirstRet,
    PPLoginStatusRetChanged,
    PPLoginStatusRetUnChanged
}
