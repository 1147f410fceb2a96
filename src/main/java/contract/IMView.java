/*
 * Most callbacks pass raw response text, and history arrives as NIM message objects. Gift and
 * translation results carry the gift id or the list position they belong to.
 */
package contract;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** What the chat screen receives from its presenter. */
public interface IMView {
    void onWalletInfo(String response);
    void onGiftList(String response);
    void onHistoryLoaded(List<IMMessage> messageList);
    void onUserInfo(String response, String notFound, boolean isHistory);
    void onGiftSent(String response, int giftId);
    void onTranslateResult(boolean success, String response, int pos);
    void onOtherResult(boolean success, String response, boolean isDetail);
}
