/*
 * Callbacks that HostInteractor makes into the payment screen: load a URL, reveal the view, read
 * the page by script, or end the payment with a status, a lost network or an expiry.
 */
package com.obsaria.sdk.payment;

import android.content.Intent;
import android.webkit.WebView;

/**
 * What HostInteractor asks of the payment screen.
 */
public interface OnPaymentListener {

    void loadPage(String url);

    void onDisplayWebView();

    void onFinish(int txnStatus, Intent data, boolean triggerReturnUrl);

    void onReadJSON(WebView view);

    void onReadCancelURL(WebView view);

    void onNoNetwork();

    void onPaymentExpired();

    void onPaymentTimeoutStarted();
}
