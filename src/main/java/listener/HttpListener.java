/*
 * It has one abstract method, so any caller can supply a lambda.
 */
package listener;

/**
 * Receives the raw response body of a request that succeeded.
 */
public interface HttpListener {
    void onSuccess(String result);
}
