/*
 * Helpers for the payment flow: build the gateway URL from the payment extras, check for a
 * connected network, turn a return URL's query into JSON text, and pack a transaction result into
 * an Intent. The TXN_ and RAW_ keys name the result Intent's extras, and PaymentActivity also
 * reads TXN_STATUS and TXN_MESSAGE from the page's JSON.
 */
package com.obsaria.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TreeSet;

public final class Utils {

    public static final String TXN_STATUS = "TxnStatus";
    public static final String TXN_MESSAGE = "TxnMessage";
    public static final String RAW_RESPONSE = "RawResponse";

    private Utils() {
    }

    /**
     * The result of a payment, for the merchant's activity.
     */
    public static Intent buildExtra(int txnStatus, String message, String rawResponse) {
        Intent intent = new Intent();
        intent.putExtra(TXN_STATUS, txnStatus);
        intent.putExtra(TXN_MESSAGE, message);
        intent.putExtra(RAW_RESPONSE, rawResponse);
        return intent;
    }

    /**
     * The query's parameters as a JSON object's text; of a repeated one, the first value.
     */
    public static String convertQueryToJSON(Uri uri) {
        JSONObject json = new JSONObject();
        try {
            // If a name repeats in the query, getQueryParameter gives its first value, so later
            // values are lost. On a JSONException the fields put so far are still returned.
            for (String name : uri.getQueryParameterNames()) {
                json.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException e) {
            ELogger.e("Utils", "convertQueryToJSON", e);
        }
        return json.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network, the same as having no active
        // network.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The gateway with each text value of the payment extras, but the gateway itself, as an
     * encoded query.
     */
    public static String buildPaymentURL(Context context, Bundle params, String gateway) {
        Uri.Builder builder = Uri.parse(gateway).buildUpon();
        // The TreeSet sorts the keys, so the query order is fixed: for example, Amount,
        // MerchantReturnURL and PaymentID appear in that order whatever order the Bundle holds
        // them in.
        for (String key : new TreeSet<>(params.keySet())) {
            Object value = params.get(key);
            // Values that are not strings are left out, such as an int PaymentTimeOut or a
            // boolean. PaymentGateway is also left out because it is already the base URL.
            if (value instanceof String && !key.equals("PaymentGateway")) {
                builder.appendQueryParameter(key, (String) value);
            }
        }
        return builder.build().toString();
    }
}
