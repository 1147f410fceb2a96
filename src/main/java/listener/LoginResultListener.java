/*
 * One callback covers both outcomes, and implementations branch on success. Being single-method,
 * it can be a lambda.
 */
package listener;

/**
 * The login screen's result of a Google or device login: the raw login response on success,
 * with the avatar and nickname to prefill.
 */
public interface LoginResultListener {
    void onLoginResult(boolean success, String response, String avatarPath, String nickName);
}
