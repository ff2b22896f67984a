// Stand-in for the QQ open SDK (com.tencent.tauth), which is not on Maven Central: the callback
// of a QQ sign-in.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
