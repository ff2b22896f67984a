/*
 * Empty public class with no fields or methods.
 */
package com.quaveren.sdk;

public class SdkPlaceholder {

}
