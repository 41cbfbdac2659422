/*
 * Stand-in for the hyphenate IM SDK's callback (the SDK is not served here).
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
