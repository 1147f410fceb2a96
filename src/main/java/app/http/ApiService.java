/*
 * Declares the Retrofit endpoints that HttpRequest calls. Each method takes its target at call
 * time through @Url, so one interface serves every path. All but download return the response body
 * as an Observable String; download returns a Call whose body is streamed rather than buffered.
 * Maps are sent as query strings or form fields, and a RequestBody is sent as given.
 */
package app.http;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    // GET (query parameters)
    @GET
    Observable<String> getQuery(@Url String url,
                                         @QueryMap Map<String, Object> params);

    // GET stream (file download)
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);

    // POST (form)
    @POST
    @FormUrlEncoded
    Observable<String> postForm(@Url String url,
                                         @FieldMap Map<String, Object> params);

    // POST (raw body)
    @POST
    Observable<String> postRaw(@Url String url,
                                        @Body RequestBody json);

    // PUT (raw body)
    @PUT
    Observable<String> putRaw(@Url String url,
                                       @Body RequestBody json);

    // PUT (form)
    @FormUrlEncoded
    @PUT
    Observable<String> putForm(@Url String url,
                                        @FieldMap Map<String, Object> params);

    // DELETE (query parameters)
    @DELETE
    Observable<String> deleteQuery(@Url String url,
                                            @QueryMap Map<String, Object> params);

    // DELETE (raw body)
    @HTTP(method = "DELETE", hasBody = true)
    Observable<String> deleteRaw(@Url String url,
                                          @Body RequestBody json);
}
