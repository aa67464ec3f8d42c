// Stand-in for com.pingplusplus.android.PaymentActivity (Ping++ payment SDK, not served): answers
// every charge unpaid ("pay_result" = "invalid": no payment app) and finishes.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "invalid");
        result.putExtra("error_msg", "payment app not installed");
        setResult(RESULT_OK, result);
        finish();
    }
}
