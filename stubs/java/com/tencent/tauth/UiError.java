// Stand-in for the QQ open SDK (com.tencent.tauth): the error of a QQ sign-in.
package com.tencent.tauth;

public class UiError {

    /** No caller reads the error's code, message or detail. */
    public UiError(int errorCode, String errorMessage, String errorDetail) {
    }
}
