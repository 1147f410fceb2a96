/*
 * Both requests answer asynchronously through a ResultCallback.
 */
package contract;

import callback.ResultCallback;

/** Starting and stopping a random match. */
public interface MatchStartApi {
    void startMatch(ResultCallback callback);
    void stopMatch(ResultCallback callback);
}
