/*
 * Both methods send their request straight through HttpRequest and report through one view method
 * per action. The boolean tells whether the string is the answer body or the failure message. No
 * model is used, so the base gets null.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

import app.http.HttpRequest;
import contract.AccountSafeView;

/**
 * Presenter of the account-safety screen: the linked logins and linking a Google account.
 * Results reach the view only while mView is non-null.
 */
public class AccountSafePresenter extends BasePresenter<Object, AccountSafeView> {

    public AccountSafePresenter(AccountSafeView view) {
        super(null, view);
    }

    public void loadAccountInfo() {
        HttpRequest.builder().url("user/account")
                .listener(body -> { if (mView != null) mView.onAccountInfo(true, body); })
                .failureListener((code, msg) -> { if (mView != null) mView.onAccountInfo(false, msg); })
                .build().get();
    }

    public void bindGoogle(String idToken) {
        // The Google ID token goes as a request parameter of a POST.
        HttpRequest.builder().url("user/bindGoogle").param("idToken", idToken)
                .listener(body -> { if (mView != null) mView.onAccountResult(true, body); })
                .failureListener((code, msg) -> { if (mView != null) mView.onAccountResult(false, msg); })
                .build().post();
    }
}
