/*
 * Collects the server request paths as string constants, grouped by feature; several names alias
 * one path, so any of them reaches the same endpoint. The literal constants are compile-time
 * constants that javac copies into callers, so changing one needs its callers rebuilt.
 */
package api;

/**
 * Request paths, relative to the base URL of config.AppConfig. A path with %s takes its argument
 * through StringFormatter.format.
 */
public final class ApiUrls {
    // Login and account
    public static final String SEND_PHONE_CODE = "sms/send";
    public static final String REQUEST_LOGIN_CODE = "login/code";
    public static final String LOGIN_BY_PASSWORD = "login/password";
    public static final String SEND_REGISTER_CODE = "register/code";
    public static final String REGISTER_ACCOUNT = "register";
    public static final String CHECK_PHONE_REGISTERED = "phone/check";
    public static final String VERIFY_PHONE_CODE = "phone/bind";
    public static final String RESET_PASSWORD = "password/reset";
    public static final String REPORT_DEVICE_INFO = "device_activated";
    /**
     * Aliases: bindPhone is the SMS send path and checkPhone the registration check, the same
     * strings as above.
     */
    public static final String bindPhone = SEND_PHONE_CODE;
    public static final String checkPhone = CHECK_PHONE_REGISTERED;
    // User
    public static final String HOME_DATA = "user/config";
    /**
     * Formatting with id 42 gives "user/detail?scene=userPage&id=42"; the scene parameter is
     * fixed.
     */
    public static final String USER_PROFILE = "user/detail?scene=userPage&id=%s";
    public static final String UPDATE_GENDER = "user/gender";
    // Match and calls
    public static final String CALL_DETAIL = "call?callId=%s";
    public static final String START_MATCH = "match/start";
    public static final String STOP_MATCH = "match/stop";
    public static final String CALL_DIAL = "call/dial";
    public static final String CALL_PICK_UP = "call/pickUp";
    public static final String CALL_HANG_UP = "call/hangUp";
    public static final String FREE_CALL_START = "freeCall/start";
    public static final String FREE_CALL_HANG_UP = "freeCall/hangUp";
    public static final String GIFT_LIST = "gift/list";
    public static final String GIFT_BACKPACK = "gift/backpack";
    public static final String SEND_GIFT = "gift/send";
    // Messages
    public static final String SESSION_LIST = "im/sessionList";
    public static final String SYNC_MESSAGES = "im/syncMessages";
    public static final String MESSAGE_LIST = "im/notifData";
    public static final String INTERACTIVE_MESSAGE_LIST = "im/interactiveList";
    public static final String MARK_TAB_READ = "im/markRead";
    public static final String SEND_TEXT_MESSAGE = "data/translate";
    // Posts and videos
    public static final String RECOMMEND_DYNAMICS = "post/recommendList";
    public static final String REL_DYNAMIC = "post/release";
    public static final String VIDEO_LIST = "video/list";
    public static final String VIDEO_FILE = "video/file";
    // Wallet, VIP and payments
    public static final String MY_WALLET = "wallet";
    public static final String RECHARGE_LIST = "vip/priceList";
    /**
     * Same path as RECHARGE_LIST, so both price lists come from one request.
     */
    public static final String VIP_RECHARGE_LIST = "vip/priceList";
    public static final String CREATE_ORDER = "vip/buy";
    public static final String PAY_STATUS = "pay/status?paymentId=%s";
    /**
     * Alias of PAY_STATUS; it still needs the payment id formatted in.
     */
    public static final String PAYMENT_STATUS = PAY_STATUS;
    public static final String VERIFY_PURCHASE = "pay/google/buy";
    /**
     * This and the next two names are the same string as VERIFY_PURCHASE, so all four send the
     * same request.
     */
    public static final String VERIFY_GOOGLE_PAY = VERIFY_PURCHASE;
    public static final String GOOGLE_PAY_VERIFY = VERIFY_PURCHASE;
    public static final String CONSUME_ORDER = VERIFY_PURCHASE;
    // Web pages
    public static final String USER_AGREEMENT_URL = config.AppConfig.baseUrl() + "page/agreement";
    public static final String PRIVACY_POLICY_URL = config.AppConfig.baseUrl() + "page/privacy";
}
