package com.calvitia.sports.enums;

/**
 * Three mode codes, 0, 1 and 2, held in non-final static int fields.
 */
public class ModeCodes {
    public static int MODE_ZERO = 0;
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
}
