/*
 * Holds one prepared HTTP call and sends it. get, post, put and delete pick an HttpMethod,
 * choosing the raw-body variant when a body is set, and execute maps that to the matching
 * ApiService method. The Observable runs on the io scheduler, delivers on the Android main thread,
 * and reports through a ResponseSubscriber built from the callbacks, progress flag and URL.
 * Results arrive only through the listeners.
 */
package app.http;

import android.content.Context;

import callback.RequestConfig;
import callback.ResponseSubscriber;

import com.syveza.app.internet.net.HttpMethod;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import listener.FailureListener;
import listener.HttpListener;

import okhttp3.RequestBody;

public class HttpRequest {
    public final String url;
    public final Map<String, Object> params;
    public final HttpListener responseCallback;
    public final FailureListener errorCallback;
    public RequestBody body;
    public final Context context;
    public final boolean showProgress;

    public HttpRequest(String url,
                       Map<String, Object> params,
                       RequestConfig config,
                       HttpListener responseCallback,
                       FailureListener errorCallback,
                       Context context,
                       boolean showProgress,
                       RequestBody body) {
        this.url = url;
        // A null map becomes an empty one, so the query and field maps are never null.
        this.params = (params != null) ? params : new HashMap<>();
        this.responseCallback = responseCallback;
        this.errorCallback = errorCallback;
        this.body = body;
        this.context = context;
        this.showProgress = showProgress;
    }

    public static RequestBuilder builder() {
        return new RequestBuilder();
    }

    /**
     * GET always sends params as a query string; a body, if set, is not sent.
     */
    public final void get() {
        this.execute(HttpMethod.GET);
    }

    public final void execute(final HttpMethod method) {
        // The first request triggers ApiClient's lazy holder chain here, building the client,
        // Retrofit and service.
        final ApiService service = ApiClient.apiService();
        Observable<String> call = null;

        // Query and form cases send params and ignore body; the RAW cases send body and ignore
        // params.
        switch (method) {
            case GET:
                call = service.getQuery(url, params);
                break;
            case POST:
                call = service.postForm(url, params);
                break;
            case POST_RAW:
                call = service.postRaw(url, body);
                break;
            case PUT:
                call = service.putForm(url, params);
                break;
            case PUT_RAW:
                call = service.putRaw(url, body);
                break;
            case DELETE:
                call = service.deleteQuery(url, params);
                break;
            case DELETE_RAW:
                call = service.deleteRaw(url, body);
                break;
            default:
                break;
        }

        // Any HttpMethod without a case above leaves call null, so nothing is sent and no listener
        // is called.
        if (call != null) {
            // subscribeOn moves the network work off the caller's thread, and observeOn hands
            // results to the subscriber on the main thread.
            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(
                            responseCallback, errorCallback, showProgress, url
                    ));
        }
    }

    public final void put() {
        // For example, after the builder's raw call the body is non-null, so put sends PUT_RAW
        // with it; with no body the params go as form fields.
        if (this.body == null) {
            this.execute(HttpMethod.PUT);
        } else {
            this.execute(HttpMethod.PUT_RAW);
        }
    }

    public final void post() {
        if (this.body == null) {
            this.execute(HttpMethod.POST);
        } else {
            this.execute(HttpMethod.POST_RAW);
        }
    }

    public final void delete() {
        // With no body the params go in the query string; with a body, a DELETE carrying that body
        // is sent instead.
        if (this.body == null) {
            this.execute(HttpMethod.DELETE);
        } else {
            this.execute(HttpMethod.DELETE_RAW);
        }
    }
}
