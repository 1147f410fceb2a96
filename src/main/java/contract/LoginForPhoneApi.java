/*
 * Both calls answer through ResultCallback. The device report carries the push and device ids, a
 * numeric device type and the system version.
 */
package contract;

import callback.ResultCallback;

/** The login screen's requests: a phone code and the device report. */
public interface LoginForPhoneApi {
    void sendPhoneCode(String phone, ResultCallback callback);
    void reportDeviceInfo(String pushId, String deviceId, int deviceType, String androidId, String systemVersion, ResultCallback callback);
}
