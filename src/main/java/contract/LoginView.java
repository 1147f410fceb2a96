/*
 * Password login returns the account and token with the raw response. onResult carries only a
 * flag.
 */
package contract;

/** What a login screen receives from LoginPresenter. */
public interface LoginView {
    void onLoginResult(boolean success, String response);
    void onPasswordResult(boolean success, String response, String account, String token);
    void onResult(boolean success);
    void onBindResult(boolean success, String response);
}
