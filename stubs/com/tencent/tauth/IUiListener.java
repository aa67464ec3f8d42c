// Stand-in for com.tencent.tauth.IUiListener (the QQ SDK, not served): the answer to a sign-in or share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
