/*
 * Callbacks for a screen that sells. The Google Play Billing Purchase comes with its outcome, then
 * the server order and the price list come as raw JSON text with a success flag.
 * onPurchaseCanceled has an empty default, so only screens that react to a cancel need to
 * implement it.
 */
package w4;

import com.android.billingclient.api.Purchase;

/** What a screen that sells receives: the purchase, the order and the price list. */
public interface PayView {
    void onPurchaseResult(Purchase purchase, boolean success, String response);
    void onPayResult(boolean success, String payBeanString);
    void onRechargeLoaded(boolean success, String rechargeBeanString);
    /** The user left the Google Play purchase without buying. */
    default void onPurchaseCanceled() {}
}
