/*
 * Callbacks for the match tab. Each one reports a success flag and passes the raw response text
 * for the view to parse.
 */
package w4;

/** What the match tab receives: the coupon and the wait for a match. */
public interface FateView {
    void onCouponInfoLoaded(boolean success, String response);
    void onMatchWaitResult(boolean success, String response);
}
