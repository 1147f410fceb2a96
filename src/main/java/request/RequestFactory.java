/*
 * Gives one shared factory whose create labels a string as a UTF-8 form body without encoding it,
 * so keys and values must be escaped before the call.
 */
package request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds request bodies for the Retrofit calls that take a RequestBody.
 */
public final class RequestFactory {
    private static final RequestFactory INSTANCE = new RequestFactory();

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    /** A form body from an encoded "a=1&b=2" string. */
    public RequestBody create(String params) {
        return RequestBody.create(params, MediaType.get("application/x-www-form-urlencoded;charset=UTF-8"));
    }
}
