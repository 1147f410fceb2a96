/*
 * Sending a gift needs the Activity, the gift id, the count, the call id and a backpack int.
 */
package contract;

import android.app.Activity;

import callback.CallStateListener;
import callback.ResultCallback;
import io.reactivex.disposables.Disposable;

/** A call's gifts, its state pushes and the signed-in user. */
public interface VideoCallingApi {
    void sendGift(Activity activity, int giftId, int count, long callId, int backpack, ResultCallback callback);
    /**
     * State pushes keep arriving until the returned Disposable is disposed.
     */
    Disposable observeCallState(CallStateListener callback);
    void loadMyProfile(ResultCallback callback);
}
