/*
 * Both callbacks pass a success flag with the server's raw json text, which the screen parses.
 */
package contract;

/** What the account-safety screen receives: the account's bindings and the result of a change. */
public interface AccountSafeView {
    void onAccountInfo(boolean success, String json);
    void onAccountResult(boolean success, String json);
}
