package callback;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * The result of sending an IM message.
 */
public interface SendCallback extends RequestCallback<Void> {
}
