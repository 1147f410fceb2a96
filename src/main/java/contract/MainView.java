/*
 * Most results pass raw text. The call result also passes a parsed CallDialBean, and the VIP
 * prompt receives the end time as a string.
 */
package contract;

import com.syveza.app.mvp.bean.CallDialBean;

/** What the main screen receives: the user config, the VIP expiry and sign-in prompts, a dialled call. */
public interface MainView {
    void onUserConfigResult(boolean success, String response);
    void showVipTimeDialog(String endTime);
    void onSignDialogRequested();
    void onCallStatusResult(boolean success, String response, CallDialBean callDialBean);
}
