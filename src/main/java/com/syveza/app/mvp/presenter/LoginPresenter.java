package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.syveza.app.mvp.application.MyApplication;
import com.syveza.app.mvp.model.LoginModel;

import contract.LoginApi;
import contract.LoginView;

import callback.ResultCallback;

/**
 * Presenter for the login and registration screens. Each request goes to LoginModel, and each
 * response reaches LoginView only while mView is non-null; a response that arrives after that is
 * dropped.
 */
public class LoginPresenter extends BasePresenter<LoginApi, LoginView> {

    public LoginPresenter(LoginView view) {
        super(new LoginModel(), view);
    }

    /**
     * password and encodedPassword are both passed through unchanged. Success hands the view the
     * raw response string, while failure hands it msg and drops the numeric code.
     */
    public void loginByAccount(String phone, String password, String encodedPassword, String type) {
        mModel.loginByPassword(phone, password, encodedPassword, type, 1, MyApplication.getChannel(), MyApplication.getInstance().getVersionName(), new ResultCallback() {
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
     * Unlike loginByAccount, this sends the channel, device id and version name from MyApplication
     * along with the fixed value 1. The last two onPasswordResult arguments are always null here.
     */
    public void loginWithPassword(String phone, String encodedPassword, String nimToken) {
        mModel.loginByPassword(phone, encodedPassword, nimToken,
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
     * onResult carries only a boolean, so neither the response body nor the error message reaches
     * the view.
     */
    public void requestCheckCode(String captchaCode, String appToken) {
        mModel.sendRegisterCode(captchaCode, appToken, new ResultCallback() {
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

    public void requestSmsCode(String phone, String selectedIds) {
        mModel.checkPhoneRegistered(phone, selectedIds, new ResultCallback() {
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
     * account and token are not sent with the request. The callback captures them and returns them
     * to onPasswordResult on both success and failure. It sends the same MyApplication values and
     * fixed 1 as loginWithPassword.
     */
    public void register(String phone, String code, String newPassword, String inviteCode, String account, String token) {
        mModel.registerAccount(phone, code, newPassword, inviteCode,
                MyApplication.getAndroidId(), 1, MyApplication.getChannel(), MyApplication.getInstance().getVersionName(), new ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (mView != null) {
                            mView.onPasswordResult(true, result, account, token);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mView != null) {
                            mView.onPasswordResult(false, msg, account, token);
                        }
                    }
                });
    }

    public void bindPhone(String phone, String code, String verifiedToken) {
        mModel.verifyPhoneCode(phone, code, verifiedToken, new ResultCallback() {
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

    /**
     * As in requestCheckCode, only success or failure is reported.
     */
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
