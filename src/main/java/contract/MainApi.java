package contract;

import callback.ResultCallback;

/** The main screen's requests: a user's profile and the home data. */
public interface MainApi {
    void getUserProfile(Long userId, ResultCallback callback);
    void getHomeData(ResultCallback callback);
}
