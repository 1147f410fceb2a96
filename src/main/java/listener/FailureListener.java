/*
 * It has a single abstract method, so callers in Java or Kotlin can pass a lambda.
 */
package listener;

/**
 * Receives a failed request: the business code and the response body, or -1 and the transport
 * error's message.
 */
public interface FailureListener {
    void onFailure(int code, String msg);
}
