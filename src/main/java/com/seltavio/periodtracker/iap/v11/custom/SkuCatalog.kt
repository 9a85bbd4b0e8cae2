/*
 * Maps between SKU strings and the integer type codes stored in preferences, and lists the SKUs
 * each inventory query asks for. typeToSku and skuToType are exact inverses for the four known
 * entries, and unknown input falls to their else branches.
 */
package com.seltavio.periodtracker.iap.v11.custom

/**
 * IAP SKU definitions and the mapping between SKUs and purchase types.
 */
object SkuCatalog {

    const val SKU_TEST = "meldero.period.tracker.cycle.ovulationcalendar.test"
    const val SKU_REMOVE_ADS_1 = "meldero.period.tracker.cycle.ovulationcalendar.removeads"
    const val SKU_REMOVE_ADS_2 = "meldero.period.tracker.cycle.ovulationcalendar.removeads2"
    const val SKU_REMOVE_ADS_3 = "meldero.period.tracker.cycle.ovulationcalendar.removeads3"

    const val TYPE_TEST = 1
    const val TYPE_REMOVE_ADS = 10
    const val TYPE_REMOVE_ADS_2 = 11
    /**
     * The lists are built once, so getRemoveAdsSkus and getTestSkus return the same instances on
     * every call.
     */
    private val REMOVE_ADS_SKUS = listOf(SKU_REMOVE_ADS_1, SKU_REMOVE_ADS_2, SKU_REMOVE_ADS_3)
    private val TEST_SKUS = listOf(SKU_TEST)
    const val TYPE_REMOVE_ADS_3 = 12

    /** SKUs that remove ads. */
    fun getRemoveAdsSkus(): List<String> = REMOVE_ADS_SKUS

    /** SKUs of the test purchase. */
    fun getTestSkus(): List<String> = TEST_SKUS

    /** Convert type constant to SKU string. Returns "" for unknown types. */
    fun typeToSku(type: Int): String = when (type) {
        TYPE_TEST -> SKU_TEST
        TYPE_REMOVE_ADS -> SKU_REMOVE_ADS_1
        TYPE_REMOVE_ADS_2 -> SKU_REMOVE_ADS_2
        TYPE_REMOVE_ADS_3 -> SKU_REMOVE_ADS_3
        else -> ""
    }

    /** Convert SKU string to type constant. Returns -1 for unknown SKUs. */
    fun skuToType(sku: String): Int = when (sku) {
        SKU_TEST -> TYPE_TEST
        SKU_REMOVE_ADS_1 -> TYPE_REMOVE_ADS
        SKU_REMOVE_ADS_2 -> TYPE_REMOVE_ADS_2
        SKU_REMOVE_ADS_3 -> TYPE_REMOVE_ADS_3
        else -> -1
    }

    /** Whether the SKU is the test SKU. */
    fun isTestSku(sku: String): Boolean = sku == SKU_TEST

    /** Resolve the purchase type from a list of types; a test purchase overrides a remove-ads type. */
    fun resolveType(types: List<Int>): Int {
        if (types.isEmpty()) return -1
        // Starts from the first type and only ever changes a remove-ads result to TYPE_TEST. For
        // example, [11, 1] gives 1, [1, 11] gives 1, [11, 10] gives 11 and [] gives -1.
        var result = types[0]
        for (i in 1 until types.size) {
            when (result) {
                TYPE_REMOVE_ADS, TYPE_REMOVE_ADS_2, TYPE_REMOVE_ADS_3 -> if (types[i] == TYPE_TEST) result = TYPE_TEST
            }
        }
        return result
    }

    /** Human-readable price label for fallback display. */
    fun getPriceLabel(type: Int): String = when (type) {
        // All four types share one fallback label, which PurchaseCache uses when no store price is
        // cached.
        TYPE_REMOVE_ADS, TYPE_REMOVE_ADS_2, TYPE_REMOVE_ADS_3 -> "$2.99"
        TYPE_TEST -> "$2.99"
        else -> ""
    }
}
