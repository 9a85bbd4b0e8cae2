/*
 * Stand-in for Google Play's In-app Billing v3 service (bound with the action
 * com.android.vending.billing.InAppBillingService.BIND), which can't be had here. It answers as
 * Play does for an account that has paid for nothing: no product is owned, and a purchase flow
 * ends as cancelled by the user. Only a test's own call to setPaid(true) makes a purchase flow
 * complete; the app never calls it. Replies use the v3 bundle keys and response codes. The
 * purchase screen that getBuyIntent's BUY_INTENT opens is PurchaseActivity, beside this (Play's
 * is a PendingIntent; here it is the Intent itself).
 */
package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class InAppBillingService {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final InAppBillingService INSTANCE = new InAppBillingService();

    private static boolean paid;
    /** Owned products by SKU: the purchase JSON, the item type ("inapp" or "subs"), the token. */
    private static final Map<String, String[]> owned = new LinkedHashMap<>();

    private InAppBillingService() {
    }

    public static InAppBillingService getInstance() {
        return INSTANCE;
    }

    /**
     * For tests only. true: the account pays, so a purchase flow completes and its product is
     * owned from then on. false: back to the start, nothing owned and no flow completes.
     */
    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
        if (!isPaid) {
            owned.clear();
        }
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Only apiVersion 3 is answered OK here, while Play also accepts the later versions of its
        // v3 interface.
        if (apiVersion != 3 || !("inapp".equals(type) || "subs".equals(type))) {
            return RESULT_BILLING_UNAVAILABLE;
        }
        return RESULT_OK;
    }

    /** No product catalogue is published to this service, so no SKU has details. */
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle reply = new Bundle();
        if (skusBundle == null || !skusBundle.containsKey("ITEM_ID_LIST")) {
            reply.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return reply;
        }
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return reply;
    }

    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        // Every owned item comes in one reply with no INAPP_CONTINUATION_TOKEN, and the
        // continuationToken argument is ignored.
        for (Map.Entry<String, String[]> entry : owned.entrySet()) {
            if (entry.getValue()[1].equals(type)) {
                skus.add(entry.getKey());
                data.add(entry.getValue()[0]);
                // Play signs each purchase with the app's key, but here every signature is an
                // empty string.
                signatures.add("");
            }
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return reply;
    }

    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        Bundle reply = new Bundle();
        if (owned.containsKey(sku)) {
            reply.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
            return reply;
        }
        Intent buy = new Intent().setClassName(packageName, PurchaseActivity.class.getName())
                .putExtra(PurchaseActivity.EXTRA_SKU, sku)
                .putExtra(PurchaseActivity.EXTRA_TYPE, type)
                .putExtra(PurchaseActivity.EXTRA_PAYLOAD, developerPayload);
        reply.putInt("RESPONSE_CODE", RESULT_OK);
        reply.putParcelable("BUY_INTENT", buy);
        return reply;
    }

    /**
     * What the purchase screen hands back to onActivityResult: the data of the purchase made (its
     * product then owned), or a cancel by the user when the account does not pay.
     */
    synchronized Intent buy(String packageName, String sku, String type, String developerPayload) {
        Intent data = new Intent();
        if (!paid) {
            data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
            return data;
        }
        long now = System.currentTimeMillis();
        String token = UUID.randomUUID().toString();
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("orderId", "GPA." + now);
            purchase.put("packageName", packageName);
            purchase.put("productId", sku);
            purchase.put("purchaseTime", now);
            purchase.put("purchaseState", 0);
            purchase.put("developerPayload", developerPayload);
            purchase.put("purchaseToken", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Owned products are kept only in this process's memory, so they are gone after a restart,
        // while Play keeps them with the account.
        owned.put(sku, new String[] {purchase.toString(), type, token});
        data.putExtra("RESPONSE_CODE", RESULT_OK);
        data.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
        data.putExtra("INAPP_DATA_SIGNATURE", "");
        return data;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String[]> entry : owned.entrySet()) {
            // A purchase of any type is consumed here, subscriptions included, while Play consumes
            // only in-app products.
            if (entry.getValue()[2].equals(purchaseToken)) {
                owned.remove(entry.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }
}
