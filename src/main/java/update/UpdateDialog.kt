/*
 * The dialog reads only one value, the force flag, from its fragment arguments. That flag decides
 * everything: whether the dialog can be cancelled, which message it shows, whether a "later"
 * button exists, and whether opening the store dismisses it. show() is the entry point that stores
 * the flag, so the dialog rebuilds the same way after recreation.
 */
package update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.cylatix.candy.R
import com.syveza.app.mvp.bean.UpdateBean

/**
 * Tells the user a newer version is out and opens the app's store page. A forced update can't be
 * closed: the app stays on it until the user updates; an optional one offers "later".
 */
class UpdateDialog : DialogFragment() {

    /**
     * The flag is re-read on each access. requireArguments throws if the dialog was created
     * without arguments, so it must come from show(). A missing key reads as false.
     */
    private val force get() = requireArguments().getBoolean(KEY_FORCE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With isCancelable false, neither back nor an outside touch dismisses the dialog. The
        // value is reapplied from arguments on every view creation.
        isCancelable = !force
        // This converts 16dp to pixels and truncates; for example, at density 2.0 it gives 32px
        // around the column and 16px above and below each row.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(padding, padding, padding, padding) }
        fun text(res: Int) = TextView(requireContext()).apply { setText(res); gravity = Gravity.CENTER; setPadding(0, padding / 2, 0, padding / 2) }
        column.addView(text(R.string.start_update_title))
        column.addView(text(if (force) R.string.start_update_forced else R.string.start_update_optional))
        column.addView(text(R.string.start_update_now).apply { id = R.id.start_update_now; setOnClickListener { openStore() } })
        if (!force) column.addView(text(R.string.start_update_later).apply { id = R.id.start_update_later; setOnClickListener { dismiss() } })
        return column
    }

    private fun openStore() {
        val pkg = requireContext().packageName
        try {
            // The market scheme is handled by a store app. If nothing resolves it, startActivity
            // throws ActivityNotFoundException, and the web store page is opened instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")))
        }
        if (!force) dismiss()
    }

    companion object {
        private const val KEY_FORCE = "force"

        @JvmStatic
        fun show(fm: FragmentManager, data: UpdateBean.DataBean) {
            // Arguments are saved with the fragment, so the flag survives recreation, which a
            // constructor parameter would not. The tag is the simple class name.
            UpdateDialog().apply { arguments = Bundle().apply { putBoolean(KEY_FORCE, data.forceUpdate) } }
                .show(fm, UpdateDialog::class.java.simpleName)
        }
    }
}
