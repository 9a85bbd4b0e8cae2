/*
 * Wraps an IabHelper for one activity and routes its three callbacks. Setup starts in the
 * constructor. Only a successful setup sets billingReady and starts the first inventory query, and
 * queryInventory is ignored before then. Inventory results and successful purchases go into the
 * shared PurchaseCache. Purchase failures show a themed retry/cancel dialog, and a numeric code
 * logged with it tells the failure sites apart. The owner must forward onActivityResult to
 * handleActivityResult so purchase flows can finish, and must call dispose when done.
 */
package com.seltavio.periodtracker.iap.v11.custom

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.seltavio.periodtracker.data.GlobalPrefs
import com.seltavio.periodtracker.dialog.ThemedAlertDialog
import com.seltavio.periodtracker.billing.PurchaseCache
import com.seltavio.periodtracker.iap.v11.IabHelper
import com.seltavio.periodtracker.iap.v11.IabResult
import com.seltavio.periodtracker.iap.v11.Inventory
import com.seltavio.periodtracker.iap.v11.Purchase
import com.seltavio.periodtracker.util.EventLogger
import com.seltavio.periodtracker.util.ToastHelper
import meldero.period.tracker.cycle.ovulationcalendar.R
import java.lang.ref.WeakReference

class PremiumPurchaseHelper(private val activity: AppCompatActivity) :
    IabHelper.OnIabSetupFinishedListener,
    IabHelper.QueryInventoryFinishedListener,
    IabHelper.OnIabPurchaseFinishedListener {

    private val appContext: Context = activity.application
    private var iabHelper: IabHelper = IabHelper(appContext)
    private var billingReady = false

    init {
        try {
            // A setup that throws is only printed. billingReady then stays false, so inventory
            // queries and consumption are skipped.
            iabHelper.startSetup(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dispose() {
        try {
            iabHelper.dispose()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isBillingReady(): Boolean = billingReady

    fun queryInventory() {
        if (!billingReady) return
        try {
            // Uses the same arguments as the query made after setup, so both paths give
            // updateFromInventory the same set of SKUs.
            iabHelper.queryInventoryAsync(
                true,
                SkuCatalog.getRemoveAdsSkus(),
                SkuCatalog.getTestSkus(),
                this
            )
        } catch (e: Exception) {
            EventLogger.logEvent(activity, "iap_exceptrion", "Iape-$e")
        }
    }

    // ── IabHelper.OnIabSetupFinishedListener ──

    override fun onIabSetupFinished(result: IabResult?) {
        if (result != null && result.isSuccess()) {
            billingReady = true
            try {
                iabHelper.queryInventoryAsync(
                    true,
                    SkuCatalog.getRemoveAdsSkus(),
                    SkuCatalog.getTestSkus(),
                    this
                )
            } catch (e: Exception) {
                EventLogger.logEvent(activity, "iap_exceptrion", "Iaps-$e")
            }
        }
    }

    // ── IabHelper.QueryInventoryFinishedListener ──

    override fun onQueryInventoryFinished(
        result: IabResult?,
        inventory: Inventory?
    ) {
        // A failed or empty query leaves the cache unchanged, so the old details and type remain
        // until the next successful query.
        if (result != null && result.isSuccess() && inventory != null) {
            PurchaseCache.getInstance(appContext).updateFromInventory(inventory)
        }
    }

    // ── IabHelper.OnIabPurchaseFinishedListener ──

    override fun onIabPurchaseFinished(
        result: IabResult?,
        purchase: Purchase?
    ) {
        // Branch order: no result shows failure 1. No purchase with response 7 marks ads as
        // removed, shows a success toast and closes the activity. No purchase with any other
        // response except -1005 shows failure 2. A successful purchase updates the cache, and a
        // failed one except -1005 shows failure 3. Response -1005 never shows a dialog.
        if (result == null) {
            showPurchaseFailed(activity, 1)
        } else if (purchase == null) {
            if (result.getResponse() == 7) {
                GlobalPrefs.setAdsRemoved(activity, true)
                ToastHelper.showToast(
                    WeakReference(appContext),
                    activity.getString(R.string.purchased_success),
                    ""
                )
                activity.finish()
            } else if (result.getResponse() != -1005) {
                showPurchaseFailed(activity, 2)
            }
        } else if (result.isSuccess()) {
            // Only the type is updated here. The purchases list that consumePurchases reads
            // changes only on the next inventory query.
            PurchaseCache.getInstance(appContext).updatePurchase(purchase)
        } else if (result.getResponse() != -1005) {
            showPurchaseFailed(activity, 3)
        }
    }

    // ── Purchase ──

    fun startPurchase(activity: AppCompatActivity, type: Int) {
        val sku = SkuCatalog.typeToSku(type)
        // Any availability result other than 0 stops before the flow starts, with failure code 4.
        if (com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) != 0) {
            showPurchaseFailed(activity, 4)
            return
        }
        try {
            // The test SKU is bought as a subscription and every other SKU as a one-time purchase.
            // Both flows pass 121 as the request code.
            if (SkuCatalog.isTestSku(sku)) {
                iabHelper.launchSubscriptionPurchaseFlow(activity, sku, 121, this)
            } else {
                iabHelper.launchPurchaseFlow(activity, sku, 121, this)
            }
        } catch (e: Exception) {
            EventLogger.logEvent(activity, "iap_exceptrion", "Iapp-$e")
            e.printStackTrace()
            showPurchaseFailed(activity, 5)
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Exceptions are printed and logged as events, not rethrown, so onActivityResult
            // always goes on to the superclass call.
            iabHelper.handleActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            e.printStackTrace()
            EventLogger.logEvent(activity, "iap_exceptrion", "mihha $e")
        }
    }

    /** Consume the first owned in-app purchase. */
    fun consumePurchases() {
        val cache = PurchaseCache.getInstance(appContext)
        for (purchase in cache.getPurchases()) {
            // Only the first cached purchase with item type inapp is consumed, because of the
            // break below. The result is shown as a toast, and a failed consume sets the
            // ads-removed flag.
            if (purchase.getItemType() == "inapp") {
                iabHelper.consumeAsync(purchase, object : IabHelper.OnConsumeFinishedListener {
                    override fun onConsumeFinished(
                        purchase: Purchase,
                        result: IabResult
                    ) {
                        if (result.isSuccess()) {
                            ToastHelper.showToast(
                                WeakReference(appContext),
                                "清除成功 " + purchase.getSku(),
                                ""
                            )
                        } else {
                            ToastHelper.showToast(
                                WeakReference(appContext),
                                "清除失败 " + purchase.getSku(),
                                ""
                            )
                            GlobalPrefs.setAdsRemoved(appContext, true)
                        }
                    }
                })
                break
            }
        }
    }

    // ── Failure dialog ──

    private fun showPurchaseFailed(activity: AppCompatActivity, code: Int) {
        EventLogger.logEvent(activity, "iap", "付费失败弹窗展示-$code")
        try {
            // Only BadTokenException is caught. If the activity's window is gone, the failure is
            // printed instead of thrown, and other exceptions still propagate.
            val builder = ThemedAlertDialog.ThemedBuilder(activity)
            builder.setTitle(R.string.purchased_failed_title)
            builder.setMessage(R.string.purchased_failed)
            builder.setPositiveButton(R.string.retry, RetryClickListener(activity))
            builder.setNegativeButton(R.string.cancel, CancelClickListener)
            builder.create()
            builder.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    private class RetryClickListener(private val activity: AppCompatActivity) :
        DialogInterface.OnClickListener {
        /**
         * Retry only logs the tap and closes the dialog.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            EventLogger.logEvent(activity, "iap", "付费失败弹窗展示-retry")
            dialog.dismiss()
        }
    }

    /**
     * It holds no state, so one object serves every dialog.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
