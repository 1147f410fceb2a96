/*
 * Extends the base application with a static instance and static helpers that read device and
 * package details through it, so all of them need onCreate to have run. onCreate also starts the
 * Facebook SDK and the websocket model, which connects only when a token is already stored. init()
 * is guarded by a flag and signs the IM client in from the login JSON cached under
 * UserSession.LOGIN_KEY.
 */
package com.syveza.app.mvp.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.base.common.base.BaseApplication;
import com.facebook.FacebookSdk;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.syveza.app.mvp.bean.LoginBean;
import com.syveza.app.mvp.bean.UserBean;
import com.syveza.app.mvp.bean.UserConfigBean;
import com.mqwhglobal.amor.mvp.model.WebSockHttpModel;

import java.util.Locale;

import session.UserSession;
import utils.JsonUtils;
import utils.MessageCacheUtil;

/**
 * The application. Besides the base's context and foreground state it holds the app-wide settings
 * and flags the screens share. Work that must wait until the user is in (the call of init() from the
 * main screen) runs once.
 */
public class MyApplication extends BaseApplication {

    /**
     * Set in onCreate. The static helpers below dereference it, so they must not be called before
     * then.
     */
    private static MyApplication instance;

    /** Set while a pay page is stopped (the user went to pay outside the app) and cleared when it resumes. */
    public static boolean isBackground;
    /** Set when the recharge dialog has been dismissed. */
    public static boolean rechargeDismissed;

    /** The user config the main screen loads after sign-in. */
    public UserConfigBean userConfig;
    /**
     * Notifications and the recharge prompt default to on; inVideoCall and initialized start
     * false.
     */
    public boolean messageNotifyEnabled = true;
    public boolean showRechargePrompt = true;
    public boolean inVideoCall;
    /**
     * Set before the login is read, so even a missing or broken login counts as done and init
     * never tries again.
     */
    private boolean initialized;

    static {
        // Every list's SmartRefreshLayout pulls to refresh and loads more through these
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        // The static block runs once, when the class loads, so these creators are in place before
        // any layout is inflated.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate, so the base setup runs first while getInstance still
        // returns null.
        instance = this;
        FacebookSdk.sdkInitialize(this);
        // Registers for login events and connects right away if a token is already stored.
        WebSockHttpModel.start();
    }

    /** The signed-in user, or null when nobody is signed in. */
    public static UserBean getUserInfo() {
        return UserSession.getInstance().getUser();
    }

    /**
     * Deferred init, once: the IM signs in with the kept login (a new login signs it in on the login
     * screen). The RTC and billing stand-ins need no start.
     */
    public void init() {
        if (initialized) return;
        initialized = true;
        String json = MessageCacheUtil.getString(UserSession.LOGIN_KEY);
        // With no cached string, nothing is parsed and login stays null.
        LoginBean login = json == null ? null : JsonUtils.fromJson(json, LoginBean.class);
        // If data, user or info is missing at any level, init ends without an IM login.
        if (login == null || login.getData() == null || login.getData().getUser() == null || login.getData().getInfo() == null) return;
        // The IM account name comes from the user part and the token from the info part.
        NIMClient.getService(AuthService.class).login(new LoginInfo(login.getData().getUser().getImUsername(), login.getData().getInfo().getImLoginToken()));
    }

    /** Video URLs play straight from the server: there is no caching proxy in the build. */
    public static UrlResolver getUrlResolver(Context context) {
        // An identity resolver: every URL comes back exactly as given.
        return url -> url;
    }

    /** Turns a video URL into the one the player opens. */
    public interface UrlResolver {
        String resolve(String url);
    }

    /** The distribution channel, from the manifest's CHANNEL meta-data. */
    public static String getChannel() {
        try {
            // Reads the manifest meta-data. A missing meta-data block, a missing CHANNEL key or a
            // failed lookup all give null.
            ApplicationInfo info = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAndroidId() {
        // Read from secure settings on every call; nothing is cached.
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The push registration id; there is no push SDK in the build, so there is none. */
    public static String getRegistrationId() {
        return null;
    }

    public String getVersionName() {
        try {
            // Looked up on every call; gives null if the package is not found.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Locale getAppLocale() {
        // The first locale of the current configuration; Configuration.getLocales needs API 24 or
        // newer.
        return instance.getResources().getConfiguration().getLocales().get(0);
    }
}
