/*
 * A callback with one method per outcome; the implementer reacts to whichever one the model calls.
 */
package callback;

/**
 * A model's result handed to its presenter: the raw body, or the failure as FailureListener gives it.
 */
public interface ResultCallback {
    void onSuccess(String body);

    void onFailure(int code, String msg);
}
