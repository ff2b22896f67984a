/*
 * Holds the intent action strings for single and multiple picking.
 */
package com.calvitia.sports.widget;

public class PickActions {
    public static final String ACTION_PICK = "com.calvitia.sports.widget.ACTION_PICK";
    public static final String ACTION_MULTIPLE_PICK =
            "com.calvitia.sports.widget.ACTION_MULTIPLE_PICK";
}
