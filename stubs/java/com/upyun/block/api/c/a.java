/*
 * Stand-in for the UpYun block-upload SDK: "c.a" is the name the app's callers use for the upload
 * result listener in the SDK build they were written against; it is the same type as
 * com.upyun.block.api.listener.CompleteListener.
 */
package com.upyun.block.api.c;

import com.upyun.block.api.listener.CompleteListener;

public interface a extends CompleteListener {
}
