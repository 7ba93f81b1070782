package com.melvoza.independence.base;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;

/**
 * Result callback of a MyRequst, called on the main thread:
 * onSuccess for a 2xx answer (and, for a cached request, first for the cached answer),
 * onFail for any other HTTP status, onFailure when no answer came (connection, timeout),
 * onError when handling the answer threw, and upProgress while a request body is being sent.
 */
public abstract class MyCallback {

    private static final String TAG = "MyCallback";

    public abstract void onSuccess(MyResponse response) throws Exception;

    public void onFail(MyResponse response) throws Exception {
        if (response != null) {
            Log.w(TAG, "onFail: " + response.getStatusCode());
        }
    }

    /**
     * No answer from the server. By default this is handled as an error.
     */
    public void onFailure(Call call, IOException e) {
        onError(e);
    }

    public void onError(Exception e) {
        Log.w(TAG, "onError: " + e);
    }

    /**
     * @param currentSize  bytes sent so far
     * @param totalSize    body length in bytes (-1 when unknown)
     * @param progress     currentSize / totalSize, from 0 to 1
     * @param networkSpeed bytes per second
     */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
