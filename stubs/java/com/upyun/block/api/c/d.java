/*
 * Stand-in for the UpYun block-upload SDK: the upload progress listener ("c.d" in the SDK build the
 * app's callers use). The app always passes null for it and implements none, so it has no members.
 */
package com.upyun.block.api.c;

public interface d {
}
