/*
 * Observes one request's String body and routes it through codeOf, which reads a top-level "code"
 * and otherwise falls back to a given value. Either listener may be null, and its result is then
 * dropped.
 */
package callback;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import listener.FailureListener;
import listener.HttpListener;

import retrofit2.HttpException;

import utils.LoadingUtils;

/**
 * Delivers one response of HttpRequest. A body whose "code" is 200 (or that has none) is a
 * success; any other code goes to the failure listener with that code and the whole body, so
 * callers can parse the server's code and msg from it. An HTTP error passes its status and body,
 * a transport error -1 and its message. With showProgress the loading dialog covers the request
 * on the top activity.
 */
public class ResponseSubscriber implements Observer<String> {
    public static final int SUCCESS = 200;
    private final HttpListener listener;
    private final FailureListener failureListener;
    private final boolean showProgress;

    public ResponseSubscriber(HttpListener listener, FailureListener failureListener,
                              boolean showProgress, String url) {
        this.listener = listener;
        this.failureListener = failureListener;
        this.showProgress = showProgress;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showProgress) LoadingUtils.show(ActivityUtils.getTopActivity(), null);
    }

    @Override
    public void onNext(String body) {
        if (showProgress) LoadingUtils.hide();
        // The fallback is SUCCESS, so a non-JSON body counts as success: "ok" reaches onSuccess,
        // while {"code":401} reaches onFailure(401, body).
        int code = codeOf(body, SUCCESS);
        if (code == SUCCESS) {
            if (listener != null) listener.onSuccess(body);
        } else {
            fail(code, body);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (showProgress) LoadingUtils.hide();
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String body = null;
            // Any failure while reading the error body, including there being no body, leaves body
            // null.
            try {
                body = http.response().errorBody().string();
            } catch (Exception ignored) {
            }
            // A JSON code in the error body overrides the HTTP status: a 500 with {"code":1002}
            // reports 1002. With no body, the HTTP status message is passed instead.
            fail(codeOf(body, http.code()), body == null ? http.message() : body);
        } else {
            // Non-HTTP failures, such as timeouts, report -1 with the exception's message, which
            // may be null.
            fail(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    private void fail(int code, String msg) {
        if (failureListener != null) failureListener.onFailure(code, msg);
    }

    /**
     * A null body, non-JSON text or a code that is not a number all throw inside the try and yield
     * the fallback; {"code":"abc"} gives the fallback too.
     */
    private static int codeOf(String body, int fallback) {
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                if (object.has("code")) return object.get("code").getAsInt();
            }
        } catch (Exception ignored) {
        }
        return fallback;
    }
}
