/*
 * The gender is sent inside a prebuilt query string.
 */
package contract;

import callback.ResultCallback;

/** Setting the user's gender. */
public interface SelectSexApi {
    void updateGender(String queryString, ResultCallback callback);
}
