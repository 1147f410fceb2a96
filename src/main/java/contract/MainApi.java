/*
 * Ids are boxed Long values, and each request answers through a ResultCallback.
 */
package contract;

import callback.ResultCallback;

/** The main screen's requests: a user's profile, the home data and a dialled call's state. */
public interface MainApi {
    void getUserProfile(Long userId, ResultCallback callback);
    void getHomeData(ResultCallback callback);
    void dialCall(Long callId, ResultCallback callback);
}
