/*
 * Queries INAPP purchases through GooglePayModel's shared billing client, keeps only the PURCHASED
 * ones and consumes each one, counting unfinished consumes in left. The first failed consume is
 * reported once and rules out any success.
 */
package com.syveza.app.mvp.model

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import callback.ResultCallback

/**
 * Consumes the in-app purchases Google Play still holds for this account, so the same product can
 * be bought again. The callback hears the last consumed token, or the failure of any consume.
 */
object PurchaseConsumer {

    @JvmStatic
    fun consume(callback: ResultCallback) {
        val client = GooglePayModel.getInstance().billingClient
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        client.queryPurchasesAsync(params) { _, purchases ->
            val paid = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            // With nothing to consume, the callback gets null and the loop below runs zero times.
            if (paid.isEmpty()) callback.onSuccess(null)
            var left = paid.size
            var failed = false
            paid.forEach { purchase ->
                client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { result, token ->
                    if (result.responseCode != BillingClient.BillingResponseCode.OK && !failed) {
                        failed = true
                        callback.onFailure(result.responseCode, null)
                    }
                    // Example: with three purchases where the second fails, onFailure fires once
                    // and left still reaches 0, but failed stops onSuccess; if all three succeed,
                    // onSuccess gets whichever token finished last.
                    if (--left == 0 && !failed) callback.onSuccess(token)
                }
            }
        }
    }
}
