/*
 * Results come as raw responses. Translations carry the item position, and action results carry a
 * numeric ret code.
 */
package contract;

/** What the interactive message list receives from its presenter. */
public interface InteractiveMessageView {
    void onMessageResult(boolean isSuccess, String response);
    void onTranslated(boolean isSuccess, String response, int itemPosition);
    void onDataReceived(String response);
    void onActionResult(boolean isSuccess, int ret, String response);
}
