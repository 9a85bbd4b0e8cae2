/*
 * Stand-in for Google Play's purchase screen, opened by the BUY_INTENT of InAppBillingService's
 * getBuyIntent. Nobody is there to pay: it gives at once the answer InAppBillingService has for
 * the account (a cancel, unless a test set it paid) and closes, as Play's screen would on
 * onActivityResult.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {
    static final String EXTRA_SKU = "sku";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_PAYLOAD = "developerPayload";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent data = InAppBillingService.getInstance().buy(getPackageName(),
                request.getStringExtra(EXTRA_SKU), request.getStringExtra(EXTRA_TYPE),
                request.getStringExtra(EXTRA_PAYLOAD));
        setResult(data.getIntExtra("RESPONSE_CODE", 1) == 0 ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
