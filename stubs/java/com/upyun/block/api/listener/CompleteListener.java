/*
 * Stand-in for the UpYun block-upload SDK (com.upyun.block.api), which is not on Maven Central:
 * the listener told when an upload ends. isComplete is true when the file was stored; result is
 * then the service's JSON reply ({"code":200,"url":...}), otherwise error says why.
 */
package com.upyun.block.api.listener;

public interface CompleteListener {
    void result(boolean isComplete, String result, String error);
}
