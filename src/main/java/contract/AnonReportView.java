/*
 * Each result arrives as the raw response string, with no separate success flag.
 */
package contract;

/** What the report screen receives: the upload token, the check and the submit results. */
public interface AnonReportView {
    void onTokenResult(String response);
    void onCheckResult(String response);
    void onSubmitResult(String response);
}
