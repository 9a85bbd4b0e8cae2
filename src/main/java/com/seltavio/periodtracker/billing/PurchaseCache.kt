/*
 * Holds the billing state in memory and in preferences: the SKU details used for prices and one
 * purchase type code. The constructor reloads both from PeriodPrefs. Inventory queries and
 * finished purchases then update them, and each is written back only when it changed. All callers
 * share one instance through getInstance, which keeps the application context.
 */
package com.seltavio.periodtracker.billing

import android.content.Context
import com.seltavio.periodtracker.data.GlobalPrefs
import com.seltavio.periodtracker.data.PeriodPrefs
import com.seltavio.periodtracker.iap.v11.Inventory
import com.seltavio.periodtracker.iap.v11.Purchase
import com.seltavio.periodtracker.iap.v11.SkuDetails
import com.seltavio.periodtracker.iap.v11.custom.SkuCatalog
import org.json.JSONArray

class PurchaseCache(application: Context) {
    private val context = application
    private var skuDetailsList = ArrayList<SkuDetails>()
    private var purchases = ArrayList<Purchase>()
    private var purchaseType = 10

    init {
        loadPurchaseType(context)
        loadSkuDetails(context)
    }

    fun getPurchases(): ArrayList<Purchase> = purchases

    fun updateFromInventory(inventory: Inventory?) {
        if (inventory != null) {
            val newList = ArrayList<SkuDetails>()
            for (sku in SkuCatalog.getRemoveAdsSkus()) {
                val detail = inventory.getSkuDetails(sku)
                if (detail != null) newList.add(detail)
            }
            for (sku in SkuCatalog.getTestSkus()) {
                val detail = inventory.getSkuDetails(sku)
                if (detail != null) newList.add(detail)
            }
            // A change in size alone marks the list as changed. Equal sizes fall through to a
            // comparison of each entry's JSON.
            var changed = newList.size != skuDetailsList.size
            if (!changed) {
                // Both lists are sorted in place so they can be compared entry by entry
                newList.sortBy { it.getSku() }
                skuDetailsList.sortBy { it.getSku() }
                changed = newList.indices.any { newList[it].getJson() != skuDetailsList[it].getJson() }
            }
            if (changed) {
                skuDetailsList = newList
                persistSkuDetails(context)
            }
        }

        val removeAds = inventory?.getPurchase(SkuCatalog.SKU_REMOVE_ADS_1)
        val removeAds2 = inventory?.getPurchase(SkuCatalog.SKU_REMOVE_ADS_2)
        val removeAds3 = inventory?.getPurchase(SkuCatalog.SKU_REMOVE_ADS_3)
        val test = inventory?.getPurchase(SkuCatalog.SKU_TEST)

        // The test purchase wins over any remove-ads purchase, then removeads beats removeads2 and
        // removeads3. A null inventory or no owned SKU gives -1. For example, owning removeads2
        // and removeads3 gives TYPE_REMOVE_ADS_2.
        val newType = if (test != null) SkuCatalog.TYPE_TEST
        else if (removeAds != null) SkuCatalog.TYPE_REMOVE_ADS
        else if (removeAds2 != null) SkuCatalog.TYPE_REMOVE_ADS_2
        else if (removeAds3 != null) SkuCatalog.TYPE_REMOVE_ADS_3
        else -1

        if (newType != purchaseType) {
            purchaseType = newType
            persistPurchaseType(context)
        }
        // The list is rebuilt on every call, and a null inventory empties it. consumePurchases
        // reads this list.
        purchases.clear()
        purchases.addAll(listOfNotNull(removeAds, removeAds2, removeAds3, test))
    }

    fun updatePurchase(info: Purchase) {
        // The new purchase's type wins, except that a remove-ads purchase keeps a current test
        // type. For example, buying removeads2 while at 10 gives 11, and while at 1 the type stays
        // 1.
        val newType = SkuCatalog.resolveType(listOf(SkuCatalog.skuToType(info.getSku()), purchaseType))
        if (newType != purchaseType) {
            purchaseType = newType
            persistPurchaseType(context)
        }
    }

    fun getPriceForType(type: Int): String {
        val sku = SkuCatalog.typeToSku(type)
        for (detail in skuDetailsList) {
            // Returns the store price of the first matching cached detail. When none matches, it
            // returns the fixed label from SkuCatalog.
            if (sku == detail.getSku()) return detail.getPrice()
        }
        return SkuCatalog.getPriceLabel(type)
    }

    private fun persistSkuDetails(context: Context) {
        try {
            val array = JSONArray()
            for (detail in skuDetailsList) {
                array.put(detail.getJson())
            }
            val json = array.toString()
            PeriodPrefs.setSkuDetailList(context, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun persistPurchaseType(context: Context) {
        PeriodPrefs.setIapType(context, purchaseType)
    }

    private fun loadPurchaseType(context: Context) {
        purchaseType = PeriodPrefs.getIapType(context)
        val isAdd = GlobalPrefs.isAdsRemoved(context)
        // A stored remove-ads type sets the ads-removed flag again at startup. A test type or -1
        // leaves the flag unchanged.
        if ((purchaseType == SkuCatalog.TYPE_REMOVE_ADS || purchaseType == SkuCatalog.TYPE_REMOVE_ADS_2 || purchaseType == SkuCatalog.TYPE_REMOVE_ADS_3)
            && !isAdd
        ) {
            GlobalPrefs.setAdsRemoved(context, true)
        }
    }

    private fun loadSkuDetails(context: Context) {
        try {
            val stored = PeriodPrefs.getSkuDetailList(context)
            // An empty stored string leaves the list empty. A parse failure is printed and keeps
            // the entries added before it.
            if (stored.isNotEmpty()) {
                val array = JSONArray(stored)
                skuDetailsList.clear()
                for (i in 0 until array.length()) {
                    skuDetailsList.add(SkuDetails(array.getString(i)))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @Volatile
        private var instance: PurchaseCache? = null
        /**
         * Double-checked locking: the volatile field lets callers skip the lock once it is set.
         * The second null check inside synchronized stops two threads from building two caches.
         */
        fun getInstance(application: Context) = instance ?: synchronized(this) {
            instance ?: PurchaseCache(application.applicationContext).also { instance = it }
        }
    }
}
