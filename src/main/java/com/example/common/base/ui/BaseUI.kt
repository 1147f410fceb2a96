/*
 * Base activity that sets theme and content, holds initialization back until runtime permissions
 * are granted, routes back presses to fragments and shows a loading dialog driven by ViewModels.
 * onCreate applies themeRes, then contentView or layoutRes, then either calls init at once or
 * requests getPermissions() and calls init only when all are granted under
 * PERMISSION_INIT_REQUEST_CODE. init runs onInitView before onInitData. observeViewModels links
 * each BaseVM's progress LiveData to one shared dialog observer.
 */
package com.example.common.base.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.example.common.base.mvvm.BaseVM
import com.example.common.base.mvvm.BaseVM.Companion.PROGRESS_DIALOG_SHOW
import common.R
import dialog.LoadingDialog
import fragment.BackHandlingFragment

abstract class BaseUI : AppCompatActivity() {
    protected val tag: String = this.javaClass.simpleName

    var initialized = false

    private var progressDialog: LoadingDialog? = null

    var container: FrameLayout? = null

    private var permissions: Array<String>? = null

    private var requestCode = PERMISSION_INIT_REQUEST_CODE

    var activityResultCode = ACTIVITY_REQUEST_CODE

    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        )
        { result ->
            var check = true
            // A permission missing from the result map yields null, not false, so only explicit
            // denials fail the check; with no stored permissions the outcome is granted.
            if (permissions?.isNotEmpty() == true) {
                permissions?.forEach {
                    if (result[it] == false) {
                        check = false
                        // Returning from forEach only skips to the next element, but check stays
                        // false once set.
                        return@forEach
                    }
                }
            }

            if (check) {
                onPermissionsGranted(requestCode, permissions)
            } else {
                onPermissionsDenied(requestCode, permissions)
            }
        }


    private val intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    {
        // The code passed on is whatever activityResultCode holds when the result arrives.
        onResult(activityResultCode, it)
    }

    private val progressDialogObserver = Observer<Int> {
        // Any value other than PROGRESS_DIALOG_SHOW, including PROGRESS_DIALOG_DISMISS, hides the
        // dialog.
        if (it == PROGRESS_DIALOG_SHOW) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    protected open val layoutRes = ERROR_RESOURCE_ID

    protected open val contentView: View? = null

    protected open val themeRes: Int = R.style.BaseUI

    private fun init() {
        onInitView()
        onInitData()
    }

    open fun onInitData() {}

    open fun onCreateComplete() {

    }

    open fun onInitView() {

    }


    /**
     * Adds a full-screen FrameLayout with id container_fm on top of the current content once;
     * later calls reuse it.
     */
    protected fun ensureContainer() {
        if (container == null) {
            container = FrameLayout(this)
            container!!.id = R.id.container_fm
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            container!!.layoutParams = params
            addContentView(container, container!!.layoutParams)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        //Fragment중 backhandling 구현된 fragment가 backpress를 핸들링 하도록 구현
        var handled = false
        // Newest fragments are checked first; the first visible BackHandlingFragment reporting
        // isBackHandled ends the search, otherwise the fallback runs.
        for (f in supportFragmentManager.fragments.asReversed()) {
            handled = f is BackHandlingFragment && f.isVisible && f.isBackHandled
            if (handled) {
                break
            }
        }
        if (!handled) {
            onBackPressedFallback()
        }
    }

    open fun onBackPressedFallback() {
        onBackPressedDispatcher.onBackPressed()
    }

    open fun onResult(requestCode: Int, result: ActivityResult) {}

    open fun onPermissionsDenied(requestCode: Int, perms: Array<String>?) {}

    open fun onPermissionsGranted(requestCode: Int, perms: Array<String>?) {
        // Only the initial request triggers init; subclasses handle other codes themselves.
        if (requestCode == PERMISSION_INIT_REQUEST_CODE) {
            initialized = true
            init()
        }
    }

    fun addFragment(fm: Fragment) {
        ensureContainer()
        addFragment(fm, container!!.id)
    }

    fun addFragment(fragment: Fragment, containerId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in that container; commit runs asynchronously and
        // throws if called after state is saved.
        transaction.replace(containerId, fragment)
        transaction.commit()
    }

    protected fun requestPermissionsWithCode(requestCode: Int, permissions: Array<String>) {
        // Stored so the launcher callback reports this request; a second request made before the
        // first returns overwrites them.
        this.permissions = permissions
        this.requestCode = requestCode
        requestPermissionLauncher.launch(permissions)
    }

    protected open fun getPermissions(): Array<String>? {
        return null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the window and inflated views use it.
        setTheme(themeRes)
        super.onCreate(savedInstanceState)

        val view = contentView
        val layoutId = layoutRes
        if (view != null) {
            setContentView(view)
        } else if (layoutId > 0) {
            setContentView(layoutId)
        }
        permissions = getPermissions()
        if (permissions.isNullOrEmpty()) {
            init()
        } else {
            // requestCode still holds its initial PERMISSION_INIT_REQUEST_CODE, so an all-granted
            // result calls init.
            requestPermissionsWithCode(requestCode, permissions!!)
        }
        // Runs right after the request is launched, so it can come before onInitView while
        // permissions are pending.
        onCreateComplete()
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this)
        }
        progressDialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissProgressDialog()
        requestPermissionLauncher.unregister()
        intentLauncher.unregister()
    }

    fun observeViewModels(vararg viewModel: BaseVM) {
        viewModel.forEach {
            // The activity is the lifecycle owner, so observation stops on destroy; all ViewModels
            // share one observer and thus one dialog.
            it.mProgressDialogLiveData.observe(this, progressDialogObserver)
        }


    }

    companion object {
        const val PERMISSION_INIT_REQUEST_CODE = -100
        const val ACTIVITY_REQUEST_CODE = -1
        const val ERROR_RESOURCE_ID = -1
    }

}
