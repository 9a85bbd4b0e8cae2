/*
 * Talks to the billing service in a fixed order. startSetup must succeed before
 * launchPurchaseFlow, queryInventoryAsync or consumeAsync, which otherwise throw
 * IllegalStateException. Setup, inventory queries and consumption are posted to a main-thread
 * Handler, so their listeners run later, and dispose() can drop any that have not run yet. A
 * purchase is split across two calls: launchPurchaseFlow opens the store's screen and remembers
 * the request code, listener and item type, and the activity's onActivityResult must pass the
 * result to handleActivityResult, which reads it and clears the listener. setupDone, service and
 * subscriptionsSupported are written by setup and read by every later call.
 */
package com.seltavio.periodtracker.iap.v11;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the In-app Billing v3 service: set-up, inventory query, purchase and subscription
 * flows, and consumption. Every listener is called on the main thread, none after dispose().
 */
public class IabHelper {
    /**
     * Codes from 0 upward come from the billing service; the negative ones are made by this class
     * for failures the service does not report itself, such as a null result Intent or JSON that
     * cannot be parsed.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;

    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    private static final int API_VERSION = 3;
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    private static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

    private final Context context;
    /**
     * Bound to the main looper, so posted work runs on the main thread whichever thread calls the
     * helper; dispose() empties its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InAppBillingService service;
    /**
     * startSetup refuses to start once either flag is set, and every operation needs setupDone.
     * dispose() sets disposed and clears setupDone, so any later call throws.
     */
    private boolean setupDone = false;
    private boolean disposed = false;
    /**
     * Set during setup by a second support check for the subs item type; it is read by the
     * subscription purchase flow and by queryInventory, which skips the subscription queries when
     * it is false.
     */
    private boolean subscriptionsSupported = false;

    /**
     * requestCode, purchasingItemType and purchaseListener describe the one purchase flow in
     * progress. A new launch overwrites them, and handleActivityResult matches on requestCode and
     * then clears the listener.
     */
    private int requestCode;
    private String purchasingItemType;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Keeping only the application context means the helper never holds an activity; an activity
     * is passed in only for the purchase flow.
     */
    public IabHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Connects to the billing service. As with a service connection, the answer comes later: the
     * listener hears whether billing v3 is supported.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // This is checked on the calling thread, before the support checks run on the handler.
        if (disposed || setupDone) {
            throw new IllegalStateException("IAB helper is already set up or disposed.");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Support is first checked for in-app items. Only if that check answers OK is the
                // service kept and subscriptions checked too, so a failed check leaves setupDone
                // false and later operations throw.
                InAppBillingService billing = InAppBillingService.getInstance();
                String packageName = context.getPackageName();
                int response = billing.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
                IabResult result;
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    result = new IabResult(response, "Error checking for billing v3 support.");
                } else {
                    service = billing;
                    // A failed subscription check does not fail setup; it only leaves
                    // subscriptionsSupported false.
                    subscriptionsSupported = billing.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS)
                            == BILLING_RESPONSE_RESULT_OK;
                    setupDone = true;
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
                }
                if (listener != null) {
                    listener.onIabSetupFinished(result);
                }
            }
        });
    }

    /** Disconnects; no listener is called after this, and the helper can't be used again. */
    public void dispose() {
        disposed = true;
        setupDone = false;
        service = null;
        purchaseListener = null;
        // Passing null removes every pending Runnable, so setup, query or consume work still
        // queued never runs and its listener is never called.
        handler.removeCallbacksAndMessages(null);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        launchPurchaseFlow(activity, sku, ITEM_TYPE_INAPP, requestCode, listener);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        launchPurchaseFlow(activity, sku, ITEM_TYPE_SUBS, requestCode, listener);
    }

    /**
     * Both public launch methods end here with the item type fixed. Failures found before the
     * store screen opens are reported to the listener at once, on the calling thread. The listener
     * is called here without a null check, so it must not be null.
     */
    private void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        checkSetupDone("launchPurchaseFlow");
        if (itemType.equals(ITEM_TYPE_SUBS) && !subscriptionsSupported) {
            listener.onIabPurchaseFinished(
                    new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
            return;
        }
        Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, "");
        int response = getResponseCode(buyIntentBundle);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        // These are stored only after the buy intent succeeded, so an earlier failure leaves the
        // state of any previous flow untouched.
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        this.purchasingItemType = itemType;
        // The purchase screen answers the activity's onActivityResult, which hands it to
        // handleActivityResult.
        activity.startActivityForResult((Intent) buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT), requestCode);
    }

    /**
     * Reads the result of a purchase flow and tells its listener. Returns false when the result is
     * not that of this helper's purchase flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code, or no flow waiting (never launched, already answered or
        // disposed), returns false, telling the caller that the result was not handled here.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Cleared before any listener call, so each flow is answered once, and a repeated result
        // with the same code returns false.
        purchaseListener = null;
        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        // A missing RESPONSE_CODE extra reads as success, so only resultCode and the purchase data
        // decide the outcome in that case.
        int responseCode = data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        // The outcomes are checked in this order. Both codes OK with parsable data gives Success,
        // and both OK with missing or bad data gives IABHELPER_BAD_RESPONSE. RESULT_OK with any
        // other code passes that code on. RESULT_CANCELED gives IABHELPER_USER_CANCELLED whatever
        // the code, and any other resultCode gives IABHELPER_UNKNOWN_PURCHASE_RESPONSE. For
        // example, RESULT_OK with RESPONSE_CODE 7 gives an IabResult of 7, "Problem purchasing
        // item."
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            Purchase purchase;
            try {
                // A null data string and a JSON parse error both end as a null purchase, and so as
                // the same bad-response result.
                purchase = purchaseData == null ? null : new Purchase(purchasingItemType, purchaseData);
            } catch (JSONException e) {
                purchase = null;
            }
            if (purchase == null) {
                listener.onIabPurchaseFinished(
                        new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            } else {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(
                    new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Queries the owned products and, when querySkuDetails, the details of the given SKUs (in-app
     * items and subscriptions); the listener hears later.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
            final List<String> moreSubsSkus, final QueryInventoryFinishedListener listener) {
        // Checked on the calling thread, so a helper that is not set up throws here instead of
        // answering the listener.
        checkSetupDone("queryInventory");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each query gets a fresh Inventory. The listener receives it even when the result
                // is a failure, holding whatever was added before the failing step.
                Inventory inventory = new Inventory();
                IabResult result = queryInventory(inventory, querySkuDetails, moreItemSkus, moreSubsSkus);
                if (listener != null) {
                    listener.onQueryInventoryFinished(result, inventory);
                }
            }
        });
    }

    private IabResult queryInventory(Inventory inventory, boolean querySkuDetails, List<String> moreItemSkus,
            List<String> moreSubsSkus) {
        // The steps run in order, each only if the one before answered OK: owned in-app items,
        // then in-app SKU details when querySkuDetails is set, then, if subscriptions are
        // supported, owned subscriptions and their details. The first failing code becomes the
        // result, and a JSON error at any step becomes IABHELPER_BAD_RESPONSE.
        try {
            int response = queryPurchases(inventory, ITEM_TYPE_INAPP);
            if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails) {
                response = querySkuDetails(inventory, ITEM_TYPE_INAPP, moreItemSkus);
            }
            if (response == BILLING_RESPONSE_RESULT_OK && subscriptionsSupported) {
                response = queryPurchases(inventory, ITEM_TYPE_SUBS);
                if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails) {
                    response = querySkuDetails(inventory, ITEM_TYPE_SUBS, moreSubsSkus);
                }
            }
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(response, "Error refreshing inventory.");
            }
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        } catch (JSONException e) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
    }

    private int queryPurchases(Inventory inventory, String itemType) throws JSONException {
        String continueToken = null;
        // The service returns purchases in pages, and each page's continuation token is sent back
        // until it comes back null or empty. For example, a first page with a token and a second
        // page without one makes two calls and adds both pages.
        do {
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), itemType, continueToken);
            int response = getResponseCode(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            ArrayList<String> purchaseDataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            if (purchaseDataList == null) {
                return IABHELPER_BAD_RESPONSE;
            }
            for (String purchaseData : purchaseDataList) {
                // Inventory keys purchases by SKU, so a later purchase of the same SKU replaces an
                // earlier one; a malformed JSON string throws out of the whole query.
                inventory.addPurchase(new Purchase(itemType, purchaseData));
            }
            continueToken = owned.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    private int querySkuDetails(Inventory inventory, String itemType, List<String> skus) throws JSONException {
        // An empty request counts as success, so a null or empty SKU list skips the service call
        // altogether.
        if (skus == null || skus.isEmpty()) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList(GET_SKU_DETAILS_ITEM_LIST, new ArrayList<>(skus));
        Bundle skuDetails = service.getSkuDetails(API_VERSION, context.getPackageName(), itemType, querySkus);
        ArrayList<String> detailsList = skuDetails.getStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST);
        // Without a details list, the response code says why; an OK code that arrives with no list
        // still counts as a bad response.
        if (detailsList == null) {
            int response = getResponseCode(skuDetails);
            return response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_BAD_RESPONSE;
        }
        for (String json : detailsList) {
            inventory.addSkuDetails(new SkuDetails(json));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /** Consumes an owned in-app product, so that it can be bought again; the listener hears later. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the purchase token is sent; the SKU appears only in the result message, and
                // the listener gets the same Purchase back together with the result.
                int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                IabResult result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                        ? "Successful consume of sku " + purchase.getSku()
                        : "Error consuming sku " + purchase.getSku());
                if (listener != null) {
                    listener.onConsumeFinished(purchase, result);
                }
            }
        });
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * A missing RESPONSE_CODE key reads as 0, which is success.
     */
    private static int getResponseCode(Bundle bundle) {
        return bundle.getInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
    }
}
