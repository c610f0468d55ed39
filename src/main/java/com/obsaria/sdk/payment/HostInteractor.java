/*
 * Drives a hosted payment page in a WebView and turns its page events into calls on an
 * OnPaymentListener. onWebViewReady checks the network and loads the payment URL built from params
 * and the gateway. onPageStarted watches for the approval, unapproval and merchant return URLs.
 * onPageFinished shows the view, starts an optional countdown at most once at a time, and asks the
 * listener for the cancel URL. cleanUp cancels the countdown.
 */
package com.obsaria.sdk.payment;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsaria.sdk.EGHL;
import com.obsaria.sdk.ELogger;
import com.obsaria.sdk.Utils;
import com.obsaria.sdk.interfaces.WebviewInteractorContract;

public class HostInteractor implements WebviewInteractorContract<OnPaymentListener> {
    private static final String TAG = "HostInteractor";
    private final Context context;
    private final Bundle params;
    private final EGHL eghl;
    private final String paymentGateway;
    private CountDownTimer paymentTimer;
    /**
     * Read once at construction and passed as the last argument of every successful onFinish call
     * made from a return URL.
     */
    private boolean triggerReturnUrl;
    /**
     * Set while a countdown runs, so that each later onPageFinished does not start a second timer.
     */
    private boolean timerHasStart = false;

    public HostInteractor(Context context, Bundle params) {
        this.context = context;
        this.params = params;
        eghl = EGHL.getInstance();
        paymentGateway = eghl.readPaymentGateway(context, params);
        triggerReturnUrl = params.getBoolean("TriggerReturnURL");
    }

    @Override
    public void handleShouldInterceptRequest(WebView view, String url, Bundle params, OnPaymentListener listener) {

        // check whether the url points to the merchant return url
        if (isMerchantReturnUrl(url, params.getString("MerchantReturnURL"))) {
            // Parse query parameters from url
            Uri data = Uri.parse(url);
            // Finishes only when TxnStatus is present and all digits; any other return URL asks
            // the listener to read JSON from the page instead.
            if (data.getEncodedQuery() != null &&
                    !TextUtils.isEmpty(data.getQueryParameter("TxnStatus")) &&
                    TextUtils.isDigitsOnly(data.getQueryParameter("TxnStatus"))) {
                try {
                    ELogger.d(TAG, "beforePageStarted: Query params exist");
                    // isDigitsOnly lets through values too large for an int, such as
                    // "99999999999". parseInt then throws, and the handler below falls back to
                    // onReadJSON.
                    int txnStatus = Integer.parseInt(data.getQueryParameter("TxnStatus"));

                    listener.onFinish(txnStatus, Utils.buildExtra(
                            txnStatus, data.getQueryParameter("TxnMessage"), Utils.convertQueryToJSON(data)), triggerReturnUrl);


                } catch (NumberFormatException e) {
                    ELogger.e(TAG, "TxnStatus is not numerical ", e);
                    listener.onReadJSON(view);
                }


            } else {
                ELogger.d(TAG, "Got return url ");
                listener.onReadJSON(view);
            }
        }
    }

    /**
     * Matches on scheme and host (ignoring case), port, and path (ignoring trailing slashes); the
     * query is not compared. For example, ".../return/?TxnStatus=0" matches a configured
     * ".../return".
     */
    private static boolean isMerchantReturnUrl(String url, String returnUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(returnUrl)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri expected = Uri.parse(returnUrl);
        return expected.getScheme() != null && expected.getScheme().equalsIgnoreCase(target.getScheme())
                && expected.getHost() != null && expected.getHost().equalsIgnoreCase(target.getHost())
                && expected.getPort() == target.getPort()
                && normalizePath(expected.getPath()).equals(normalizePath(target.getPath()));
    }

    /**
     * Strips every trailing slash, so "/return//" and "/return" compare equal, and a null path
     * becomes "".
     */
    private static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bundle params, OnPaymentListener listener) {
        ELogger.d(TAG, "onPageStarted:" + url);
        if (!TextUtils.isEmpty(params.getString("MerchantApprovalURL"))) {
            // Approval and unapproval URLs match by substring, unlike the stricter check used for
            // the return URL.
            if (url.contains(params.getString("MerchantApprovalURL"))) {
                ELogger.d(TAG, "Got approval url ");
                listener.onReadJSON(view);
            }
        }
        if (!TextUtils.isEmpty(params.getString("MerchantUnApprovalURL"))) {
            if (url.contains(params.getString("MerchantUnApprovalURL"))) {
                ELogger.d(TAG, "Got unapproval url ");
                listener.onReadJSON(view);
            }
        }
        // The return URL check also runs here, so a return URL can finish the payment as soon as
        // the page starts loading.
        handleShouldInterceptRequest(view, url, params, listener);
    }

    @Override
    public void onPageFinished(WebView view, String url, Bundle params, OnPaymentListener listener) {
        ELogger.d(TAG, "onPageFinished: " + url);

        listener.onDisplayWebView();
        int timeout = params.getInt("PaymentTimeOut", -1);
        // PaymentTimeOut is in seconds, and -1 (the default when the key is missing) means no
        // countdown.
        if (timeout > -1 && !timerHasStart) {
            startPaymentTimer(timeout, listener);
        }

        listener.onReadCancelURL(view);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl, Bundle params, OnPaymentListener listener) {
        // Handle the error
        if (errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE) {
            // Only an SSL handshake failure ends the payment, with code -6767; other load errors
            // are only passed in and not acted on.
            ELogger.e(TAG, "SSL handshake error");
            // Complete activity if failed during SSL handshake
            listener.onFinish(-6767, Utils.buildExtra(-6767, errorCode + ":" + description, ""),
                    false);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error, Bundle params, OnPaymentListener listener) {

    }

    @Override
    public void onWebViewReady(OnPaymentListener listener) {
        // Without a network the listener is told and no page load is attempted.
        if (!Utils.isNetworkAvailable(context)) {
            listener.onNoNetwork();
            return;
        }
        listener.loadPage(Utils.buildPaymentURL(context, params, paymentGateway));
    }

    public void startPaymentTimer(final int timeout, final OnPaymentListener listener) {
        // Ticks every second only to log; the listener hears just once, when the time runs out.
        paymentTimer = new CountDownTimer(timeout * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                ELogger.d(TAG, "onTick():: payment timer");
            }

            public void onFinish() {
                ELogger.d(TAG, "goFinish():: payment timer");
                listener.onPaymentExpired();
                // Clearing the flag lets a later onPageFinished start a new countdown.
                timerHasStart = false;
            }
        };

        listener.onPaymentTimeoutStarted();
        ELogger.d(TAG, "payment time-out started");
        paymentTimer.start();
        timerHasStart = true;
    }

    public void stopPaymentTimer() {
        if (paymentTimer != null) {
            // The flag is reset only when a timer exists, so calling this before any timer has
            // started changes nothing.
            paymentTimer.cancel();
            timerHasStart = false;
        }
    }

    @Override
    public void cleanUp() {
        stopPaymentTimer();
    }
}
