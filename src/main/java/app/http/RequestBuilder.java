/*
 * Collects a request's URL, parameters, body, callbacks and progress flag through chained setters
 * and turns them into an HttpRequest with build. Parameters accumulate in a lazily created
 * HashMap, and raw and form each replace any earlier body.
 */
package app.http;

import android.content.Context;

import listener.FailureListener;
import listener.HttpListener;

import java.util.Map;
import java.util.HashMap;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBuilder {
    /**
     * Holds the URL set by url, passed to HttpRequest as url.
     */
    public String url = null;
    /**
     * Stays null until putParams or param adds something; build then passes null, which
     * HttpRequest turns into an empty map.
     */
    public HashMap<String, Object> params;
    public HttpListener listener = null;
    public FailureListener failureListener = null;
    public RequestBody body = null;
    /**
     * Defaults to true and reaches HttpRequest as showProgress.
     */
    public boolean shouldLoad = true;
    /**
     * No setter here assigns context, so build passes null unless the field is set directly.
     */
    public Context context = null;

    public final RequestBuilder setBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public final RequestBuilder failureListener(FailureListener failureListener) {
        this.failureListener = failureListener;
        return this;
    }

    public final RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public final RequestBuilder listener(HttpListener listener) {
        this.listener = listener;
        return this;
    }

    public final RequestBuilder setShouldLoad(boolean shouldLoad) {
        this.shouldLoad = shouldLoad;
        return this;
    }

    public final RequestBuilder putParams(WeakHashMap<String, Object> map) {
        // A null map is ignored; entries are copied and overwrite existing keys.
        if (map != null) {
            getParams().putAll(map);
        }
        return this;
    }

    public final RequestBuilder param(String key, Object value) {
        // Null and empty-string values are skipped; a repeated key overwrites the earlier value.
        if (value != null && !value.equals("")) {
            getParams().put(key, value);
        }
        return this;
    }

    public final Map<String, Object> getParams() {
        if (params == null) {
            params = new HashMap<>();
        }
        return params;
    }

    public final RequestBuilder raw(String json) {
        MediaType mediaType = MediaType.get(
                "text/plain;charset=utf-8"
        );
        // Sent as UTF-8 text/plain and replaces any earlier body; once a body is set, post, put
        // and delete use the RAW variants and ignore params.
        body = RequestBody.Companion.create(json, mediaType);
        return this;
    }

    public final RequestBuilder form(String text) {
        MediaType mediaType = MediaType.get(
                "application/x-www-form-urlencoded;charset=UTF-8"
        );
        // Same as raw but labelled as form-encoded; the text is sent as given, not built from
        // params.
        body = RequestBody.Companion.create(text, mediaType);
        return this;
    }

    /**
     * The request gets this builder's params map and body themselves, so later changes to the
     * builder's map show up in it.
     */
    public final HttpRequest build() {
        return new HttpRequest(
                url,
                params,
                null,
                listener,
                failureListener,
                context,
                shouldLoad,
                body
        );
    }
}
