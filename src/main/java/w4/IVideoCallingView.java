/*
 * Callbacks for the paid call screen. Gift data arrives as a string map with a success flag, while
 * a sent gift and the wallet pass only the response text.
 */
package w4;

/** What the paid call screen receives: gifts, a sent gift and the wallet. */
public interface IVideoCallingView {
    void onGiftDataResult(boolean success, java.util.Map<String, String> map);
    void onSendGiftSuccess(String response);
    void onWalletResult(String response);
}
