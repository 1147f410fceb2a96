/*
 * Passes a success flag with the raw response data.
 */
package contract;

/** What the chat details screen receives: the result of blocking or unblocking. */
public interface ImDetailsView {
    void onBlockResult(boolean isSuccess, String responseData);
}
