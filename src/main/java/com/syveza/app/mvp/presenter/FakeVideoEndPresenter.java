/*
 * Three independent requests, each handed to the base's send and answered through one PayView
 * method; no model is used.
 */
package com.syveza.app.mvp.presenter;

import com.android.billingclient.api.Purchase;
import com.base.common.mvp.BasePresenter;

import api.ApiUrls;
import app.http.HttpRequest;
import w4.PayView;

/**
 * The free call's summary sells gold: the gold packages, the check of a Google Play purchase by
 * the server, and the state of an order paid outside the app. Each answer reaches the view only
 * while it is attached.
 */
public class FakeVideoEndPresenter extends BasePresenter<Object, PayView> {

    public FakeVideoEndPresenter(PayView view) {
        super(null, view);
    }

    public void requestData() {
        send(HttpRequest.builder().url("wallet/gold/priceList"), (ok, body) -> {
            if (mView != null) mView.onRechargeLoaded(ok, body);
        }).get();
    }

    public void verifyPurchase(Purchase purchase) {
        // Sends the purchase token and only the first product id of the purchase, and the Purchase
        // itself goes back to the view with the answer.
        send(HttpRequest.builder().url(ApiUrls.VERIFY_GOOGLE_PAY)
                .param("token", purchase.getPurchaseToken()).param("productId", purchase.getSkus().get(0)), (ok, body) -> {
            if (mView != null) mView.onPurchaseResult(purchase, ok, body);
        }).post();
    }

    public void checkPayResult(long paymentId) {
        // paymentId is put into the ApiUrls.PAYMENT_STATUS pattern with String.format and then
        // read with a GET.
        send(HttpRequest.builder().url(String.format(ApiUrls.PAYMENT_STATUS, paymentId)), (ok, body) -> {
            if (mView != null) mView.onPayResult(ok, body);
        }).get();
    }
}
