/*
 * Parses the details JSON once, in the constructor, keeping the product id, the price text and the
 * JSON exactly as it came. Missing keys read as empty strings through optString; only text that is
 * not a JSON object throws JSONException.
 */
package com.seltavio.periodtracker.iap.v11;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's details of one SKU (its id and formatted price), kept with the JSON they came in,
 * which is how they are cached.
 */
public class SkuDetails {
    private final String json;
    private final String sku;
    private final String price;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = jsonSkuDetails;
        JSONObject o = new JSONObject(jsonSkuDetails);
        this.sku = o.optString("productId");
        this.price = o.optString("price");
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getJson() {
        return json;
    }
}
