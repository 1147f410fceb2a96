/*
 * Static map filled by the class initializer with a default base URL and a one-element interceptor
 * list. setBaseUrl overwrites the URL. The getters read the map on every call, and get returns
 * null for a key that was never put.
 */
package config;

import com.syveza.app.internet.app.ConfigKeys;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;

/**
 * The app's settings for the server: one base URL for HTTP (API_HOST, ending in "/") and the
 * websocket (the same host under "ws"), and the interceptors every request passes. Set the base URL
 * before the first request: the clients read it once.
 */
public final class AppConfig {
    private static final HashMap<Object, Object> CONFIG = new HashMap<>();

    static {
        setBaseUrl("http://127.0.0.1:8080/");
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new http.TokenInterceptor());
        CONFIG.put(ConfigKeys.INTERCEPTOR, interceptors);
    }

    public static Object get(Object key) {
        return CONFIG.get(key);
    }

    public static void setBaseUrl(String url) {
        CONFIG.put(ConfigKeys.API_HOST, url);
    }

    public static String baseUrl() {
        return (String) CONFIG.get(ConfigKeys.API_HOST);
    }

    public static String webSocketUrl() {
        return baseUrl().replaceFirst("^http", "ws") + "ws";
    }
}
