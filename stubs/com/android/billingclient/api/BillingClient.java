// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api.BillingClient): answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Connects at once and describes any product asked about, but no flow is ever paid: every billing
 * flow ends as cancelled by the user. A purchase reaches the listeners only through
 * {@link #placePurchaseForTest}, a test's own call.
 */
public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final List<BillingClient> CLIENTS = new ArrayList<>();
    private static final Set<String> UNCONSUMED_TOKENS = new HashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test control: places a paid purchase of {@code productId} and hands it to the purchase
     * listener of every connected client, as Play does when a payment completes. Returns it.
     */
    public static Purchase placePurchaseForTest(String productId) {
        Purchase purchase = new Purchase(productId, UUID.randomUUID().toString(), Purchase.PurchaseState.PURCHASED);
        UNCONSUMED_TOKENS.add(purchase.getPurchaseToken());
        for (BillingClient client : new ArrayList<>(CLIENTS)) {
            if (client.ready && client.listener != null) {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                client.mainHandler.post(() -> client.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases));
            }
        }
        return purchase;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always connects with OK and never calls onBillingServiceDisconnected, where the library can
     * report a failed setup, such as billing being unavailable, or a lost connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    /** No purchase is ever made through a flow here, so there are none to list. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        // The params are ignored and even unconsumed purchases placed for tests are not listed,
        // where Play lists the account's owned purchases of the type asked.
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>()));
    }

    /** Details of each product asked about; a subscription comes without offers. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        // Any product id gets details here, whether or not it exists, where the library returns
        // only products set up for the app.
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            boolean subs = ProductType.SUBS.equals(product.getProductType());
            details.add(new ProductDetails(product.getProductId(), product.getProductType(), subs ? new ArrayList<>() : null));
        }
        mainHandler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public void querySkuDetailsAsync(QuerySkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) details.add(new SkuDetails(sku, params.getSkuType()));
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    /** The flow opens, then ends unpaid: the purchase listener hears USER_CANCELED with no purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (listener != null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    /** Consumes a placed purchase once; any other token is not owned. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        int code = UNCONSUMED_TOKENS.remove(token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> responseListener.onConsumeResponse(new BillingResult(code), token));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no listener and without enablePendingPurchases, where the library's build
         * throws IllegalArgumentException for either.
         */
        public BillingClient build() {
            BillingClient client = new BillingClient(listener);
            CLIENTS.add(client);
            return client;
        }
    }
}
