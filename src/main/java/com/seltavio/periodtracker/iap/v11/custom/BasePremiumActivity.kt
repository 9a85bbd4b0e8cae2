/*
 * Owns one PremiumPurchaseHelper for the activity's lifetime. It is created in onCreate,
 * re-queries inventory on every onResume, receives activity results so purchase flows can finish,
 * and is disposed in onDestroy. Before onCreate and after onDestroy the helper is null, so every
 * call here does nothing.
 */
package com.seltavio.periodtracker.iap.v11.custom

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.seltavio.periodtracker.ToolbarActivity

abstract class BasePremiumActivity : ToolbarActivity() {

    private var helper: PremiumPurchaseHelper? = null

    /**
     * Launch the purchase flow for the given type.
     */
    fun launchPurchase(activity: AppCompatActivity, type: Int) {
        helper?.startPurchase(activity, type)
    }

    /**
     * Consume an owned in-app purchase once billing is set up.
     */
    fun refreshPurchases() {
        if (helper?.isBillingReady() == true) {
            helper?.consumePurchases()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        helper?.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper = PremiumPurchaseHelper(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        helper?.dispose()
        helper = null
    }

    public override fun onResume() {
        super.onResume()
        helper?.queryInventory()
    }
}
