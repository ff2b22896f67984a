package com.calvitia.sports.enums;

/**
 * Two int status codes: 0 for success and 1 for failure.
 */
public class StatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FAILED = 1;
}
