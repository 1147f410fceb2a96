/*
 * Builds one shared Retrofit service lazily through nested holder classes: apiService loads
 * ServiceHolder, whose static field loads RetrofitHolder, which loads OkHttpHolder. The JVM runs
 * each holder's static initializers once, on first access, so the chain OkHttpClient, then
 * Retrofit, then ApiService is built on the first request and reused after. Base URL and
 * interceptors are read from AppConfig at that moment.
 */
package app.http;

import com.syveza.app.internet.app.ConfigKeys;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    public static WeakHashMap<String, Object> defaultParams() {
        // Each call creates a new ParamsHolder, so callers get a fresh empty map rather than a
        // shared one; being a WeakHashMap, an entry may be dropped once its key is otherwise
        // unreachable.
        return ParamsHolder.getMap(new ParamsHolder());
    }

    public static ApiService apiService() {
        return ServiceHolder.getService();
    }

    public static final class ParamsHolder {
        public final WeakHashMap<String, Object> map = new WeakHashMap<>();
        public static WeakHashMap getMap(ParamsHolder holder) {
            return holder.map;
        }
    }

    public static final class ServiceHolder {
        public static final ApiService service =
                RetrofitHolder.getRetrofit().create(ApiService.class);

        public static ApiService getService() {
            return service;
        }
    }

    public static final class RetrofitHolder {
        /**
         * Read when RetrofitHolder first loads; Retrofit.Builder.baseUrl rejects a null or
         * malformed value, and Retrofit requires the URL to end in a slash.
         */
        public static final String baseUrl =
                (String) config.AppConfig.get(ConfigKeys.API_HOST);

        /**
         * The scalars converter reads response bodies as plain String and the RxJava2 adapter
         * allows Observable return types, matching ApiService's signatures.
         */
        public static final Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(OkHttpHolder.getClient())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

        public static Retrofit getRetrofit() {
            return retrofit;
        }
    }

    public static final class OkHttpHolder {
        public static final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        public static final ArrayList<Interceptor> interceptors =
                (ArrayList<Interceptor>) config.AppConfig.get(ConfigKeys.INTERCEPTOR);

        /**
         * Connecting gives up after 3 seconds, while a slow response may wait up to 60 seconds
         * between reads.
         */
        public static final OkHttpClient client =
                createClient()
                        .connectTimeout(3, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();

        public static OkHttpClient getClient() {
            return client;
        }

        public static OkHttpClient.Builder createClient() {
            // A missing or empty list leaves the builder unchanged. createClient modifies the
            // shared static builder and runs here during class initialization.
            if (interceptors != null && !interceptors.isEmpty()) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            return builder;
        }
    }
}
