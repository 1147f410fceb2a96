/*
 * Shows the signed-in user's profile tab. User and wallet JSON strings are parsed into MyUserBean
 * and MyWalletBean and written into the views of FragmentMyBinding, and the VIP card switches
 * between a member layout and a non-member layout. onResume asks MyPresenter for fresh user and
 * wallet data whenever the tab resumes, and a LiveDataBus event asks for the user again after a
 * VIP purchase. Each clickable view is wrapped in a nested throttled listener that drops repeat
 * taps within 1000 ms and forwards the rest to onClick, which picks a screen or dialog by
 * comparing the tapped view against the binding.
 */
package com.syveza.app.mvp.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.cylatix.candy.R
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.ui.BlackListUI
import app.cylatix.syveza.ui.FollowUI
import app.cylatix.syveza.ui.MyDynamicUI
import app.cylatix.syveza.ui.PersonalInfoUI
import app.cylatix.syveza.ui.SettingUI
import app.cylatix.syveza.ui.SignInUI
import app.cylatix.syveza.ui.VipUI
import app.cylatix.syveza.ui.VisitListUI
import app.cylatix.syveza.ui.WalletUI
import base.BaseMvpFragment
import binding.FragmentMyBinding
import com.base.common.util.SpanUtil
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.MyUserBean
import com.syveza.app.mvp.bean.MyWalletBean
import com.syveza.app.mvp.presenter.MyPresenter
import com.syveza.app.mvp.ui.activity.EditInfoActivity
import contract.MyView
import image.ImageLoader
import utils.JsonUtils
import utils.MessageCacheUtil
import utils.StringFormatter

/**
 * 我的fragment
 */
class MyFragment: BaseMvpFragment<MyPresenter>(), MyView, View.OnClickListener  {

    companion object {
        var vipBuySuccess: Boolean = false

    }

    /**
     * Kept so that onDestroyView can dismiss a dialog shown from the VIP card; it is replaced on
     * every non-VIP tap that takes the dialog path.
     */
    private var vipDialog: VipDialog? = null
    /**
     * Last parsed user response. The edit and VIP card taps read it, so they reflect whatever
     * showUserInfo last stored, and they see null before the first response.
     */
    private var userBean: MyUserBean?= null
    /**
     * Set both by showWalletInfo and by the update_wallet event.
     */
    private var walletBean: MyWalletBean?= null
    /**
     * lateinit, so any access before createView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewBinding: FragmentMyBinding

    /**
     * Each listener gets its target view and this fragment. The throttle state lives in that
     * view's tag, and accepted taps land in onClick.
     */
    override fun initKotlinView(mainView: View) {
        mViewBinding.ivEdit.setOnClickListener(ThrottledEditClickListener(mViewBinding.ivEdit, 1000, this))
        mViewBinding.btnIdCopy.setOnClickListener(ThrottledIdCopyClickListener(mViewBinding.btnIdCopy, 1000, this))
        mViewBinding.btnFollowing.setOnClickListener(ThrottledFollowingClickListener(mViewBinding.btnFollowing, 1000, this))
        mViewBinding.btnFollowers.setOnClickListener(ThrottledFollowersClickListener(mViewBinding.btnFollowers, 1000, this))
        mViewBinding.btnVisitor.setOnClickListener(ThrottledVisitorClickListener(mViewBinding.btnVisitor, 1000, this))
        mViewBinding.itemWallet.setOnClickListener(ThrottledWalletClickListener(mViewBinding.itemWallet, 1000, this))
        mViewBinding.itemBackpack.setOnClickListener(ThrottledBackpackClickListener(mViewBinding.itemBackpack, 1000, this))
        mViewBinding.itemBlackList.setOnClickListener(ThrottledBlackListClickListener(mViewBinding.itemBlackList, 1000, this))
        mViewBinding.itemSetting.setOnClickListener(ThrottledSettingClickListener(mViewBinding.itemSetting, 1000, this))
        mViewBinding.ivAvatar.setOnClickListener(ThrottledAvatarClickListener(mViewBinding.ivAvatar, 1000, this))
        mViewBinding.layoutVip.setOnClickListener(ThrottledVipClickListener(mViewBinding.layoutVip, 1000, this))
        mViewBinding.btnMoments.setOnClickListener(ThrottledMomentsClickListener(mViewBinding.btnMoments, 1000, this))

        // The observer is bound to this fragment's lifecycle, so it delivers only while the
        // fragment is active. A true value fetches the user again so the VIP card updates after a
        // purchase; false is ignored.
        LiveDataBus.with("vip_buy_success", Boolean::class.java).also{ bus ->
            bus.observe(this) { success: Boolean ->
                if (success) {
                    mPresenter.requestUserInfo()
                }
            }
        }
    }

    override fun createPresenter() = MyPresenter(this)

    /**
     * Renders the cached user_info string without a network round trip. The cached text must parse
     * as MyUserBean because it goes straight to showUserInfo. An empty cache leaves the views
     * unchanged.
     */
    override fun loadUserInfo() {
        var userInfo = MessageCacheUtil.getString("user_info")
        if (StringFormatter.isNotEmpty(userInfo)) {
            showUserInfo(userInfo)
        }
    }

    /**
     * Only update_wallet is handled, and the unchecked cast throws ClassCastException if its data
     * is not a MyWalletBean. The stored bean is not written to tvMyCoins here, so the coin text
     * changes only on the next showWalletInfo.
     */
    override fun onEventReceived(event: Event<*>) {
        if (event.name == "update_wallet") {
            this.walletBean = event.data as MyWalletBean
        }
    }

    /**
     * Parses the raw JSON into userBean before touching any view. If parsing yields null, nothing
     * is updated; a missing data or user object is passed through the safe calls rather than
     * throwing.
     */
    override fun showUserInfo(response: String) {
        this.userBean = JsonUtils.fromJson(response, MyUserBean::class.java)
        userBean?.let {
            val myUserBean = it.data?.user
            ImageLoader.loadImage(context, myUserBean?.avatar, mViewBinding.ivAvatar, R.mipmap.at)
            mViewBinding.tvNickname.text = myUserBean?.nickname
            mViewBinding.tvAge.text = myUserBean?.age.toString()
            mViewBinding.tvUserId.text = myUserBean?.cuteId.toString()
            myUserBean?.let { user ->
                val regionIcon = user.getRegionIv(context as FragmentActivity)
                ImageLoader.loadImage(requireContext(), regionIcon, mViewBinding.ivRegion)
            }
            mViewBinding.tvFollowingNum.text = myUserBean?.followingsCount
            mViewBinding.tvFollowersNum.text = myUserBean?.followersCount
            mViewBinding.tvVisitorNum.text = myUserBean?.visitorCount
            mViewBinding.tvMoments.text = myUserBean?.postCountText
            // Passes the whole bean rather than just the user, because the expiry text lives under
            // data.info.
            refreshVipState(userBean)
        }
    }

    /**
     * Only the gold amount is shown. If the parse result, data or wallet is null, tvMyCoins keeps
     * its previous text.
     */
    override fun showWalletInfo(response: String) {
        this.walletBean = JsonUtils.fromJson(response, MyWalletBean::class.java)
        walletBean?.let {
            val walletData = it.data?.wallet
            walletData?.let { wallet ->
                mViewBinding.tvMyCoins.text = wallet.gold.toString()
            }
        }
    }

    /**
     * Inflates the binding that every other method writes to; a new binding replaces the old one
     * each time the view is recreated.
     */
    override fun createView(): View {
        mViewBinding = FragmentMyBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    /**
     * isVip falls back to false when the bean, data or user is null, so a failed parse shows the
     * non-member card.
     */
    private fun refreshVipState(res: MyUserBean?) {
        val isVip = res?.data?.user?.isVip ?: false
        if (isVip) {
            mViewBinding.ivVipIcon.setImageResource(R.mipmap.ig)
            mViewBinding.layoutUnVipText.visibility = View.GONE
            mViewBinding.layoutVipText.visibility = View.VISIBLE
            mViewBinding.layoutVip.setBackgroundResource(R.mipmap.a4) // 已是VIP显示VIP背景
            val timeText = res?.data?.info?.vipValidEnd
            // INVISIBLE rather than GONE keeps the row's space in the layout when vipValidEnd is
            // null or blank, e.g. "  ".
            if (timeText.isNullOrBlank()) {
                mViewBinding.tvTipTime.visibility = View.INVISIBLE
            } else {
                mViewBinding.tvTipTime.visibility = View.VISIBLE
                mViewBinding.tvTipTime.text = getString(R.string.tv, timeText)
            }
            mViewBinding.tvVipBtn.setTextColor(Color.parseColor("#353535"))
            mViewBinding.tvVipBtn.setText(R.string.tx)
        } else {
            mViewBinding.ivVipIcon.setImageResource(R.mipmap.il)
            mViewBinding.layoutUnVipText.visibility = View.VISIBLE
            mViewBinding.layoutVipText.visibility = View.GONE
            mViewBinding.layoutVip.setBackgroundResource(R.drawable.qg) // 开通VIP显示开通背景
            // The same literal is used both as the format argument and as the text to resize and
            // recolor, so the two must change together. The second line below repeats this pattern
            // with "8000".
            var builder = SpanUtil.builder().append(getString(R.string.ty, "VIP "))
            builder.sizeLast("VIP ", 19)
            builder.colorLast("VIP ", Color.parseColor("#FFEC93"))
            builder.applyTo(mViewBinding.tvUnTipFirst)
            builder = SpanUtil.builder().append(getString(R.string.tz, "8000"))
            builder.sizeLast("8000", 19)
            builder.colorLast("8000", Color.parseColor("#FFEC93"))
            builder.applyTo(mViewBinding.tvUnTipSecond)
            mViewBinding.tvVipBtn.setTextColor(Color.parseColor("#E95F3C"))
            mViewBinding.tvVipBtn.setText(R.string.tu)
        }
    }

    override fun onViewClicked(view: View) {

    }

    /**
     * Dispatches by comparing the tapped view with binding views; a view that matches no branch
     * does nothing. Calls arrive through the throttled listeners, so each branch runs at most once
     * per second per view.
     */
    override fun onClick(view: View) {
        when (view) {
            mViewBinding.btnMoments -> {
                // 动态
                val context = requireContext()
                val intent = Intent(context, MyDynamicUI::class.java)
                // MyDynamicUI receives the id exactly as getUserInfo returns it, while the avatar
                // branch passes it as a String under the same key.
                intent.putExtra("key_id", MyApplication.getUserInfo().id)
                context.startActivity(intent)
            }

            mViewBinding.itemSetting -> {
                // 设置
                val context = requireContext()
                context.startActivity(Intent(context, SettingUI::class.java))
            }

            mViewBinding.ivEdit -> {
                // 编辑
                val bundle = Bundle()
                // Without a parsed user, the edit screen gets an empty bundle.
                userBean?.let {
                    bundle.putSerializable("myUserBean", userBean)
                }
                launchActivity(EditInfoActivity::class.java, bundle)
            }

            mViewBinding.itemWallet -> {
                // 钱包
                val context = requireContext()
                val intent = Intent(context, WalletUI::class.java)
                // key_param carries a source string here, while FollowUI below reads the same key
                // as a Boolean.
                intent.putExtra("key_param", "from=myTab")
                intent.putExtra("key_param1", false)
                context.startActivity(intent)
            }

            mViewBinding.itemBlackList -> {
                // 黑名单
                val context = requireContext()
                context.startActivity(Intent(context, BlackListUI::class.java))
            }

            mViewBinding.btnFollowing -> {
                // 正在关注
                val context = requireContext()
                val intent = Intent(context, FollowUI::class.java)
                // FollowUI is shared with the followers branch: true selects following and false
                // selects followers.
                intent.putExtra("key_param", true)
                context.startActivity(intent)
            }

            mViewBinding.btnFollowers -> {
                // 我的粉丝
                val context = requireContext()
                val intent = Intent(context, FollowUI::class.java)
                intent.putExtra("key_param", false)
                context.startActivity(intent)
            }
            mViewBinding.btnVisitor -> {
                // 来访者
                val context = requireContext()
                context.startActivity(Intent(context, VisitListUI::class.java))
            }
            mViewBinding.btnIdCopy -> {
                // ID复制
                ClipboardUtils.copyText("syveza_id", mViewBinding.tvUserId.text.toString())
                ToastUtils.showShort(getString(R.string.g))
            }
            mViewBinding.ivAvatar -> {
                val context = requireContext()
                val id = MyApplication.getUserInfo().id.toString()
                val intent = Intent(context, PersonalInfoUI::class.java)
                intent.putExtra("key_id", id)
                context.startActivity(intent)
            }

            mViewBinding.layoutVip -> {
                // Uses the same fallback as refreshVipState: with no parsed user the tap counts as
                // non-VIP and leads to the purchase path.
                val isVip = userBean?.data?.user?.isVip ?: false
                if (isVip) {
                    val context = requireContext()
                    context.startActivity(Intent(context, SignInUI::class.java))
                } else {
                    // The == true check makes a null config, data or level1 choose the VipUI
                    // screen rather than the dialog.
                    val isVipDialog = MyApplication.getInstance().userConfig?.data?.level1 == true
                    if (isVipDialog) {
                        vipDialog = VipDialog("from=myTab")
                        vipDialog?.let {
                            // Shown on childFragmentManager, so the dialog belongs to this
                            // fragment's child fragments.
                            it.show(childFragmentManager, VipDialog::class.java.simpleName)
                        }
                    } else {
                        val context = requireContext()
                        val intent = Intent(context, VipUI::class.java)
                        intent.putExtra("key_data", "from=myTab")
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Dismissing before super.onDestroyView and dropping the reference keep the dialog from
     * outliving the view it was shown over.
     */
    override fun onDestroyView() {
        vipDialog?.dismiss()
        vipDialog = null
        super.onDestroyView()
    }

    /**
     * Fetches both user and wallet again on every resume, including a return from the edit, wallet
     * and VIP screens, so changes made there appear here.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.requestUserInfo()
        mPresenter.requestWallet()
    }

    /**
     * Stores the time of the last accepted tap as a Long tag on the view, keyed by the view's own
     * id, and forwards a tap only if at least interval ms have passed since then. For example,
     * with interval 1000 and a tap accepted at 5000, a tap at 5600 gives 600 and is dropped
     * without updating the tag, while a tap at 6000 gives 1000 and passes. The first tap finds no
     * tag, uses 0 and passes. System.currentTimeMillis follows the wall clock, so setting the
     * clock back can block taps until it catches up.
     */
    class ThrottledEditClickListener(private val targetView: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime = if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                targetView.setTag(targetView.id, now)
                listener?.onClick(v)
            }
        }
    }

    /**
     * Same throttle on btnIdCopy, so a burst of taps copies the id and shows the toast once.
     */
    class ThrottledIdCopyClickListener(private val targetView: View,  private val interval: Long, private val listener: View.OnClickListener?) :  View.OnClickListener {
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime = if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now -  lastClickTime >= interval) {
                targetView.setTag(targetView.id,now)
                listener?.onClick(v)
            }        }
    }

    /**
     * Guards btnFollowing. The timestamp is stored per view, so a tap on followers right after
     * following is not blocked.
     */
    class ThrottledFollowingClickListener(private val targetView: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener{
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime = if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                targetView.setTag(targetView.id, now)
                listener?.onClick(v)
            }
        }
    }

    /**
     * Guards btnFollowers, so a quick double tap starts FollowUI once.
     */
    class ThrottledFollowersClickListener(private val targetView: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener{
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime = if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                targetView.setTag(targetView.id, now)
                listener?.onClick(v)
            }        }
    }

    /**
     * Guards btnVisitor with the same 1000 ms window measured from the last accepted tap.
     */
    class ThrottledVisitorClickListener(private val targetView: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener{
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime = if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                targetView.setTag(targetView.id, now)
                listener?.onClick(v)
            }        }
    }

    /**
     * Guards itemWallet, so repeated taps within the window do not stack WalletUI screens.
     */
    class ThrottledWalletClickListener(private val targetView: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener{
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime = if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                targetView.setTag(targetView.id, now)
                listener?.onClick(v)
            }        }
    }

    /**
     * Same throttle, registered on itemBackpack.
     */
    class ThrottledBackpackClickListener(private val targetView: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener{
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime = if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                targetView.setTag(targetView.id, now)
                listener?.onClick(v)
            }        }
    }

    /**
     * Guards itemBlackList with the same per-view tag timestamp.
     */
    class ThrottledBlackListClickListener(private val targetView: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener{
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime = if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                targetView.setTag(targetView.id, now)
                listener?.onClick(v)
            }        }
    }

    /**
     * Guards itemSetting; only taps at least interval ms after the last accepted one reach
     * onClick.
     */
    class ThrottledSettingClickListener(private val targetView: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener{
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime = if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                targetView.setTag(targetView.id, now)
                listener?.onClick(v)
            }
        }
    }

    /**
     * Guards ivAvatar, so a double tap starts PersonalInfoUI once.
     */
    class ThrottledAvatarClickListener(private val targetView: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener{
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime =  if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now -  lastClickTime >= interval) {
                targetView.setTag(targetView.id,now)
                listener?.onClick(v)
            }
        }
    }

    /**
     * Guards layoutVip. The second tap of a double tap is dropped before onClick can create and
     * show another VipDialog.
     */
    class ThrottledVipClickListener(private val targetView: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener{
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime =  if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now -  lastClickTime >= interval) {
                targetView.setTag(targetView.id,now)
                listener?.onClick(v)
            }
        }
    }

    /**
     * Guards btnMoments; rejected taps leave the stored time unchanged, so the window never
     * extends while the user keeps tapping.
     */
    class ThrottledMomentsClickListener(private val targetView: View, private val interval: Long, private val listener: View.OnClickListener?) : View.OnClickListener{
        override fun onClick(v: View) {
            val currentTag = targetView.getTag(targetView.id)
            val lastClickTime =  if (currentTag != null) currentTag.toString().toLong() else 0
            val now = System.currentTimeMillis()
            if (now -  lastClickTime >= interval) {
                targetView.setTag(targetView.id,now)
                listener?.onClick(v)
            }
        }
    }
}
