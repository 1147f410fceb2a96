/*
 * Each callback pairs a success flag with the raw response.
 */
package contract;

/** What the match screen receives: the match result and the result of cancelling it. */
public interface MatchStartView {
    void onMatchResult(boolean success, String response);
    void onCancelResult(boolean success, String response);
}
