/*
 * Callback with a single method, onComplete, which takes no arguments and returns nothing.
 */
package com.pelbelor.qiaokao.aphone.download;

public interface DownloadListener {

    void onComplete();
}
