/*
 * Every request answers asynchronously through a ResultCallback, and a phone number always travels
 * with its area code.
 */
package contract;

import callback.ResultCallback;

/** The account requests of the phone login: codes, registration, password login and reset. */
public interface LoginApi {
    void verifyPhoneCode(String areaCode, String phone, String code, ResultCallback callback);
    void requestLoginCode(String areaCode, String phone, String deviceId, ResultCallback callback);
    /**
     * Registration and password login both send the device id, a platform number, the channel and
     * the app version with the credentials.
     */
    void registerAccount(String areaCode, String phone, String code, String password, String deviceId, int platform, String channel, String appVersion, ResultCallback callback);
    void resetPassword(String areaCode, String phone, String code, String password, ResultCallback callback);
    void checkPhoneRegistered(String areaCode, String phone, ResultCallback callback);
    void loginByPassword(String areaCode, String phone, String password, String deviceId, int platform, String channel, String appVersion, ResultCallback callback);
    void sendRegisterCode(String areaCode, String phone, ResultCallback callback);
}
