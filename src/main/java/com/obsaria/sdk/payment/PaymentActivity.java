/*
 * Hosts the payment page in a WebView that this activity creates, and passes each page event with
 * the payment extras to HostInteractor. The interactor replies through the OnPaymentListener
 * methods below. Those methods load pages, reveal the view, or read the page's JSON result or
 * cancel link by running script. Each result ends in onFinish, which sets the activity result code
 * to the transaction status and the result Intent to the one built by Utils.buildExtra. The
 * interactor is created before the client that calls it, and onDestroy releases it.
 */
package com.obsaria.sdk.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsaria.sdk.ELogger;
import com.obsaria.sdk.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Shows the hosted payment page, which HostInteractor drives, and returns its result.
 */
public class PaymentActivity extends AppCompatActivity implements OnPaymentListener {

    private static final String TAG = "PaymentActivity";

    /**
     * Used as both the result code and the TxnStatus extra when onNoNetwork ends the payment.
     */
    public static final int NO_NETWORK = -1000;

    /**
     * Used as both the result code and the TxnStatus extra when onPaymentExpired ends the payment.
     */
    public static final int PAYMENT_EXPIRED = -1001;

    // The finished page's text, which holds its JSON result
    private static final String READ_JSON = "document.body.innerText";

    // The address of the page's cancel link
    private static final String READ_CANCEL_URL =
            "(function(){var a=document.getElementById('CancelURL');return a?a.href:'';})()";

    private WebView webView;
    private HostInteractor interactor;
    private Bundle params;
    /**
     * The address of the page's cancel link, set asynchronously by onReadCancelURL. While it is
     * null or empty, back behaves as usual.
     */
    private String cancelUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = getIntent().getExtras();
        webView = new WebView(this);
        // Without JavaScript, evaluateJavascript cannot read the result text or the cancel link.
        webView.getSettings().setJavaScriptEnabled(true);
        // The view stays hidden until the interactor calls onDisplayWebView. The tests expect this
        // to happen after a page finishes.
        webView.setVisibility(View.INVISIBLE);
        setContentView(webView);

        // The interactor must exist before the client below calls it and before onWebViewReady.
        interactor = new HostInteractor(this, params);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                interactor.onPageStarted(view, url, params, PaymentActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                interactor.onPageFinished(view, url, params, PaymentActivity.this);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                interactor.onReceivedError(view, errorCode, description, failingUrl, params, PaymentActivity.this);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                interactor.onReceivedSslError(view, handler, error, params, PaymentActivity.this);
            }
        });
        // Called last, once the client is installed, so that events from the first load reach the
        // interactor. The tests show that with no network this finishes the activity at once.
        interactor.onWebViewReady(this);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy. The tests expect a destroyed activity never to report
        // an expiry later.
        interactor.cleanUp();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the page has given no cancel link, back closes the screen. Otherwise back loads the
        // cancel link, so the gateway handles the cancellation.
        if (TextUtils.isEmpty(cancelUrl)) {
            super.onBackPressed();
        } else {
            webView.loadUrl(cancelUrl);
        }
    }

    @Override
    public void loadPage(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onDisplayWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(int txnStatus, Intent data, boolean triggerReturnUrl) {
        // The current load is stopped unless the caller wants the return URL to keep loading.
        if (!triggerReturnUrl) {
            webView.stopLoading();
        }
        // The result code equals the TxnStatus extra, so callers can read the status either way.
        setResult(txnStatus, data);
        finish();
    }

    @Override
    public void onReadJSON(WebView view) {
        // evaluateJavascript delivers its result JSON-encoded, so the page text arrives as a
        // quoted string. Trace: "\"{\\\"TxnStatus\\\":1}\"" first becomes the text
        // {"TxnStatus":1}, which is then parsed as the object. A "null" answer makes nextValue
        // return JSONObject.NULL, and the cast fails. That failure is only logged, and the payment
        // stays open.
        view.evaluateJavascript(READ_JSON, value -> {
            try {
                JSONObject json = new JSONObject((String) new JSONTokener(value).nextValue());
                // org.json's getInt also accepts numeric strings, so "TxnStatus":"1" gives 1. A
                // missing or non-numeric status throws, and nothing finishes.
                int txnStatus = json.getInt(Utils.TXN_STATUS);
                // The raw response is the parsed object written out again, not the page's exact
                // text.
                onFinish(txnStatus, Utils.buildExtra(txnStatus, json.optString(Utils.TXN_MESSAGE), json.toString()), false);
            } catch (JSONException | ClassCastException e) {
                ELogger.e(TAG, "No JSON result in the page", e);
            }
        });
    }

    @Override
    public void onReadCancelURL(WebView view) {
        view.evaluateJavascript(READ_CANCEL_URL, value -> {
            try {
                // When the page has no CancelURL element, the script returns '' and cancelUrl
                // becomes empty, so back keeps its usual behaviour.
                cancelUrl = (String) new JSONTokener(value).nextValue();
            } catch (JSONException | ClassCastException e) {
                ELogger.e(TAG, "No cancel URL in the page", e);
            }
        });
    }

    @Override
    public void onNoNetwork() {
        onFinish(NO_NETWORK, Utils.buildExtra(NO_NETWORK, "No network connection", ""), false);
    }

    @Override
    public void onPaymentExpired() {
        onFinish(PAYMENT_EXPIRED, Utils.buildExtra(PAYMENT_EXPIRED, "Payment expired", ""), false);
    }

    @Override
    public void onPaymentTimeoutStarted() {
        // Only logs; the countdown itself is not kept here.
        ELogger.d(TAG, "onPaymentTimeoutStarted");
    }
}
