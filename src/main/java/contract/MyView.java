/*
 * Each callback receives only the raw response text.
 */
package contract;

/** What the me tab receives: the profile and the wallet. */
public interface MyView {
    void showUserInfo(String response);
    void showWalletInfo(String response);
}
