/*
 * Robolectric tests for PaymentActivity and its HostInteractor. Each test launches the activity
 * with payment extras and takes the WebViewClient it installed. The test then drives page events
 * by hand and answers script calls through the shadow WebView. It checks the finished activity's
 * result code and Intent. The tests cover the URL that is first loaded, return and approval URLs,
 * script-read JSON results, revealing the view and handling back, the payment timeout, load errors
 * and a missing network.
 */
package com.obsaria.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsaria.sdk.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    /**
     * Serves both as the MerchantReturnURL extra and as the prefix of the page addresses the tests
     * report.
     */
    private static final String RETURN_URL = "https://merchant.example/return";

    private ActivityController<PaymentActivity> controller;
    private PaymentActivity activity;
    private WebView webView;

    private static Bundle payment() {
        Bundle extras = new Bundle();
        // An explicit gateway keeps the first loaded URL predictable.
        extras.putString("PaymentGateway", "https://pay.gateway.example/ipg/payment.aspx");
        extras.putString("PaymentID", "P1");
        extras.putString("Amount", "10.00");
        extras.putString("MerchantReturnURL", RETURN_URL);
        return extras;
    }

    private WebViewClient launch(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtras(extras);
        controller = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        activity = controller.get();
        // PaymentActivity sets the WebView itself as the content view, so the WebView is the
        // content frame's only child.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The client installed in onCreate, used below to fake page events.
        return shadowOf(webView).getWebViewClient();
    }

    /**
     * Every ending must make the activity finish with result code, TxnStatus extra and expected
     * status all equal.
     */
    private Intent result(int txnStatus) {
        assertTrue(activity.isFinishing());
        assertEquals(txnStatus, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(txnStatus, result.getIntExtra(Utils.TXN_STATUS, 0));
        return result;
    }

    /**
     * Answers the most recent evaluateJavascript call. The value must be JSON-encoded, as WebView
     * delivers it, so a string result arrives quoted.
     */
    private void answerScript(String value) {
        ShadowWebView shadow = shadowOf(webView);
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    @Test
    public void returnUrlWithStatusEndsThePayment() throws Exception {
        WebViewClient client = launch(payment());
        // The extras are sorted, PaymentGateway is dropped and the return URL is percent-encoded.
        assertEquals("https://pay.gateway.example/ipg/payment.aspx?Amount=10.00"
                        + "&MerchantReturnURL=https%3A%2F%2Fmerchant.example%2Freturn&PaymentID=P1",
                shadowOf(webView).getLastLoadedUrl());

        // A return URL whose query carries TxnStatus must end the payment without reading the
        // page. RawResponse then holds the query as JSON.
        client.onPageStarted(webView, RETURN_URL + "/?TxnStatus=0&TxnMessage=Approved&PaymentID=P1", null);

        Intent result = result(0);
        assertEquals("Approved", result.getStringExtra(Utils.TXN_MESSAGE));
        assertEquals("P1", new JSONObject(result.getStringExtra(Utils.RAW_RESPONSE)).getString("PaymentID"));
    }

    @Test
    public void approvalUrlsAndStatuslessReturnUrlReadThePageJson() {
        Bundle extras = payment();
        extras.putString("MerchantApprovalURL", "https://merchant.example/approved");
        WebViewClient client = launch(extras);
        // An approval URL must be handled even with extra query text, by reading the page's JSON
        // rather than the URL.
        client.onPageStarted(webView, "https://merchant.example/approved?x=1", null);
        // TxnStatus arrives as the string "1", and getInt still yields status 1.
        answerScript("\"{\\\"TxnStatus\\\":\\\"1\\\",\\\"TxnMessage\\\":\\\"Declined\\\"}\"");
        assertEquals("Declined", result(1).getStringExtra(Utils.TXN_MESSAGE));

        // The extras still hold the approval URL. This launch checks the unapproval URL.
        extras.putString("MerchantUnApprovalURL", "https://merchant.example/unapproved");
        client = launch(extras);
        client.onPageStarted(webView, "https://merchant.example/unapproved", null);
        answerScript("\"{\\\"TxnStatus\\\":1}\"");
        result(1);

        client = launch(payment());
        client.onPageStarted(webView, RETURN_URL, null);
        // A null answer fails the cast in onReadJSON and is only logged, so the payment must stay
        // open until a valid answer comes.
        answerScript("null");
        assertFalse(activity.isFinishing());
        answerScript("\"{\\\"TxnStatus\\\":2}\"");
        result(2);
    }

    @Test
    public void finishedPageIsShownAndBackLoadsItsCancelUrl() {
        WebViewClient client = launch(payment());
        assertEquals(View.INVISIBLE, webView.getVisibility());
        client.onPageFinished(webView, "https://pay.gateway.example/ipg/payment.aspx");
        // Answers the cancel-link script with an address, which back must then load.
        answerScript("\"https://pay.gateway.example/cancel?id=P1\"");
        // Ten idle minutes without a PaymentTimeOut must neither expire the payment nor hide the
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));

        assertEquals(View.VISIBLE, webView.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals("https://pay.gateway.example/cancel?id=P1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void paymentTimeOutExpiresThePayment() {
        Bundle extras = payment();
        // PaymentTimeOut is an int, so it is never added to the gateway URL. The tests expect it
        // to count seconds from onPageFinished.
        extras.putInt("PaymentTimeOut", 30);
        WebViewClient client = launch(extras);
        client.onPageFinished(webView, "https://pay.gateway.example/ipg/payment.aspx");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(activity.isFinishing());
        // At 31 seconds the 30-second limit has passed, so the payment must end as
        // PAYMENT_EXPIRED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        result(PaymentActivity.PAYMENT_EXPIRED);

        client = launch(extras);
        client.onPageFinished(webView, "https://pay.gateway.example/ipg/payment.aspx");
        // Destroying the activity calls cleanUp, which must stop the countdown, so no result
        // appears after 31 seconds.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(null, shadowOf(activity).getResultIntent());
    }

    @Test
    public void sslHandshakeErrorEndsThePayment() {
        WebViewClient client = launch(payment());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP and must not end the payment. -11 is
        // ERROR_FAILED_SSL_HANDSHAKE and must end it.
        client.onReceivedError(webView, -2, "host lookup", "https://pay.gateway.example/");
        assertFalse(activity.isFinishing());
        client.onReceivedError(webView, -11, "handshake failed", "https://pay.gateway.example/");
        // Status -6767 comes with the message "code:description".
        assertEquals("-11:handshake failed", result(-6767).getStringExtra(Utils.TXN_MESSAGE));
    }

    @Test
    public void noNetworkEndsThePaymentAtOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the payment must end as NO_NETWORK during launch, before any URL
        // is loaded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(payment());
        result(PaymentActivity.NO_NETWORK);
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());
    }
}
