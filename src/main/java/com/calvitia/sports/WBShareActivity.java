/*
 * Empty subclass of the UMeng share callback activity; it adds no behaviour of its own.
 */
package com.calvitia.sports;

public class WBShareActivity extends com.umeng.socialize.media.WBShareCallBackActivity {
}
