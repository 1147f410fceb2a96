/*
 * Two requests without parameters, each answering through a ResultCallback.
 */
package contract;

import callback.ResultCallback;

/** The me tab's requests: the own profile and assets. */
public interface MyApi {
    void loadMyProfile(ResultCallback callback);
    void loadMyAssets(ResultCallback callback);
}
