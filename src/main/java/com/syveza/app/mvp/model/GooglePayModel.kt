/*
 * Runs Google Play Billing purchases through one shared BillingClient. It connects when built,
 * launches subscription or one-time purchase flows, and sends completed purchases to a server
 * before consuming them. Each start call stores its listener. It then either queries product
 * details and launches the flow at once, or connects first and calls itself again once setup
 * succeeds. Every purchase update from the client is forwarded to the stored listener. After each
 * successful connection, in-app purchases already in PURCHASED state are verified and consumed
 * through the same path.
 */
package com.syveza.app.mvp.model

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.cylatix.candy.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.QuerySkuDetailsParams
import com.android.billingclient.api.SkuDetails
import utils.ContextUtils
import com.syveza.app.mvp.application.MyApplication
import com.google.common.collect.ImmutableList
import g2.PaymentStats
import utils.ToastHelper
import app.http.HttpRequest
import api.ApiUrls
import z4.CommonDialog

/**
 * Wraps a single BillingClient. Purchase results from any billing flow go to whichever listener
 * the most recent startSubscriptionPay or startInAppPay call installed.
 */
class GooglePayModel(context: Context) {

    /**
     * Every purchase update, from any flow, passes through the companion's onPurchasesUpdated to
     * purchaseListener. enablePendingPurchases is called so the client supports purchases that
     * stay pending before they complete.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener { billingResult, purchases -> onPurchasesUpdated(this, billingResult, purchases) }
        .enablePendingPurchases()
        .build()



    /**
     * Null until a start call sets it, and null again after clearListener; purchase updates that
     * arrive while it is null reach no one.
     */
    private var purchaseListener: PurchasesUpdatedListener? = null

    companion object {
        private var instance: GooglePayModel? = null

        /**
         * Double-checked lazy creation: the outer null test skips the lock once the instance
         * exists, and the inner test stops two threads that both passed the outer test from each
         * building one.
         */
        fun getInstance(): GooglePayModel {
            if (GooglePayModel.instance == null) {
                synchronized(GooglePayModel::class.java) {
                    if (GooglePayModel.instance == null) {
                        GooglePayModel.instance = GooglePayModel(ContextUtils.getContext())
                    }
                }
            }
            return GooglePayModel.instance!!
        }

        private fun onPurchasesUpdated(
            googlePayModel: GooglePayModel,
            billingResult: BillingResult,
            purchases: MutableList<Purchase>?
        ) {
            googlePayModel.purchaseListener?.onPurchasesUpdated(billingResult, purchases)
        }

        private fun verifyPurchase(googlePayModel: GooglePayModel, purchase: Purchase) {
            googlePayModel.verifyPurchase(purchase)
        }

        private fun showSusPayDialog(activity: Activity) {
            CommonDialog.show(
                (activity as FragmentActivity).supportFragmentManager, activity.getString(R.string.a5z), activity.getString(
                    R.string.a24),
                false
            ) { }
            PaymentStats.record()
        }

        private fun showInAppPayDialog(activity: Activity) {
            CommonDialog.show(
                (activity as FragmentActivity).supportFragmentManager, activity.getString(R.string.a5z), activity.getString(
                    R.string.a24),
                false
            ) { }
            PaymentStats.record()
        }

        private fun launchSubscriptionFromProductDetails(
            iapPlanId: String,
            rechargeTrace: String,
            googlePayModel: GooglePayModel,
            activity: Activity,
            billingResult: BillingResult,
            productDetailsList: MutableList<ProductDetails>
        ) {
            if (productDetailsList.size > 0) {

                // With no offer list the loop still makes one pass, and that pass reads null, so
                // no token is found.
                val subSize = productDetailsList[0].subscriptionOfferDetails?.size ?: 1

                var offerToken: String? = null
                // The first offer whose base plan id equals iapPlanId wins. For example, with
                // offers on base plans monthly and yearly and iapPlanId yearly, the second offer's
                // token is taken. With no match, the flow is built with an empty token.
                for (i in 0 until subSize) {
                    val subItem = productDetailsList[0].subscriptionOfferDetails?.get(i)?.basePlanId
                    // subItem is a nullable String, and equals on null returns false here because
                    // iapPlanId is never null.
                    if (subItem.equals(iapPlanId)) {
                        offerToken = productDetailsList[0].subscriptionOfferDetails?.get(i)?.offerToken
                        break
                    }
                }


                // Only the first returned product is offered, matching the single product id
                // queried in startSubscriptionPay.
                val productDetailsParamsList = listOf(
                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                    // for a list of offers that are available to the user
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetailsList[0])
                        .setOfferToken(offerToken ?: "")
                        .build()
                )

                // The user id and rechargeTrace are attached to the flow and come back on the
                // resulting Purchase, tying it to this account and this recharge attempt.
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedProfileId(rechargeTrace)
                    .setObfuscatedAccountId(MyApplication.getUserInfo().id.toString())
                    .build()
                googlePayModel.billingClient.launchBillingFlow(activity, billingFlowParams)

            } else {
                // No details came back for the queried id. runOnUiThread is needed because this
                // runs inside the billing query callback.
                activity.runOnUiThread { showSusPayDialog(activity) }
            }
        }

        private fun launchInAppFromSkuDetails(
            rechargeTrace: String,
            googlePayModel: GooglePayModel,
            activity: Activity,
            billingResult: BillingResult,
            skuDetailsList: MutableList<SkuDetails>?
        ) {
            // Only the first SkuDetails is used, even when several skus were queried. A null or
            // empty list shows the failure dialog on the UI thread instead.
            if (skuDetailsList != null && skuDetailsList.size > 0) {
                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsList.first()).setObfuscatedAccountId(MyApplication.getUserInfo().id.toString()).setObfuscatedProfileId(rechargeTrace).build()
                googlePayModel.billingClient.launchBillingFlow(activity, flowParams)
            } else {
                activity.runOnUiThread { showInAppPayDialog(activity) }
            }
        }

        /**
         * Called only after the server request for the purchase succeeded. Consuming the token
         * lets the same in-app product be bought again.
         */
        private fun consumePurchase(purchase: Purchase, googlePayModel: GooglePayModel, it: String) {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken).build()
            googlePayModel.billingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                onConsumeResponse(
                    billingResult,
                    purchaseToken
                )
            }
        }

        private fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {

        }
    }

    /**
     * Runs after billingClient is initialized, so connecting here is valid. The empty block means
     * only the purchase check in BillingStateListener acts on this first connection.
     */
    init {
        connectBillingClient {}
    }

    /**
     * The singleton keeps the last listener, and whatever it references, until this is called or a
     * later start call replaces it.
     */
    fun clearListener() {
        purchaseListener = null
    }

    private fun connectBillingClient(block: (connected: Boolean) -> Unit) {
        // Connect to Google Play by establishing a BillingClientStateListener connection.
        billingClient.startConnection(BillingStateListener(block, this))
    }

    /**
     * block may run more than once: true after setup, then false on a later disconnect, which in
     * startSubscriptionPay shows the failure toast.
     */
    class BillingStateListener(
        private val block: (connected: Boolean) -> Unit,
        private val googlePayModel: GooglePayModel,
        ) : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // BillingClient is ready.
                block(true)
                // Only in-app purchases are queried, and the query runs again on every successful
                // setup, so unconsumed ones are picked up each time.
                googlePayModel.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                    { billingResult: BillingResult, list: MutableList<Purchase> ->
                        onQueryPurchases(
                            list,
                            googlePayModel
                        )
                    }
                )
            } else {
                block(false)
            }
        }

        override fun onBillingServiceDisconnected() {
            // Try to restart the connection on the next request to
            // Google Play by calling the startConnection() method.
            block(false)
        }

        companion object {
            private fun onQueryPurchases(list: MutableList<Purchase>, googlePayModel: GooglePayModel) {
                if (list.size > 0) {
                    list.forEach {
                        // Pending purchases are skipped here. They can be picked up on a later
                        // connection once they reach PURCHASED.
                        if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            GooglePayModel.verifyPurchase(googlePayModel, it)
                        }
                    }
                }
            }
        }
    }

    //订阅
    fun startSubscriptionPay(
        activity: Activity,
        productId: String,
        rechargeTrace: String,
        iapPlanId: String,
        listener: PurchasesUpdatedListener
    ) {
        // The listener is stored before any query so it is in place when the billing flow reports
        // back. When the client is not ready, the method connects and calls itself again with the
        // same arguments after setup succeeds.
        this.purchaseListener = listener
        if (billingClient.isReady) {
            val productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()
            // launchSubscriptionFromProductDetails chooses between launching the flow and showing
            // the failure dialog by the size of the returned list.
            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                launchSubscriptionFromProductDetails(
                    iapPlanId,
                    rechargeTrace,
                    this,
                    activity,
                    billingResult,
                    productDetailsList
                )
            }
        } else {
            connectBillingClient {
                if (it) {
                    startSubscriptionPay(activity, productId, rechargeTrace, iapPlanId, listener)
                } else {
                    activity.runOnUiThread {
                        ToastHelper.show(activity, R.string.a6_)
                        PaymentStats.record()
                    }
                }
            }
        }
    }

    // 商品
    fun startInAppPayWithSkus(
        activity: Activity,
        skusString: String,
        rechargeTrace: String,
        payType: String,
        listener: PurchasesUpdatedListener
    ) {
        // Single-sku shortcut; payType is passed through as the sku type of the query.
        startInAppPay(activity, listOf(skusString), rechargeTrace, payType, listener)
    }

    /**
     * Sends the purchase token and its first sku to the verify endpoint. Consumption happens only
     * from the request's success listener, so a purchase whose request fails stays unconsumed. It
     * is sent again on the next successful connection.
     */
    private fun verifyPurchase(purchase: Purchase) {
        HttpRequest.builder()
            .url(ApiUrls.VERIFY_PURCHASE)
            .param("token", purchase.purchaseToken)
            .param("productId", purchase.skus[0])
            .listener { consumePurchase(purchase, this, it) }
            .setShouldLoad(false)
            .build()
            .post()
    }

// below multi products

    fun startInAppPay(
        activity: Activity,
        skusList: List<String>,
        rechargeTrace: String,
        payType: String,
        listener: PurchasesUpdatedListener
    ) {
        // Same connect-and-retry shape as startSubscriptionPay, but only a successful connection
        // leads to anything further; payType selects the sku type that is queried.
        this.purchaseListener = listener
        if (billingClient.isReady) {
            val skuDetailsParams = QuerySkuDetailsParams.newBuilder()
                .setSkusList(skusList)
                .setType(payType)
                .build()
            billingClient.querySkuDetailsAsync(skuDetailsParams) { billingResult, skuDetailsList ->
                launchInAppFromSkuDetails(rechargeTrace, this, activity, billingResult, skuDetailsList)
            }
        } else {
            connectBillingClient {
                if (it) {
                    startInAppPay(activity, skusList, rechargeTrace, payType, listener)
                }
            }
        }

    }
}
