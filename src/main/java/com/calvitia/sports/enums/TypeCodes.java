package com.calvitia.sports.enums;

/**
 * Three int type codes, 1 through 3, as static final constants.
 */
public class TypeCodes {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
}
