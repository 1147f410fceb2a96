/*
 * Like, unlike and translation results report the feed position they concern, so the screen
 * updates just that item.
 */
package contract;

/** What the recommendation feed receives: pages, likes and translations. */
public interface RecommendView {
    void onSuccess(boolean success, String response);
    void onLikeResult(boolean success, int position, String response);
    void onUnlikeResult(boolean success, int position, String response);
    void showTranslateResult(boolean success, String response, int position);
}
