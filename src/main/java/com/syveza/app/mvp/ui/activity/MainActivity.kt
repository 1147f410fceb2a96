/*
 * Runs the app's four-tab home screen and reacts to app-wide events while it is alive. Bottom
 * navigation buttons drive a ViewPager2 with swiping turned off through switchTab. Observers on
 * the two view models and on LiveDataBus channels chain the recharge check-in, the daily reward
 * and the delayed buy-VIP prompt, using Runnables posted on the root view. receiverEvent routes
 * socket-named events to call screens, rating dialogs or a FIFO queue of gift banners paced by a 3
 * s timer. Incoming IM messages become 5 s banners on whatever activity is on top. IM observers,
 * the forever gold observer and pending Runnables are registered after creation and released in
 * onDestroy.
 */
package com.syveza.app.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import app.cylatix.candy.R
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.dialog.BonusGoldDialog
import app.cylatix.syveza.dialog.DailyRewardDialog
import app.cylatix.syveza.dialog.SignInDialog
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.fm.message.MessageFm
import app.cylatix.syveza.mvvm.vm.MainVM
import app.cylatix.syveza.mvvm.vm.RechargeSignInVM
import app.cylatix.syveza.ui.SignInUI

import cn.jzvd.Jzvd

import com.alibaba.fastjson.JSONObject
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.base.common.view.CircleImageView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.syveza.app.im.custom.GiftAttachment
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.CallDetailsBean
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.bean.CallPickUpBean
import com.syveza.app.mvp.bean.FloatingScreenGiftBean
import com.syveza.app.mvp.bean.NimUserInfoExtend
import com.syveza.app.mvp.bean.UpdateBean
import com.syveza.app.mvp.bean.UserConfigBean
import com.syveza.app.mvp.model.GooglePayModel
import com.syveza.app.mvp.model.UserConfigModel
import com.syveza.app.mvp.presenter.MainPresenter
import com.syveza.app.mvp.ui.fragment.CommRecommendFragment
import com.syveza.app.mvp.ui.fragment.FateFragment
import com.syveza.app.mvp.ui.fragment.MyFragment
import com.syveza.app.mvp.view.HeadCivImageView
import com.syveza.app.mvp.view.dialog.RatingDialog
import com.syveza.app.mvp.view.dialog.VipSignDialog
import com.syveza.app.mvp.view.dialog.VipTimeDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.UserService

import io.reactivex.disposables.Disposable

import adapter.MessagePagerAdapter
import config.AppPrefs
import contract.MainView
import core.ActivityStack
import image.AvatarLoader
import image.ImageLoader
import stats.AppStateTracker
import core.RxUtils
import databinding.ActivityMainBinding
import databinding.FloatingScreenGiftBinding
import tools.CallState
import core.AccountManager
import com.blankj.utilcode.util.VibrateUtils
import update.UpdateDialog
import utils.FloatingViewHelper
import utils.JsonUtils
import utils.SimpleObserver
import utils.StringFormatter
import utils.ToastHelper
import utils.ContextUtils

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Implements MainView so MainPresenter can call back into showVipTimeDialog,
 * onSignDialogRequested, onCallStatusResult and onUserConfigResult.
 */
class MainActivity : BaseActivity<MainPresenter>(), MainView {
    /**
     * Activity-scoped view model that feeds the message-tab badge count and refreshes system
     * unread counts and the conversation list.
     */
    private val mainVm: MainVM by viewModels()
    private val rechargeSignInVm: RechargeSignInVM by viewModels()
    /**
     * Assigned in createLayoutView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: ActivityMainBinding
    /**
     * Gift banner views waiting their turn, in arrival order; enqueueFloatingView appends and
     * showNextFloatingScreen takes from index 0.
     */
    private val floatingScreenList: MutableList<View> = ArrayList()
    /**
     * Created the first time addFloatingView finds no "gift_window"; stays null if the overlay
     * branch never runs, and the ?. calls then do nothing.
     */
    private var giftContainer: LinearLayout? = null
    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private var backPressTime = 0L
    /**
     * Non-null and not disposed while a gift banner's 3 s timer is running; enqueueFloatingView
     * reads this to decide between queueing and showing.
     */
    private var floatingDisposable: Disposable? = null
    private lateinit var immersionBar: ImmersionBar
    /**
     * Posted 120 s after "start_buy_vip_timer" and removed in onDestroy. The "show_buy_vip_dialog"
     * observer checks isVip again when the dialog is due.
     */
    private val buyVipTask = Runnable {
        LiveDataBus.with("show_buy_vip_dialog").postValue(true)
    }
    /**
     * Written in onIncomingMessages only when the message tab is not the current page, holding the
     * sender whose avatar replaced the message-tab icon.
     */
    var incomingFromAccount: String? = null

    /**
     * Posted 180 s after the user config arrives (onUserConfigResult). It does nothing once
     * "recharge_check_in" is true, which the sign-in result observer sets.
     */
    private val rechargeSignInTask = Runnable {
        // Read when the task runs rather than when it is posted, so a check-in completed during
        // the 180 s wait still stops the dialog.
        val present = SPUtils.getInstance(AppPrefs.getPrefsName()).getBoolean("recharge_check_in", false)
        if (present){
            return@Runnable
        }
        LiveDataBus.with("show_recharge_sign_in_dialog").postValue(true)
    }

    /**
     * Registered with observeForever in initObservers, so it fires even while this activity is stopped;
     * onDestroy removes it. It cancels any pending rechargeSignInTask so this dialog and the
     * sign-in dialog never both appear. If the payload cannot be parsed or lacks data.gold, the
     * dialog shows 1000 instead.
     */
    private val goldObserver = Observer<Any>{ data ->
        mViewBinding.root.removeCallbacks(rechargeSignInTask)
        // Uses the top activity rather than this one, because this observer also fires while
        // another screen covers this activity.
        val current = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        // The dialog needs a supportFragmentManager, so nothing shows unless getTopActivity() returns a
        // FragmentActivity.
        if (current is FragmentActivity){
            try {
                // Expects a payload such as {"data":{"gold":500}}, which shows 500; a missing
                // "data" or "gold" key throws JSONException and lands in the catch.
                val jsonObject = org.json.JSONObject(data.toString())
                val dataJson = jsonObject.getJSONObject("data")
                val gold = dataJson.getInt("gold")
                BonusGoldDialog().setGold(gold).show(current.supportFragmentManager)
            }catch (e:Exception){
                BonusGoldDialog().setGold(1000).show(current.supportFragmentManager)
            }
        }
    }

    override fun initImmersionBar() {
        immersionBar = ImmersionBar.with(activity)
        // fitsSystemWindows(false) lets content draw under the system bars, dark fonts and icons
        // suit light bars, and keyboardEnable makes room for the soft keyboard.
        immersionBar.fitsSystemWindows(false).navigationBarColor(R.color.wx).statusBarDarkFont(true)
            .navigationBarDarkIcon(true).keyboardEnable(true).init()
    }

    override fun initListeners() {
        // Each button maps to a fixed page index: home 0, dynamic 1, message 2, my 3.
        mViewBinding.navHome.setOnClickListener { onNavHomeClick(it) }
        mViewBinding.navDynamic.setOnClickListener { onNavDynamicClick(it) }
        mViewBinding.navMessage.setOnClickListener { onNavMessageClick(it) }
        mViewBinding.navMy.setOnClickListener { onNavMyClick(it) }
    }

    override fun initViewPager(bundle: Bundle?) {
        MyApplication.getInstance().init()

        ActivityStack.init()

        GooglePayModel.getInstance().clearListener()

        // The list order fixes the indices 0 to 3 used by switchTab, updateNavIcon, the nav click
        // handlers and the currentItem != 2 check in onIncomingMessages.
        val adapter = MessagePagerAdapter(
            this,
            listOf(
                FateFragment(),
                CommRecommendFragment(),
                MessageFm(),
                MyFragment()
            )
        )
        mViewBinding.viewPage.adapter = adapter
        // Without swiping, only switchTab changes the page, so the icons always match the visible
        // page.
        mViewBinding.viewPage.isUserInputEnabled = false
        // Keeps all four pages alive, so switching tabs does not rebuild their fragments.
        mViewBinding.viewPage.offscreenPageLimit = adapter.itemCount
        // An oldIndex of -1 matches no branch in updateNavIcon, so on first show only tab 0 gets
        // its selected icon.
        switchTab(0, -1)

        // POST_NOTIFICATIONS is a runtime permission only from API 33, and the request is skipped
        // when notifications are already enabled; the launcher's callback is empty, so a denial
        // has no effect here.
        if (!com.blankj.utilcode.util.NotificationUtils.areNotificationsEnabled() && Build.VERSION.SDK_INT >= 33) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Paired with the unregister call at the end of onDestroy.
        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(utilsCallback)
        // Turns off the IM SDK's own notifications; onIncomingMessages shows in-app banners
        // instead.
        NIMClient.toggleNotification(false)

        initObservers()
    }

    /**
     * Every observer here except the gold one is bound to this activity's lifecycle and stops at
     * destroy; the gold one uses observeForever and is removed by hand in onDestroy.
     */
    fun initObservers(){
        // Badge rules: 5 shows "5", 150 shows "99+", and 0 or less hides the badge.
        mainVm.unreadCount().observe(this) { entity ->
            if (entity > 0) {
                if (entity > 99) {
                    mViewBinding.tvMessageTips.text = "99+"
                } else {
                    mViewBinding.tvMessageTips.text = entity.toString()
                }
                mViewBinding.tvMessageTips.isVisible = true
            } else {
                mViewBinding.tvMessageTips.isVisible = false
            }
        }
        // Only true values trigger a refresh; false is ignored.
        LiveDataBus.with("update_system_unread", Boolean::class.java)
            .observe(this) {
                if (it) {
                    mainVm.refreshSystemUnread()
                }
            }
        LiveDataBus.with("refresh_conversation").observe(this) {
            mainVm.refreshConversations()
        }
        LiveDataBus.with("ws/vip/bonus/gold").observeForever(goldObserver)
        // If canCheckIn and todayCanCheckIn are both true, it checks in at once; if canCheckIn is
        // true but today's check-in is not allowed, nothing happens; if canCheckIn is false,
        // SignInDialog opens.
        rechargeSignInVm.config.observe(this) { entity ->
            if (entity.canCheckIn) {
                if (entity.todayCanCheckIn) {
                    rechargeSignInVm.checkIn()
                }
            } else {
                val dialog = SignInDialog()
                dialog.show(supportFragmentManager)
            }
        }
        // A server push checks in directly, skipping the config checks above.
        LiveDataBus.with("ws/checkIn/payUser/start").observe(this) {
            rechargeSignInVm.checkIn()
        }
        // The stored flag makes onUserConfigResult and rechargeSignInTask skip later prompts; the
        // reward dialog then starts the buy-VIP chain.
        rechargeSignInVm.signInResult.observe(this) { signInEntity ->
            SPUtils.getInstance(AppPrefs.getPrefsName())
                .put("recharge_check_in", true)
            DailyRewardDialog().setSignInEntity(signInEntity).show(supportFragmentManager)
            LiveDataBus.with("start_buy_vip_timer").postValue(true)
        }
        // A true value from a non-VIP user schedules buyVipTask for 120 000 ms later; VIP status
        // is checked again when the dialog is due.
        LiveDataBus.with("start_buy_vip_timer", Boolean::class.java).observe(this) {
            if(it && !MyApplication.getUserInfo().isVip){
                mViewBinding.root.postDelayed(buyVipTask , (120 * 1000).toLong())
            }
        }

        LiveDataBus.with("show_buy_vip_dialog", Boolean::class.java).observe(this) {
            if (!MyApplication.getUserInfo().isVip) {
                VipDialog().show(supportFragmentManager)
            }
        }

        // Shows with no further check; the only guard is in rechargeSignInTask, which posts this
        // channel.
        LiveDataBus.with("show_recharge_sign_in_dialog").observe(this) {
            val dialog = SignInDialog()
            dialog.show(supportFragmentManager)
        }
    }

    /**
     * true adds and false removes the same two observer fields, which is why they are fields;
     * initData passes true and onDestroy passes false.
     */
    fun observeMessages(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(incomingMessageObserver, register)
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, register)
    }

    /**
     * The view must still be attached, since a null parent makes the ViewGroup cast throw.
     */
    private fun dismissFloatingView(view: View) {
        view.visibility = View.GONE
        val viewParent = view.parent as ViewGroup
        viewParent.removeView(view)
    }
    /**
     * Sets the unselected icon for a tab; any index outside 0 to 3, such as -1, changes nothing.
     */
    fun updateNavIcon(index: Int) {
        when (index) {
            0 -> mViewBinding.ivNavHome.setImageResource(R.mipmap.er)
            1 -> mViewBinding.ivNavDynamic.setImageResource(R.mipmap.ep)
            2 -> mViewBinding.ivNavMessage.setImageResource(R.mipmap.et)
            3 -> mViewBinding.ivNavMy.setImageResource(R.mipmap.ev)
        }
    }

    /**
     * The dialog's callback opens SignInUI.
     */
    private fun showSignDialog() {
        VipSignDialog.show(supportFragmentManager) {
            startActivity(Intent(this, SignInUI::class.java))
        }
    }
    fun onFloatingViewClick(view: View) {
        dismissFloatingView(view)
    }

    /**
     * Property initializers run at construction, so this exists before initViewPager registers it.
     */
    private val utilsCallback = UtilsCallback()
    // 权限请求
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {

    }

    override fun onResume() {
        super.onResume()
        // Reloads the badge count each time the screen comes back, for example after leaving a
        // chat.
        mainVm.loadUnreadCount()

    }

    /**
     * For example, switchTab(2, 0) gives tab 0 its unselected icon, gives tab 2 its selected icon
     * and jumps to page 2 with no scroll animation.
     */
    fun switchTab(index: Int, oldIndex: Int) {
        updateNavIcon(oldIndex)
        when (index) {
            0 -> mViewBinding.ivNavHome.setImageResource(R.mipmap.es)
            1 -> mViewBinding.ivNavDynamic.setImageResource(R.mipmap.eq)
            2 -> mViewBinding.ivNavMessage.setImageResource(R.mipmap.eu)
            3 -> mViewBinding.ivNavMy.setImageResource(R.mipmap.ew)
        }
        mViewBinding.viewPage.setCurrentItem(index, false)
    }

    override fun showVipTimeDialog(fateType: String) {
        // The second callback is empty, so only the first path leads to the sign dialog.
        VipTimeDialog.show(supportFragmentManager, fateType, { showSignDialog() }, {})
    }

    override fun onSignDialogRequested() {
        showSignDialog()
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    /**
     * Dispatches on event.name; the type of event.data depends on the event and is checked or cast
     * in each branch.
     */
    override fun receiverEvent(event: Event<*>) {
        when (event.name) {
            "ws/call/dial" -> {
                // A String payload dials now; a JSONObject is stored in pendingCall and dialled
                // later by handlePendingCall, from initData or the "ws/call/dial/background"
                // event.
                if(event.data is String) {
                    val json = event.data as String
                    val dialBean = JsonUtils.fromJson(json, CallDialBean::class.java)
                    startVideoCall(dialBean)
                }else if (event.data is JSONObject){
                    pendingCall = event.data as JSONObject
                }
            }

            "ws/call/dial/background" ->{
                handlePendingCall()
            }

            "ws/freeCall/dial" -> {
                // A free call is dropped while a call is active, while the app is in the
                // background, or while WebActivity is on top.
                if (CallState.isCalling||AppStateTracker.isInBackground||ActivityStack.getTopActivity() is WebActivity){
                    return;
                }
                // Pauses a playing video before the call screen opens.
                val player = Jzvd.CURRENT_JZVD
                if (player != null&&player.state == Jzvd.STATE_PLAYING) {
                    Jzvd.goOnPlayOnPause()
                }
                // This branch requires a String payload; any other type makes the cast throw.
                val json = event.data as String
                val callDialBean = JsonUtils.fromJson(json, CallDialBean::class.java)
                FakeVideoActivity.start(this, callDialBean)

            }

            "ws/call/pickUp" -> {
                val json = event.data as String
                val callPickUpBean = JsonUtils.fromJson(json, CallPickUpBean::class.java)

                // Only pickups with fromMatch == 1 open MatchActivity; all others are ignored
                // here.
                if (callPickUpBean.data?.call?.fromMatch == 1){
                    MatchActivity.start(activity, callPickUpBean)
                }
            }

            "ws/broadcast/gift/send" -> {
                // Builds one gift banner from the payload; null fields in the chain reach the
                // views as null.
                val json = event.data as String
                val bean = JsonUtils.fromJson(json, FloatingScreenGiftBean::class.java)
                val floatingScreenView = FloatingScreenGiftBinding.inflate(layoutInflater)
                AvatarLoader.load(ContextUtils.getContext(), floatingScreenView.civFromUser, bean.data?.fromUser?.avatar)
                floatingScreenView.tvFromUser.text = bean.data?.fromUser?.nickname
                floatingScreenView.tvToUser.text = StringFormatter.format(
                    ContextUtils.getString(context, R.string.a7a), bean.data?.toUser?.nickname
                )
                AvatarLoader.load(ContextUtils.getContext(), floatingScreenView.civToUser, bean.data?.toUser?.avatar
                )
                AvatarLoader.load(ContextUtils.getContext(), floatingScreenView.ivGift, bean.data?.gift?.icon)
                floatingScreenView.tvGiftCount.text = StringFormatter.format("×%s", bean.data?.number)

                // Banners go through the queue rather than straight to the screen, so only one
                // shows at a time.
                enqueueFloatingView(floatingScreenView.root)
            }
            "rating_count" -> {
                // Both rating events lead to requestReview; the clicked view is not used.
                RatingDialog(this).setOnRateClickListener {
                    onRatingConfirmClick(it)
                }
                    .show()
            }
            "ws/rating/show" -> {
                RatingDialog(this).setOnRateClickListener {
                    onRatingShowClick(it)
                }
                    .show()
            }
        }
    }

    private fun onRatingShowClick(view: View) {
        requestReview()
    }

    private fun onRatingConfirmClick(view: View) {
        requestReview()
    }

    /**
     * Everything else in this class reads mViewBinding, so this must run before any of it.
     */
    public override fun createLayoutView(): View? {
        mViewBinding = ActivityMainBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    /**
     * If a banner is still on screen, removes the oldest child with the exit animation and cancels
     * its timer. With the overlay permission, it builds the "gift_window" overlay once, shows it
     * if hidden and adds the new view with the enter animation. Without the permission, it hands
     * the view to FloatingViewHelper. In every case it then starts a new 3 s timer.
     */
    fun addFloatingView(view: View) {
        // The elvis operator binds tighter than >, so a null container counts as 0 children.
        if (giftContainer?.childCount ?: 0 > 0) {

            val child = giftContainer?.getChildAt(0)
            child?.animation =
                AnimationUtils.loadAnimation(activity, R.anim.p)
            giftContainer?.removeView(child)
        }
        // Only the newest banner's timer may stay live, because its completion decides what comes
        // next.
        disposeFloatingTimer()
        if (u7.PermissionHelper.isGranted(context, "android.permission.SYSTEM_ALERT_WINDOW")) {
            if (u8.FloatWindow.get("gift_window") == null) {
                // The overlay window is full screen width and 50 dp tall, placed 50 dp below the
                // status bar.
                giftContainer = LinearLayout(context)
                // The height is 50 dp.
                giftContainer!!.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ContextUtils.dp2px(context, 50f))
                )
                u8.FloatWindow.with(applicationContext).setDesktopShow(true)
                    .setView(giftContainer!!).setFilter(false, VideoCallActivity::class.java)
                    .setMoveType(1).setWidth(ContextUtils.getScreenWidth(context))
                    .setY(ContextUtils.getStatusBarHeight(context) + ContextUtils.dp2px(context, 50f))
                    .setHeight(ContextUtils.dp2px(context, 50f))
                    .setTag("gift_window").build()
            }
            // The window built above may be hidden, so it is shown before the view is added.
            if (!u8.FloatWindow.get("gift_window").isShowing()) {
                u8.FloatWindow.get("gift_window").show()
            }
            view.animation = AnimationUtils.loadAnimation(
                activity,
                R.anim.o
            )
            giftContainer?.addView(view)
        } else {
            FloatingViewHelper.show(context, view)
        }
        // Each added view gets its own new 3 s timer.
        scheduleFloatingPopup()
    }

    /**
     * Setting the field to null as well as disposing lets enqueueFloatingView treat the banner
     * slot as idle.
     */
    private fun disposeFloatingTimer() {
        if (floatingDisposable != null) {
            floatingDisposable!!.dispose()
            floatingDisposable = null
        }
    }

    /**
     * Each popup stays for 3 s. If the permission is missing or the container is empty, the next
     * queued view is shown. Otherwise the last child leaves with an exit animation and
     * FloatingScreenExitListener takes over.
     */
    private fun scheduleFloatingPopup() {
        io.reactivex.Observable.timer(3, TimeUnit.SECONDS)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : SimpleObserver<Long>() {
                override fun onComplete() {
                    // && binds tighter than ||: it moves on when the permission is missing, or
                    // when a non-null container is empty.
                    if (!u7.PermissionHelper.isGranted(
                            context,
                            "android.permission.SYSTEM_ALERT_WINDOW"
                        ) || giftContainer != null && giftContainer!!.childCount == 0
                    ) {
                        showNextFloatingScreen()
                        return
                    }
                    // Removes the newest child; with a null container the ?. chain gives null and
                    // nothing is removed.
                    val view =
                        giftContainer?.getChildAt((giftContainer?.childCount
                            ?: 1) - 1)
                    view?.animation =
                        AnimationUtils.loadAnimation(activity, R.anim.p)
                    giftContainer?.removeView(view)
                    view?.animation?.setAnimationListener(
                        FloatingScreenExitListener(this@MainActivity)
                    )
                }

                // Keeps the subscription so disposeFloatingTimer can cancel it and
                // enqueueFloatingView can see it is running.
                override fun onSubscribe(d: Disposable) {
                    floatingDisposable = d
                }
            })
    }

    /**
     * An empty queue ends the sequence by destroying the overlay window; otherwise the head is
     * shown and then removed from the list.
     */
    fun showNextFloatingScreen() {
        if (floatingScreenList.size == 0) {
            u8.FloatWindow.destroy("gift_window")
        } else {
            val view = floatingScreenList[0]
            showFloatingView(view)
            floatingScreenList.remove(view)
        }
    }
    fun showFloatingView(view: View) {
        addFloatingView(view)
    }
    /**
     * Decision order: a non-empty queue always appends, which keeps FIFO order; an empty queue
     * appends while a timer runs or a call is on; otherwise the view shows at once.
     */
    fun enqueueFloatingView(view: View) {
        // 先判断floatingScreenList中有没有数据
        if (floatingScreenList.size == 0) {
            // 如果floatingScreenList中没数据，判断当前有没有展示(当前timer任务是否为null)
            if (floatingDisposable != null && !floatingDisposable!!.isDisposed) {
                floatingScreenList.add(view)
            } else {
                // queue it while on the call page
                if (ActivityStack.hasActivity(VideoCallActivity::class.java) || CallState.isCalling) {
                    // Views queued here appear only when showNextFloatingScreen runs.
                    floatingScreenList.add(view)
                } else {
                    showFloatingView(view)
                }
            }
        } else {
            floatingScreenList.add(view)
        }
    }

    /**
     * Registers the IM observers that onDestroy removes, and dials any call stored in pendingCall
     * before this activity existed.
     */
    override fun initData(bundle: Bundle?) {
        observeMessages(true)

        handlePendingCall()

        mPresenter.loadHomeData()
        mPresenter.checkVipTime()
        mPresenter.checkVipSign()

        
        // observeSticky also delivers a value posted before this registration. The dialog shows
        // only for an optional update that was not shown today. SPUtils.getLong defaults to -1,
        // which is never today, so the first check always passes.
        LiveDataBus.with("update_app", UpdateBean.DataBean::class.java)
            .observeSticky(this) {
                val lastShowTime = SPUtils.getInstance(AppPrefs.getPrefsName())
                    .getLong("today_show_app_update")
                if (!it.latest && !it.forceUpdate && !TimeUtils.isToday(lastShowTime)) {
                    SPUtils.getInstance(AppPrefs.getPrefsName())
                        .put("today_show_app_update", System.currentTimeMillis())
                    UpdateDialog.show(supportFragmentManager, it)
                }
            }
    }

    /**
     * Tapping the tab that is already current does nothing; the same holds for the three handlers
     * below.
     */
    fun onNavHomeClick(view: View) {
        val currentItem = mViewBinding.viewPage.currentItem
        if (currentItem != 0) {
            switchTab(0, currentItem)
        }
    }

    fun onNavDynamicClick(view: View) {
        val currentItem = mViewBinding.viewPage.currentItem
        if (currentItem != 1) {
            switchTab(1, currentItem)
        }
    }

    fun onNavMessageClick(view: View) {
        val currentItem = mViewBinding.viewPage.currentItem
        if (currentItem != 2) {
            switchTab(2, currentItem)
        }
    }

    fun onNavMyClick(view: View) {
        val currentItem = mViewBinding.viewPage.currentItem
        if (currentItem != 3) {
            switchTab(3, currentItem)
        }
    }

    /**
     * Uses the Play In-App Review flow; if requesting the review info fails, nothing is launched,
     * and the launch result is not acted on.
     */
    private fun requestReview() {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { result ->
                    result.isSuccessful
                }
            }
        }
    }

    // 消息通知
    private val incomingMessageObserver = com.netease.nimlib.sdk.Observer<List<IMMessage>> { messages ->
        onIncomingMessages(messages)
    }

    // 登录状态通知
    private val onlineStatusObserver = com.netease.nimlib.sdk.Observer<StatusCode> { status ->
        if (status.wontAutoLogin()) {
            // Runs when the SDK reports a state it will not recover from by logging in again: it
            // logs out, opens phone login and finishes every other activity.
            ToastHelper.show(context, R.string.a4v)
            AccountManager().logout()
            startActivity(Intent(this, LoginForPhoneActivity::class.java))
            com.blankj.utilcode.util.ActivityUtils.finishOtherActivities(LoginForPhoneActivity::class.java)
        }
    }

    /**
     * Removes both delayed tasks so neither opens a dialog after destroy, removes the forever gold
     * observer, and unregisters the IM observers before the base class tears down.
     */
    override fun onDestroy() {
        permissionLauncher.unregister()
        mViewBinding.root.removeCallbacks(rechargeSignInTask)
        mViewBinding.root.removeCallbacks(buyVipTask)
        LiveDataBus.with("ws/vip/bonus/gold").removeObserver(goldObserver)
        observeMessages(false)
        super.onDestroy()
        com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(utilsCallback)
    }

    /**
     * A second press within 2000 ms sends the app to the home screen without finishing it. For
     * example, a press at 10 000 ms shows the toast; a press at 11 500 ms is 1 500 ms later and
     * goes home.
     */
    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - backPressTime > 2000) {
            ToastHelper.show(context, R.string.a7k)
            backPressTime = currentTimeMillis
        } else {
            try {
                val home = Intent(Intent.ACTION_MAIN)
                home.addCategory(Intent.CATEGORY_HOME)
                startActivity(home)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * For each message from someone else, it skips the open chat's contact and skips everything
     * when notifications are off. Otherwise it vibrates for 100 ms, may swap the message-tab icon
     * for the sender's avatar, and adds a top banner to the top activity.
     */
    fun onIncomingMessages(messages: List<IMMessage>) {
        val topActivity: Activity = ActivityStack.getTopActivity() ?: return
        if (topActivity.isDestroyed) {
            return
        }
        for (message in messages) {
            // 不是自己本身发送的消息
            if (message.fromAccount == MyApplication.getUserInfo().imUsername){
                continue
            }
            // 是否再IM会话界面
            if (topActivity is IMActivity && (message.fromAccount == topActivity.contactAccount())){
                continue
            }
            val messageNotifyEnabled = MyApplication.getInstance().messageNotifyEnabled
            if (!messageNotifyEnabled){
                continue
            }
            VibrateUtils.vibrate(100L)
            // The avatar swap happens only when the message tab is not the current page; with no
            // cached user info, FetchUserInfoCallback is left to handle it.
            if (mViewBinding.viewPage.currentItem != 2) {
                incomingFromAccount = message.fromAccount
                // 获取用户信息，已经获取过，直接显示
                val userInfo = NIMClient.getService(UserService::class.java)
                    .getUserInfo(message.fromAccount)
                if (userInfo != null){
                    ImageLoader.loadAvatar(context, userInfo.avatar, mViewBinding.ivNavMessage)
                }else{
                    // 没有获取过，自己主动更新
                    NIMClient.getService(UserService::class.java)
                        .fetchUserInfo(listOf(message.fromAccount))
                        .setCallback(FetchUserInfoCallback(this))
                }
            }
            // Inflated with a null parent, so its size comes from the FrameLayout params passed to
            // addContentView.
            val content = LayoutInflater.from(topActivity)
                .inflate(R.layout.uo, null)
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            // Sets 14 dp margins on both sides, with the top margin set to the status bar height
            // when that bar is visible.
            val marginHorizontal = SizeUtils.dp2px(14f)
            // 设置为顶部居中
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            layoutParams.leftMargin = marginHorizontal
            layoutParams.rightMargin = marginHorizontal
            // 顶部间距为状态栏高度
            layoutParams.topMargin = if (com.blankj.utilcode.util.BarUtils.isStatusBarVisible(topActivity)) com.blankj.utilcode.util.BarUtils.getStatusBarHeight() else 0
            val tvTitle = content.findViewById<TextView>(R.id.a7i)
            tvTitle.text = message.fromNick
            val tvMessage = content.findViewById<TextView>(R.id.a7h)
            val headImage = content.findViewById<HeadCivImageView>(R.id.q1)
            val flagImage = content.findViewById<CircleImageView>(R.id.gm)
            headImage.setAccount(message.fromAccount)
            // 根据message账户获取NIM Extension,然后修改头像上的标
            val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(message.fromAccount)
            // Cached user info replaces fromNick with the stored name, and a non-empty extension
            // supplies the region flag.
            if (userInfo != null){
                tvTitle.text = userInfo.name
                if (StringFormatter.isNotEmpty(userInfo.extension)){
                    val jsonExtension = JsonUtils.fromJson(userInfo.extension, NimUserInfoExtend::class.java)
                    flagImage.setImageResource(jsonExtension.getRegionIv(topActivity))
                }
            }
            // A custom message must carry a GiftAttachment, or the cast throws. Type 1 shows the
            // gift label; type 2 skips this banner, although the vibration and icon swap have
            // already happened. Any other custom type keeps the layout's default text.
            when (message.msgType) {
                MsgTypeEnum.image -> tvMessage.text= "[图片]"
                MsgTypeEnum.audio -> tvMessage.text= "[语音]"
                MsgTypeEnum.custom ->{
                    if (message.attachment != null){
                        val custom = message.attachment as GiftAttachment
                        if (custom.type == 1){
                            tvMessage.text = "[礼物]"
                        }else if (custom.type==2){
                            continue
                        }
                    }
                }
                else -> tvMessage.text= message.content
            }
            // Dismisses the banner after 5 s, on the error path too.
            val imDisposable = io.reactivex.Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                    { dismissFloatingView(content) },
                    { dismissFloatingView(content) })
            // The timer joins the top activity's CompositeDisposable when it has one.
            if(topActivity is BaseActivity<*>){
                if (topActivity.compositeDisposable() != null) {
                    topActivity.compositeDisposable()!!.add(imDisposable)
                }
            }
            // The gesture listener gets the banner view and its timer, along with the message and
            // both activities.
            val gestureDetector = GestureDetector(
                this,
                GestureListener(
                    topActivity,
                    message,
                    this,
                    content,
                    imDisposable
                )
            )
            // Returns the detector's result, so handled touches are consumed.
            content.setOnTouchListener { _, event ->
                gestureDetector.onTouchEvent(event)
            }
            topActivity.addContentView(content, layoutParams) // 添加内容视图
        }
    }




    companion object {
        /**
         * A companion field, so a call stored by one instance is still there for handlePendingCall
         * in another.
         */
        var pendingCall: JSONObject? = null
    }

    /**
     * The "body" value must hold the CallDialBean JSON; clearing the field afterwards means each
     * stored call is dialled once.
     */
    private fun handlePendingCall() {
        if (pendingCall!=null){
            val json = pendingCall!!.getString("body")
            val dialBean = JsonUtils.fromJson(json, CallDialBean::class.java)
            mPresenter.dialCall(dialBean)
            pendingCall = null
        }
    }

    /**
     * Finishes any open VideoCallActivity first, so at most one call screen remains; with a null
     * bean, the old screen is still closed but no new one starts.
     */
    fun startVideoCall(dialBean: CallDialBean?) {
        if (ActivityStack.hasActivity(VideoCallActivity::class.java)){
            ActivityStack.finish(
                ActivityStack.getActivity(
                    VideoCallActivity::class.java))
        }
        val player = Jzvd.CURRENT_JZVD
        if (player != null&&player.state == Jzvd.STATE_PLAYING) {
            Jzvd.goOnPlayOnPause()
        }
        if (dialBean != null) {
            VideoCallActivity.start(activity, dialBean)
        }

    }

    /**
     * Only a successful result whose call status is 0 starts the call; success requires a non-null
     * body because of the !! operator.
     */
    override fun onCallStatusResult(success: Boolean, body: String?, dialBean: CallDialBean?) {
        if (success) {
            val bean = JsonUtils.fromJson(body!!, CallDetailsBean::class.java)
            val data = bean?.data
            val call = data?.call
            val status = call?.status

            if (status == 0) {
                startVideoCall(dialBean)
            }
        }
    }

    /**
     * Stores the config in two places and posts the AI flag and the config. An expiry in seconds
     * is turned into ms, so 86 400 becomes 86 400 000, and cleanup runs on a new thread because it
     * uses a blocking query. For pay check-in, a stored prompt flag schedules the dialog in 180 s,
     * an earlier check-in stops the flow, and otherwise loadData feeds the config observer.
     */
    override fun onUserConfigResult(success: Boolean, body: String) {
        if (success) {
            UserConfigModel.userConfig = JsonUtils.fromJson(body, UserConfigBean::class.java)
            MyApplication.getInstance().userConfig = UserConfigModel.userConfig
            LiveDataBus.with("ai_chat_enable").postValue(UserConfigModel.userConfig.data?.canAiChat ?: false)
            LiveDataBus.with("user_config").postValue(UserConfigModel.userConfig)
            if (UserConfigModel.userConfig.data != null && UserConfigModel.userConfig.data!!.imSessionExpiresIn > 0) {
                val expiresInMs = UserConfigModel.userConfig.data!!.imSessionExpiresIn * 1000
                Thread { deleteExpiredConversations(expiresInMs) }.start()
            }
            if (UserConfigModel.userConfig.data == null) return
            if (UserConfigModel.userConfig.data!!.canPayCheckIn){
                if (SPUtils.getInstance(AppPrefs.getPrefsName()).getBoolean("recharge_check_in_prompt", false)){
                    mViewBinding.root.postDelayed(rechargeSignInTask, (180 * 1000).toLong())
                    return
                }
                if (SPUtils.getInstance(AppPrefs.getPrefsName())
                        .getBoolean("recharge_check_in", false)){
                    return
                }
                rechargeSignInVm.loadData()
            }
        }
    }

    /**
     * Deletes each conversation at least expirationMs old, both locally and remotely, then clears
     * its history. For example, with a limit of 86 400 000 and an age of 90 000 000 it is deleted.
     * A single refresh is posted at the end, using postValue because this runs off the main
     * thread.
     */
    private fun deleteExpiredConversations(expirationMs: Long) {
        val now = System.currentTimeMillis()
        val msgService = NIMClient.getService(MsgService::class.java)
        val conversations: List<RecentContact> = msgService.queryRecentContactsBlock()
        var deleted = false
        for (conversation in conversations) {
            if (now - conversation.time >= expirationMs) {
                msgService.deleteRecentContact(
                    conversation.contactId,
                    conversation.sessionType,
                    DeleteTypeEnum.LOCAL_AND_REMOTE,
                    true
                )
                msgService.clearChattingHistory(conversation.contactId, conversation.sessionType)
                deleted = true
            }
        }
        if (deleted) {
            LiveDataBus.with("refresh_conversation").postValue(true)
        }
    }
}
