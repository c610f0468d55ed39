package com.obsaria.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsaria.android.sdk.R;

/**
 * The SDK's one instance.
 */
public class EGHL {
    private static EGHL instance;

    private EGHL() {
    }

    public static synchronized EGHL getInstance() {
        if (instance == null) {
            instance = new EGHL();
        }
        return instance;
    }

    /**
     * The gateway URL that the payment extras give, else the SDK's test gateway.
     */
    public String readPaymentGateway(Context context, Bundle params) {
        String gateway = params.getString("PaymentGateway");
        return TextUtils.isEmpty(gateway) ? context.getString(R.string.eghl_test_payment_gateway) : gateway;
    }
}
