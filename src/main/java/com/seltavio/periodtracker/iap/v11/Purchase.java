/*
 * Parses the purchase JSON once, in the constructor, and keeps only the product id and token,
 * along with the item type IabHelper passes in. optString gives an empty string for a missing key,
 * so only text that is not a JSON object throws.
 */
package com.seltavio.periodtracker.iap.v11;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned product, read from the purchase JSON the billing service returns.
 */
public class Purchase {
    private final String itemType;
    private final String sku;
    private final String token;

    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        this.itemType = itemType;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.sku = o.optString("productId");
        this.token = o.optString("purchaseToken");
    }

    /** IabHelper.ITEM_TYPE_INAPP or IabHelper.ITEM_TYPE_SUBS. */
    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
