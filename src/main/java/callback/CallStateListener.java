/*
 * Implementations get both parts as raw strings and must parse the JSON themselves.
 */
package callback;

/** A call's state as the server pushes it: the event ("ws/call/dial", "ws/call/pickUp", "ws/call/hangUp") and its JSON. */
public interface CallStateListener {
    void onCallStateChanged(String event, String data);
}
