// Stand-in for com.pingplusplus.android.Pingpp (Ping++ payment SDK, not served): no payment can be
// made here; createPayment opens PaymentActivity, which at once returns the activity result
// REQUEST_CODE_PAYMENT with "pay_result" = "invalid" (no payment app), so nothing is ever paid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;

    public static void createPayment(Activity activity, String data) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, data);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
