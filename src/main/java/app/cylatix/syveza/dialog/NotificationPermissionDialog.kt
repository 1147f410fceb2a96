/*
 * Shows a centered dialog whose ok button sends the user toward enabling notifications, then
 * dismisses it. Below API 33 it opens the app's notification settings page. From API 33 on, it
 * opens the same page if POST_NOTIFICATIONS is already granted. Otherwise it calls
 * requestPermissions with 1 and that permission.
 */
package app.cylatix.syveza.dialog

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import j5.BaseBindingDialog
import com.blankj.utilcode.util.PermissionUtils
import ui.binding.MessageDialogBinding
import u7.PermissionHelper

/**
 * 通知权限
 */
class NotificationPermissionDialog : BaseBindingDialog<MessageDialogBinding>() {
    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun initView() {
        super.initView()

        val btnOk = mViewBinding.btnOk
        btnOk.setOnClickListener(ThrottledEnableClickListener(btnOk, 1000L, View.OnClickListener(this::onEnableClick)))
    }


    /**
     * 去开启权限
     */
    private fun onEnableClick(view: View) = when {
        // Before API 33 notifications need no runtime permission, so only the settings screen can
        // turn them back on.
        Build.VERSION.SDK_INT < 33 -> {
            val activity = requireContext()
            try {
                // The notification settings action and EXTRA_APP_PACKAGE exist from API 26; older
                // systems get the app details page instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    // NEW_TASK lets startActivity work even when the context is not an activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } else {
                    PermissionUtils.launchAppDetailsSettings()
                }
            } catch (e: Exception) {
                PermissionUtils.launchAppDetailsSettings()
            }
            dismiss()
            // The explicit Unit gives this branch the same value as the else branch, so the
            // expression body has a single type.
            Unit
        }

        else -> {
            // When the permission is already granted, asking again cannot re-enable notifications,
            // so the settings screen is the only route.
            if (PermissionHelper.isGranted(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                val activity = requireContext()
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(intent)
                    } else {
                        PermissionUtils.launchAppDetailsSettings()
                    }
                } catch (e: Exception) {
                    PermissionUtils.launchAppDetailsSettings()
                }

            } else {
                requestPermissions(1, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
            dismiss()
        }
    }

}
