/*
 * Stand-in for com.tencent.tauth.UiError (the QQ open SDK, not served here): an error answer.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
}
