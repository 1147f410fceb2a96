/*
 * OkHttp calls intercept for every request on the thread running the call. Each call reads the
 * token again from MessageCacheUtil, so a new login or a logout takes effect on the next request.
 */
package http;

import com.syveza.app.mvp.bean.LoginBean;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import utils.JsonUtils;
import utils.MessageCacheUtil;

/**
 * Puts the login token in the "token" header of every request. The login response is kept whole
 * under "login_user_token"; the token is its data.info.token.
 */
public class TokenInterceptor implements Interceptor {

    /**
     * The stored login is parsed afresh on each call. The result is null when nothing is stored,
     * when parsing yields null, or when data or info is missing.
     */
    public static String token() {
        String login = MessageCacheUtil.getString("login_user_token");
        if (login == null || login.isEmpty()) return null;
        LoginBean bean = JsonUtils.fromJson(login, LoginBean.class);
        return bean == null || bean.getData() == null || bean.getData().getInfo() == null
                ? null : bean.getData().getInfo().getToken();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = token();
        Request request = chain.request();
        // With no token the request goes out unchanged. header() replaces any token header the
        // request already had.
        return chain.proceed(token == null ? request : request.newBuilder().header("token", token).build());
    }
}
