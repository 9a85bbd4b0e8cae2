/*
 * Two maps that IabHelper's inventory query fills and callers then read by SKU. The add methods
 * are package-private, so only code in this package can fill them. Adding a second entry for the
 * same SKU replaces the first.
 */
package com.seltavio.periodtracker.iap.v11;

import java.util.HashMap;
import java.util.Map;

/**
 * What an inventory query found: the details of the queried SKUs and the purchases owned, by SKU.
 */
public class Inventory {
    private final Map<String, SkuDetails> skuMap = new HashMap<>();
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    /** The details of sku, or null when none came back. */
    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    /** The purchase of sku, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    void addSkuDetails(SkuDetails details) {
        skuMap.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }
}
