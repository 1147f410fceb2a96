/*
 * Drives a settings screen that shows the app version and the size of the NIM SDK's directory
 * cache, and offers rows that open other screens, clear that cache or log out. Each row's click
 * first passes through a wrapper that drops repeat clicks within 1000 ms. The wrapper forwards the
 * click to this activity's onClick, which picks the action by comparing the clicked view with the
 * binding's fields. The cache size is read when settings load and read again after a clear
 * succeeds.
 */
package app.cylatix.syveza.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.cylatix.candy.R
import app.cylatix.syveza.base.BaseTitle2UI
import com.syveza.app.mvp.ui.activity.AccountSafeActivity
import com.syveza.app.mvp.ui.activity.LanguageActivity
import com.syveza.app.mvp.ui.activity.LoginForPhoneActivity
import com.syveza.app.mvp.ui.activity.UserFeedbackActivity
import com.syveza.app.mvp.ui.activity.WebActivity
import com.syveza.app.mvp.view.dialog.ConfirmDialog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.misc.DirCacheFileType
import com.netease.nimlib.sdk.misc.MiscService
import core.AccountManager
import d5.FileSizeFormatter
import ui.binding.SettingsBinding
import api.ApiUrls

//设置
class SettingUI : BaseTitle2UI<SettingsBinding>(), View.OnClickListener {


    override fun loadSettings() {
        super.loadSettings()
        // The size label starts empty and is filled in only when the asynchronous size query
        // returns successfully.
        updateCacheSize()
    }

    override fun initViews() {
        super.initViews()

        // The version row's text comes from the installed package's version name rather than a
        // constant, so it follows the build.
        setTitleText(getString(R.string.a7d))
        mViewBinding.tvVersion.text = com.blankj.utilcode.util.AppUtils.getAppVersionName()

        val itemPrivacy: View = mViewBinding.itemPrivacy
        // Every wrapper gets this activity as its listener, so all rows funnel into onClick below.
        // A row wired here needs a matching branch there to do anything.
        itemPrivacy.setOnClickListener(PrivacyClickListener(itemPrivacy, 1000L, this))
        val itemNotifications: View = mViewBinding.itemNotifications
        itemNotifications.setOnClickListener(NotificationsClickListener(itemNotifications, 1000L, this))

        val itemAccount: View = mViewBinding.itemAccount
        itemAccount.setOnClickListener(AccountClickListener(itemAccount, 1000L, this))


        val btnLogout: View = mViewBinding.btnLogout
        btnLogout.setOnClickListener(LogoutClickListener(btnLogout, 1000L, this))


        val itemCache: View = mViewBinding.itemCache
        itemCache.setOnClickListener(CacheClickListener(itemCache, 1000L, this))
        val itemAgreement: View = mViewBinding.itemAgreement
        itemAgreement.setOnClickListener(AgreementClickListener(itemAgreement, 1000L, this))
        val itemPrivacyPolicy: View = mViewBinding.itemPrivacyPolicy
        itemPrivacyPolicy.setOnClickListener(PrivacyPolicyClickListener(itemPrivacyPolicy, 1000L, this))
        val itemContactUs: View = mViewBinding.itemContactUs
        itemContactUs.setOnClickListener(ContactUsClickListener(itemContactUs, 1000L, this))

        val itemLanguage: View = mViewBinding.itemLanguage
        itemLanguage.setOnClickListener(LanguageClickListener(itemLanguage, 1000L, this))

        val itemVersion: View = mViewBinding.itemVersion
        itemVersion.setOnClickListener(VersionClickListener(itemVersion, 1000L, this))

    }


    /**
     * Cache types cleared here must match the list in updateCacheSize. Otherwise the shown size
     * would include data this action never removes.
     */
    fun clearCache() {
        val fileTypes: MutableList<DirCacheFileType> = ArrayList<DirCacheFileType>()
        fileTypes.add(DirCacheFileType.THUMB)
        fileTypes.add(DirCacheFileType.IMAGE)
        fileTypes.add(DirCacheFileType.AUDIO)
        fileTypes.add(DirCacheFileType.LOG)
        fileTypes.add(DirCacheFileType.OTHER)
        // The call is asynchronous, so the label is refreshed from the callback rather than right
        // after this line.
        NIMClient.getService(MiscService::class.java).clearDirCache(fileTypes, 0L, 0L)
            .setCallback(object : RequestCallback<Void> {
                override fun onSuccess(v: Void?) {
                    // Only success re-queries the size. A failure or exception leaves the label
                    // showing the old value.
                    updateCacheSize()
                }

                override fun onFailed(code: Int) {

                }

                override fun onException(exception: Throwable) {

                }
            })
    }

    /**
     * Dispatches by identity against the binding's views. The throttling wrappers pass the clicked
     * view through unchanged, so it equals the bound field.
     */
    override fun onClick(v: View?) {
        if (v == mViewBinding.itemPrivacy) {
            startActivity(Intent(this, PrivacySettingUI::class.java))
        } else if (v == mViewBinding.itemNotifications) {
            startActivity(Intent(this, MessageSettingUI::class.java))
        } else if (v == mViewBinding.btnLogout) {
            // Logout is not immediate. It runs only from the dialog's confirm callback, and
            // dismissing the dialog does nothing.
            var confirmDialog = ConfirmDialog(this, -1, getString(R.string.a4x))
            confirmDialog.setOnConfirm {
                logout()
            }
            confirmDialog.show()
        }else if (v==mViewBinding.itemAccount){
            startActivity(Intent(this, AccountSafeActivity::class.java))
        }else if (v== mViewBinding.itemCache){
            clearCache()
        }else if(v==mViewBinding.itemAgreement){
            // Both web rows pass the page address and title under the keys "url" and "title",
            // differing only in URL constant and title string.
            val bundle = Bundle()
            bundle.putString("url", ApiUrls.USER_AGREEMENT_URL)
            bundle.putString("title", getString(R.string.a89))
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }else if (v==mViewBinding.itemPrivacyPolicy){
            val bundle = Bundle()
            bundle.putString("url", ApiUrls.PRIVACY_POLICY_URL)
            bundle.putString("title", getString(R.string.a6r))
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }else if (v == mViewBinding.itemContactUs) {
            startActivity(Intent(this, UserFeedbackActivity::class.java))
        }  else if (v == mViewBinding.itemLanguage) {
            startActivity(Intent(this, LanguageActivity::class.java))
        }
    }


    private fun logout() {
        // Account state is cleared before navigation, so the login screen opens with no session in
        // place.
        AccountManager().logout()
        startActivity(Intent(this, LoginForPhoneActivity::class.java))
        // Finishes every activity except LoginForPhoneActivity, including this settings screen.
        // Back therefore cannot return to a logged-in screen.
        com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginForPhoneActivity::class.java)
    }

    fun updateCacheSize() {
        val fileTypes: MutableList<DirCacheFileType> = ArrayList<DirCacheFileType>()
        fileTypes.add(DirCacheFileType.THUMB)
        fileTypes.add(DirCacheFileType.IMAGE)
        fileTypes.add(DirCacheFileType.AUDIO)
        fileTypes.add(DirCacheFileType.LOG)
        fileTypes.add(DirCacheFileType.OTHER)
        NIMClient.getService(MiscService::class.java).getSizeOfDirCache(fileTypes, 0L, 0L)
            .setCallback(object : RequestCallback<Long> {
                override fun onSuccess(size: Long) {
                    // The raw byte count from the SDK is turned into display text by
                    // FileSizeFormatter, for example a few megabytes instead of a long number.
                    mViewBinding.tvCacheSize.text = FileSizeFormatter.formatSize(size)
                }

                override fun onFailed(code: Int) {}
                override fun onException(exception: Throwable?) {}
            })
    }

    // Click wrappers that pass a click on only if delayMillis have gone by since the last one passed on
    class PrivacyClickListener(private val target: View, private val delayMillis: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
        /**
         * Throttle state lives in the target view's tag under the view's own id, not in this
         * object. It therefore survives if a new wrapper is set on the same view.
         */
        override fun onClick(view: View?) {
            val tag = target.getTag(target.id)
            // With no tag yet the last time counts as 0, so the first click always passes.
            // Example: click at 5000 passes and stores 5000; a click at 5600 differs by 600, below
            // 1000, and is dropped; a click at 6100 differs by 1100 and passes.
            val lastClickTime: Long = tag?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= delayMillis) {
                // The time is stored only when a click passes. Dropped clicks do not push the
                // window forward, so steady tapping still gets through once per second.
                target.setTag(target.id, currentTimeMillis)
                // With a null listener the click still updates the stored time but reaches
                // nothing.
                listener?.onClick(view)
            }
        }
    }

    /**
     * Same throttle for the notifications row. A click that passes leads onClick to open
     * MessageSettingUI.
     */
    class NotificationsClickListener(private val target: View, private val delayMillis: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = target.getTag(target.id)
            val lastClickTime: Long = tag?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= delayMillis) {
                target.setTag(target.id, currentTimeMillis)
                listener?.onClick(view)
            }
        }
    }

    /**
     * Same throttle for the account row. A click that passes opens AccountSafeActivity.
     */
    class AccountClickListener(private val target: View, private val delayMillis: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = target.getTag(target.id)
            val lastClickTime: Long = tag?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= delayMillis) {
                target.setTag(target.id, currentTimeMillis)
                listener?.onClick(view)
            }
        }
    }

    /**
     * Same throttle for the user agreement row. A click that passes opens WebActivity with the
     * agreement URL and title.
     */
    class AgreementClickListener(private val target: View, private val delayMillis: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = target.getTag(target.id)
            val lastClickTime: Long = tag?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= delayMillis) {
                target.setTag(target.id, currentTimeMillis)
                listener?.onClick(view)
            }
        }
    }

    /**
     * Same throttle for the privacy policy row. A click that passes opens WebActivity with the
     * policy URL and title.
     */
    class PrivacyPolicyClickListener(private val target: View, private val delayMillis: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = target.getTag(target.id)
            val lastClickTime: Long = tag?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= delayMillis) {
                target.setTag(target.id, currentTimeMillis)
                listener?.onClick(view)
            }
        }
    }

    /**
     * Same throttle for the contact row. A click that passes opens UserFeedbackActivity.
     */
    class ContactUsClickListener(private val target: View, private val delayMillis: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = target.getTag(target.id)
            val lastClickTime: Long = tag?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= delayMillis) {
                target.setTag(target.id, currentTimeMillis)
                listener?.onClick(view)
            }
        }
    }

    /**
     * Same throttle for the language row. A click that passes opens LanguageActivity.
     */
    class LanguageClickListener(private val target: View, private val delayMillis: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = target.getTag(target.id)
            val lastClickTime: Long = tag?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= delayMillis) {
                target.setTag(target.id, currentTimeMillis)
                listener?.onClick(view)
            }
        }
    }

    /**
     * Same throttle for the version row. A click that passes is forwarded to onClick like the
     * others.
     */
    class VersionClickListener(private val target: View, private val delayMillis: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = target.getTag(target.id)
            val lastClickTime: Long = tag?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= delayMillis) {
                target.setTag(target.id, currentTimeMillis)
                listener?.onClick(view)
            }
        }
    }

    /**
     * Same throttle for the logout button. It keeps a quick double tap from stacking two confirm
     * dialogs.
     */
    class LogoutClickListener(private val target: View, private val delayMillis: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = target.getTag(target.id)
            val lastClickTime: Long = tag?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= delayMillis) {
                target.setTag(target.id, currentTimeMillis)
                listener?.onClick(view)
            }
        }
    }

    /**
     * Same throttle for the cache row. It limits clear requests to one per second, each followed
     * by its own size refresh on success.
     */
    class CacheClickListener(private val target: View, private val delayMillis: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(view: View?) {
            val tag = target.getTag(target.id)
            val lastClickTime: Long = tag?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            // The wall clock is used, so if the system time moves backwards the difference turns
            // negative. Clicks are then dropped until it again reaches delayMillis.
            if (currentTimeMillis - lastClickTime >= delayMillis) {
                target.setTag(target.id, currentTimeMillis)
                listener?.onClick(view)
            }
        }
    }

}
