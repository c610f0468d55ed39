/*
 * Links a WebView client's callbacks to the object that decides what they mean. Each page event
 * arrives with the payment extras and a listener of type T, which carries the outcome back.
 * onWebViewReady starts the flow, and cleanUp releases whatever the interactor holds.
 */
package com.obsaria.sdk.interfaces;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * What a payment page's WebView hands to its interactor, which answers through a listener T.
 */
public interface WebviewInteractorContract<T> {

    void handleShouldInterceptRequest(WebView view, String url, Bundle params, T listener);

    void onPageStarted(WebView view, String url, Bundle params, T listener);

    void onPageFinished(WebView view, String url, Bundle params, T listener);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl, Bundle params, T listener);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error, Bundle params, T listener);

    void onWebViewReady(T listener);

    void cleanUp();
}
