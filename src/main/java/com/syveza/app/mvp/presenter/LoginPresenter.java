/*
 * Turns login, registration, verification-code and password-reset actions into calls on a
 * LoginModel and relays each reply to the LoginView. Every method builds an anonymous
 * ResultCallback, passes it with its arguments to mModel, and on the reply calls into mView only
 * if mView is non-null at that moment. Login and registration add the device id, the channel and
 * the app version from MyApplication, while the code-only calls send just the phone data. Replies
 * reach the view in three shapes: onLoginResult or onBindResult with the response text,
 * onPasswordResult with extra echoed values, and a bare onResult boolean.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.syveza.app.mvp.application.MyApplication;
import com.syveza.app.mvp.model.LoginModel;

import contract.LoginApi;
import contract.LoginView;

import callback.ResultCallback;

public class LoginPresenter extends BasePresenter<LoginApi, LoginView> {

    /**
     * Each presenter makes its own LoginModel, and super keeps it with the view; the methods read
     * them back as mModel and mView.
     */
    public LoginPresenter(LoginView view) {
        super(new LoginModel(), view);
    }

    /**
     * areaCode, phone and password are passed through unchanged. Success hands the view the
     * raw response string, while failure hands it msg and drops the numeric code.
     */
    public void loginByAccount(String areaCode, String phone, String password, String deviceId) {
        // Unlike loginWithPassword, the device id comes from the caller rather than
        // MyApplication.getAndroidId(). The literal 1, the channel and the version name are added
        // the same way in both methods.
        mModel.loginByPassword(areaCode, phone, password, deviceId, 1, MyApplication.getChannel(), MyApplication.getInstance().getVersionName(), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.onLoginResult(true, result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onLoginResult(false, msg);
                }
            }
        });
    }

    /**
     * This makes the same model call as loginByAccount, but the reply goes to onPasswordResult
     * with two null trailing values, the slots that register fills with account and token.
     */
    public void loginWithPassword(String areaCode, String phone, String password) {
        mModel.loginByPassword(areaCode, phone, password,
                MyApplication.getAndroidId(), 1, MyApplication.getChannel(), MyApplication.getInstance().getVersionName(), new ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (mView != null) {
                            mView.onPasswordResult(true, result, null, null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mView != null) {
                            mView.onPasswordResult(false, msg, null, null);
                        }
                    }
                });
    }

    /**
     * requestCheckCode, checkPhoneRegistered and resetPassword all answer through the same
     * onResult(boolean) and drop both the response text and the error message. The view therefore
     * cannot tell from the callback alone which request finished.
     */
    public void requestCheckCode(String areaCode, String phone) {
        mModel.sendRegisterCode(areaCode, phone, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.onResult(true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onResult(false);
                }
            }
        });
    }

    public void checkPhoneRegistered(String areaCode, String phone) {
        mModel.checkPhoneRegistered(areaCode, phone, new ResultCallback() {
            // The body is not read here, so any success reply, whatever it says, becomes true.
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.onResult(true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onResult(false);
                }
            }
        });
    }

    /**
     * account and token are not sent to the model. They are only captured by the callback and
     * echoed back to the view with either outcome.
     */
    public void register(String areaCode, String phone, String code, String password, String account, String token) {
        mModel.registerAccount(areaCode, phone, code, password,
                MyApplication.getAndroidId(), 1, MyApplication.getChannel(), MyApplication.getInstance().getVersionName(), new ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (mView != null) {
                            mView.onPasswordResult(true, result, account, token);
                        }
                    }

                    // Here the int code parameter shadows the verification code argument of
                    // register, and only msg is forwarded.
                    @Override
                    public void onFailure(int code, String msg) {
                        if (mView != null) {
                            mView.onPasswordResult(false, msg, account, token);
                        }
                    }
                });
    }

    public void bindPhone(String areaCode, String phone, String code) {
        mModel.verifyPhoneCode(areaCode, phone, code, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.onBindResult(true, result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onBindResult(false, msg);
                }
            }
        });
    }

    public void resetPassword(String areaCode, String phone, String code, String encodedNewPassword) {
        mModel.resetPassword(areaCode, phone, code, encodedNewPassword, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.onResult(true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onResult(false);
                }
            }
        });
    }
}
