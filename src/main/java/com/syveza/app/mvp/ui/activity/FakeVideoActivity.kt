/*
 * Runs a video call screen in three stages, driven by a CallDialBean passed in the launching
 * Intent. initData reads that bean and shows stage 0, and later stages are reached through
 * showFragment, called from receiverEvent. receiverEvent forwards gifts to the in-call fragment,
 * starts the call through a server request, and handles hang-ups, which close the screen or show
 * the end stage. currentFragment decides which way a hang-up goes, and call must hold the hang-up
 * result before showFragment(2) builds the end fragment. The application-wide inVideoCall flag is
 * raised in initData and cleared in onDestroy.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.cylatix.candy.R
import app.http.HttpRequest
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ActivityUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.BaseBean
import com.syveza.app.mvp.bean.CallBean
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.bean.CallGiftBean
import com.syveza.app.mvp.bean.CallHangUpBean
import com.syveza.app.mvp.bean.FakeCallHangUpBean
import com.syveza.app.mvp.bean.UserBean
import com.syveza.app.mvp.presenter.EmptyPresenter
import com.syveza.app.mvp.ui.fragment.FakeVideoCallIngFragment
import com.syveza.app.mvp.ui.fragment.FakeVideoEndFragment
import com.syveza.app.mvp.ui.fragment.FreeVideoCallFragment
import com.syveza.app.mvp.view.dialog.MessageDialog
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import utils.JsonUtils
import api.ApiUrls
import ui.binding.ConversationFrameBinding
import manager.CallSessionManager

/**
 * 假视频通话，页面流转
 * FreeVideoCallFragment -> FakeVideoCallIngFragment -> FakeVideoEndFragment
 */
class FakeVideoActivity : BaseActivity<EmptyPresenter?>() {
    /**
     * The last fragment passed to replaceFragment. receiverEvent checks its type to choose between
     * finishing the activity and showing the end stage.
     */
    var currentFragment: Fragment? = null
    /**
     * Set from the Intent extra in initData. Every fragment gets it under the "callDialBean"
     * argument key, and its call id is sent as callId in both server requests.
     */
    var callDialBean: CallDialBean? = null
    /**
     * Call data taken from a hang-up. It is filled before showFragment(2) so that
     * createCallEndFragment can put it into the end fragment's arguments, and it stays null until
     * a hang-up arrives.
     */
    var call: CallBean? = null
    /**
     * Assigned in getContentView, so it must not be read before that runs.
     */
    lateinit var mViewBinding: ConversationFrameBinding

    override fun getContentView(): View? {
        mViewBinding = ConversationFrameBinding.inflate(getLayoutInflater())
        return mViewBinding.getRoot()
    }

    override fun initImmersionBar() {
        // Lays the content under a transparent status bar and hides the system bars, giving a
        // full-screen call view.
        ImmersionBar.with(getActivity()).fitsSystemWindows(false).transparentStatusBar().hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun initData(bundle: Bundle?) {
        // Raised before the extra is checked, so even a launch that finishes at once sets it;
        // onDestroy clears it again.
        MyApplication.getInstance().inVideoCall = true
        // The key matches the one written by start in the companion object.
        val serializableExtra: Any? = getIntent().getSerializableExtra("CallDialBean")
        if (serializableExtra is CallDialBean) {
            this.callDialBean = serializableExtra
            showFragment(0)
        } else {
            // No stage can be built without a CallDialBean, so the screen closes at once.
            finish()
        }
    }

    override fun initView(bundle: Bundle?) {
    }

    /**
     * Maps 0, 1 and 2 to the ringing, in-call and end fragments; any other value does nothing.
     * Each branch reuses a fragment already registered under its class simple name as tag, or else
     * builds a new one. It then swaps that fragment into the container. Example: a hang-up during
     * stage 1 calls showFragment(2), which builds FakeVideoEndFragment using the current call
     * value.
     */
    fun showFragment(screen: Int) {
        val fragment: Fragment
        when (screen) {
            0 -> {
                val simpleName: String? = FreeVideoCallFragment::class.simpleName
                val findFragmentByTag: Fragment? = getSupportFragmentManager().findFragmentByTag(simpleName)
                this.currentFragment = findFragmentByTag
                if (findFragmentByTag == null) {
                    fragment = createFreeVideoCallFragment()
                } else {
                    fragment = findFragmentByTag
                }
                this.currentFragment = fragment
                replaceFragment(fragment, simpleName!!)
            }

            1 -> {
                val simpleName: String? = FakeVideoCallIngFragment::class.simpleName
                val findFragmentByTag: Fragment? = getSupportFragmentManager().findFragmentByTag(simpleName)
                this.currentFragment = findFragmentByTag
                if (findFragmentByTag == null) {
                    fragment = createCallIngFragment()
                } else {
                    fragment = findFragmentByTag
                }
                this.currentFragment = fragment
                replaceFragment(fragment, simpleName!!)
            }

            2 -> {
                // Only the end stage attaches the activity to CallSessionManager.
                CallSessionManager.instance().attach(this)
                val simpleName: String? = FakeVideoEndFragment::class.simpleName
                val findFragmentByTag: Fragment? = getSupportFragmentManager().findFragmentByTag(simpleName)
                this.currentFragment = findFragmentByTag
                if (findFragmentByTag == null) {
                    fragment = createCallEndFragment()
                } else {
                    fragment = findFragmentByTag
                }
                this.currentFragment = fragment
                replaceFragment(fragment, simpleName!!)
            }
        }
    }

    override fun createPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    fun createFreeVideoCallFragment(): FreeVideoCallFragment {
        val bundle: Bundle = Bundle()
        bundle.putSerializable("callDialBean", this.callDialBean)
        val freeVideoCallFragment: FreeVideoCallFragment = FreeVideoCallFragment()
        freeVideoCallFragment.setArguments(bundle)
        return freeVideoCallFragment
    }

    fun createCallIngFragment(): FakeVideoCallIngFragment {
        val bundle: Bundle = Bundle()
        bundle.putSerializable("callDialBean", this.callDialBean)
        val freeVideoCallIngFragment: FakeVideoCallIngFragment = FakeVideoCallIngFragment()
        freeVideoCallIngFragment.setArguments(bundle)
        return freeVideoCallIngFragment
    }

    /**
     * Reads call when the fragment is created, so an end fragment that is reused by tag keeps the
     * call value it was first built with.
     */
    fun createCallEndFragment(): FakeVideoEndFragment {
        val bundle: Bundle = Bundle()
        bundle.putSerializable("callDialBean", this.callDialBean)
        bundle.putSerializable("callBean", this.call)
        val fakeVideoEndFragment: FakeVideoEndFragment = FakeVideoEndFragment()
        fakeVideoEndFragment.setArguments(bundle)
        return fakeVideoEndFragment
    }

    /**
     * replace removes the fragment currently in the container and adds the new one under the given
     * tag, which lets findFragmentByTag find it on a later call. commit schedules the change
     * rather than running it immediately.
     */
    override fun replaceFragment(fragment: Fragment, str: String) {
        val beginTransaction: FragmentTransaction = getSupportFragmentManager().beginTransaction()
        beginTransaction.replace(R.id.lo, fragment, str)
        beginTransaction.commit()
    }

    // 屏蔽返回键
    override fun onBackPressed() {
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // FLAG_SECURE，禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag raised in initData, whether the call ended normally or the launch was
        // rejected.
        MyApplication.getInstance().inVideoCall = false
    }

    /**
     * Dispatches on the event name and ignores a null or unknown name. For the two "ws/" events,
     * the data is a JSON string that is parsed into a bean.
     */
    override fun receiverEvent(event: Event<*>) {
        val name: String? = event.getName()
        if (name != null) {
            when (name) {
                "ws/call/gift" -> {
                    val giftJson = event.getData() as String
                    val gift = JsonUtils.fromJson(giftJson, CallGiftBean::class.java)
                    val fragment = this.currentFragment
                    // Gifts are dropped unless the in-call stage is showing.
                    if (fragment is FakeVideoCallIngFragment) {
                        fragment.enqueueGift(gift)
                    }
                }

                "ws/freeCall/hangUp" -> {
                    val hangUpJson = event.getData() as String
                    val hangUpBean = JsonUtils.fromJson(hangUpJson, CallHangUpBean::class.java)
                    // Any null along this chain makes id null. The id is compared with the call id
                    // in the dial bean, so hang-ups for other calls are ignored.
                    val id: Long? = hangUpBean?.getData()?.getCall()?.getId()
                    val callDialBean: CallDialBean? = this.callDialBean
                    val call: CallBean? = callDialBean?.getData()?.getCall()
                    if (id == call?.getId()) {
                        this.call = hangUpBean.getData()?.getCall()
                        // On the ringing stage the screen closes, and on the in-call stage the end
                        // stage is shown with the received call. On the end stage nothing more
                        // happens.
                        if (this.currentFragment is FreeVideoCallFragment) {
                            finish()
                        } else if (this.currentFragment is FakeVideoCallIngFragment) {
                            showFragment(2)
                        }
                    }
                }

                "free_video_call" -> {
                    // "start" posts the call id to FREE_CALL_START, and only a successful response
                    // moves the screen to the in-call stage.
                    if (event.getData() == "start") {
                        HttpRequest.builder().url(ApiUrls.FREE_CALL_START)
                            .param("callId", this.callDialBean?.getData()?.getCall()?.getId())
                            .listener {
                                this.showFragment(1)
                            }.failureListener { code, msg ->
                                if (BaseBean.isNoGold(code)) {
                                    // For a no-gold failure code, opens the recharge dialog with
                                    // the other party's id. If the dial bean's toUser is the
                                    // logged-in user, the other party is fromUser; otherwise it is
                                    // toUser. Example: fromUser 5 calls toUser 9 while user 9 is
                                    // logged in, so toUserId is 5.
                                    val data: CallDialBean.DataBean? = this.callDialBean?.getData()
                                    val toUser: UserBean? = data?.getToUser()
                                    val toUserId: Long? =
                                        if (toUser != null && toUser.getId() == MyApplication.getUserInfo().getId()) {
                                            data?.getFromUser()?.getId()
                                        } else {
                                            toUser?.getId()
                                        }
                                    RechargeV2Dialog.show(
                                        this.getSupportFragmentManager(),
                                        "from=freeVideoCall&toUserId=" + toUserId + "&position=pick_up"
                                    )
                                } else {
                                    // Shows the msg field when the failure body parses as a
                                    // BaseBean with a message, and the raw text otherwise.
                                    // Dismissing the dialog closes the activity.
                                    val messageDialog: MessageDialog = MessageDialog(
                                        this.getContext(),
                                        -1,
                                        JsonUtils.fromJson(msg, BaseBean::class.java)?.msg ?: msg
                                    )
                                    messageDialog.setOnDismissListener { this.finish() }
                                    messageDialog.show()
                                }
                            }.build().post()
                    } else if (event.getData() == "end") {
                        // "end" posts the call id to FREE_CALL_HANG_UP and acts only in the
                        // success listener, so a failed request leaves the stage unchanged.
                        HttpRequest.builder().url(ApiUrls.FREE_CALL_HANG_UP)
                            .param("callId", this.callDialBean?.getData()?.getCall()?.getId())
                            .listener { s ->
                                if (this.currentFragment is FreeVideoCallFragment) {
                                    this.finish()
                                } else if (this.currentFragment is FakeVideoCallIngFragment) {
                                    this.call =
                                        JsonUtils.fromJson(s, FakeCallHangUpBean::class.java).data?.call
                                    this.showFragment(2)
                                }
                            }.build().post()
                    }
                }
            }
        }
    }

    companion object {
        fun start(context: Context, callDialBean: CallDialBean) {
            // Finishes an already open instance of this screen before launching a fresh one that
            // carries the new bean.
            ActivityUtils.finishActivity(FakeVideoActivity::class.java)
            val intent: Intent = Intent(context, FakeVideoActivity::class.java)
            intent.putExtra("CallDialBean", callDialBean)
            // NEW_TASK lets the screen be started from a context that is not an Activity, such as
            // the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
