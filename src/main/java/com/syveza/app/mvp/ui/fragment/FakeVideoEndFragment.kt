/*
 * Shows the screen that follows a finished call, built from the CallDialBean and CallBean passed
 * in the fragment arguments. createView inflates the binding that initView and setupCallerInfo
 * then fill with the other party's avatar, nickname, blurred cover and call duration. For users
 * who are not VIP, initView also styles the promo text, throttles taps on the VIP banner and opens
 * the recharge dialog. Google Play purchase updates go through purchasesUpdatedListener to the
 * presenter for verification, and onResume asks the presenter about a pending payment. Confirm
 * opens a chat with the peer and finishes the host activity.
 */
package com.syveza.app.mvp.ui.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.ui.VipUI
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.Purchase
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.CallBean
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.presenter.FakeVideoEndPresenter
import com.syveza.app.mvp.ui.activity.IMActivity
import com.syveza.app.mvp.ui.adapter.RechargeV2Adapter
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import d5.DurationFormatter
import utils.JsonUtils
import utils.LogUtil
import jp.wasabeef.blurry.Blurry
import base.BaseMvpFragment
import java.io.File
import java.lang.ref.WeakReference
import image.ImageLoader
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import ui.binding.VipDialogBinding as FragmentFakeVideoEndBinding
import w4.PayView

class FakeVideoEndFragment : BaseMvpFragment<FakeVideoEndPresenter>(), View.OnClickListener, PayView {

    /**
     * Holds both participants of the call; it stays null when the arguments lack a CallDialBean.
     * Every peer lookup below then falls back to null.
     */
    private var callDialBean: CallDialBean? = null

    private var payBean: PayBean? = null
    /**
     * Hands Play Billing callbacks to onPurchasesUpdated, which forwards each purchased item to
     * the presenter.
     */
    val purchasesUpdatedListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases -> onPurchasesUpdated(billingResult, purchases) }

    /**
     * Created on the first banner tap that takes the dialog branch, then reused on later taps.
     */
    private var vipDialog: VipDialog? = null

    /**
     * Filled only by onRechargeLoaded when the recharge list loads successfully.
     */
    private val fakeVideoPayAdapter = RechargeV2Adapter()


    private var callBean: CallBean? = null

    /**
     * Must be assigned in createView before initView or setupCallerInfo read it, otherwise
     * lateinit access throws.
     */
    private lateinit var mViewBinding: FragmentFakeVideoEndBinding


    /* ==================== 初始化视图与数据 ==================== */
    override fun initView(view: View) {
        arguments?.let { arguments ->
            val callDialBean = arguments.getSerializable("callDialBean")
            val callBean = arguments.getSerializable("callBean")
            // Type checks let a missing or differently typed argument leave the field unchanged
            // instead of failing a cast.
            if (callDialBean is CallDialBean) {
                this.callDialBean = callDialBean
            }
            if (callBean is CallBean) {
                this@FakeVideoEndFragment.callBean = callBean
            }
        }


        mViewBinding.also {

            // The styling and the click throttle are set up only for users who are not VIP.
            if(!MyApplication.getUserInfo().isVip) {
                // 对VIP文字和价格应用特定style
                try {
                    val vipText = getString(app.cylatix.candy.R.string.z)
                    val contentText = getString(app.cylatix.candy.R.string.t7)
                    // If either substring is missing, indexOf gives -1 and setSpan throws; the
                    // catch then leaves tvVipContent with its layout text.
                    val indexVip = contentText.indexOf(vipText)
                    val indexPrice = contentText.indexOf("8000")
                    val spannableString = SpannableString(contentText).apply {
                        setSpan(
                            TextAppearanceSpan(requireContext(), app.cylatix.candy.R.style.tc),
                            indexVip,
                            indexVip + vipText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // The end offset of indexPrice + 4 matches the four characters of the
                        // searched literal.
                        setSpan(
                            TextAppearanceSpan(requireContext(), app.cylatix.candy.R.style.tc),
                            indexPrice,
                            indexPrice + 4,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    it.tvVipContent.setText(spannableString)
                } catch (_: Exception) {
                    // fallback to default text if anything goes wrong
                }


                // 1秒内重复点击不响应
                it.vipView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The last accepted tap time is stored as a tag keyed by the view's own
                        // id. With no tag the time counts as 0, so the first tap always passes.
                        // Taps at 5000 ms and 5600 ms: the second is ignored (600 < 1000). A tap
                        // at 6100 ms is accepted and becomes the new tag.
                        var tagTime = it.vipView.getTag(it.vipView.id)

                        var clickTime = if (tagTime == null) 0L else tagTime.toString().toLong()

                        val currentTime = System.currentTimeMillis()

                        if ((currentTime - clickTime) >= 1000L) {
                            it.vipView.setTag(it.vipView.id, currentTime)

                            onVipClick(v)
                        }
                    }
                })
            }
            // These flags are evaluated even for VIP users, so the banner and its cover are hidden
            // for them.
            it.vipView.visibility = if (!MyApplication.getUserInfo().isVip) View.VISIBLE else View.GONE
            it.bgVipCover.visibility = if (!MyApplication.getUserInfo().isVip) View.VISIBLE else View.GONE

            var freeToUserTmp: Long? = null
            // The id passed on belongs to the other participant: fromUser when the current user is
            // toUser, otherwise toUser. A null callDialBean yields null, which is put into the
            // query string as "null".
            var toUserTmp = this@FakeVideoEndFragment.callDialBean?.data?.toUser
            if(toUserTmp != null && toUserTmp.id == MyApplication.getUserInfo().id){
                freeToUserTmp = this@FakeVideoEndFragment.callDialBean?.data?.fromUser?.id
            }
            else{
                freeToUserTmp = this@FakeVideoEndFragment.callDialBean?.data?.toUser?.id
            }


            // Opened on each initView, whatever the user's VIP status.
            RechargeV2Dialog.show(childFragmentManager, "from=freeVideoCall&toUserId=$freeToUserTmp&position=pick_up")

            // The observer is tied to the fragment lifecycle. On a true event it re-reads isVip,
            // so a completed purchase hides the banner and its cover.
            LiveDataBus.with("vip_buy_success", Boolean::class.java).observe(this@FakeVideoEndFragment) { result ->
                if (result) {
                    it.vipView.visibility = if (!MyApplication.getUserInfo().isVip) View.VISIBLE else View.GONE
                    it.bgVipCover.visibility = if (MyApplication.getUserInfo().isVip) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun setupCallerInfo(view: View) {

        // The peer is toUser when the current user started the call, and fromUser otherwise.
        val isSelf = callDialBean?.data?.fromUser?.id == MyApplication.getUserInfo().id
        val otherUser = if (isSelf) callDialBean?.data?.toUser else callDialBean?.data?.fromUser
        val uri = otherUser?.avatar
        mViewBinding.also {
            ImageLoader.loadImage(requireContext(), uri, it.ivAvatar)
            it.tvNickname.setText(otherUser?.nickname)
        }

        // The download callback keeps only a weak reference, so a late result does not hold the
        // activity. It also returns early once the activity is finishing or destroyed.
        val weakActivity = WeakReference(activity)
        com.bumptech.glide.Glide
            .with(this@FakeVideoEndFragment.requireContext())
            .downloadOnly()
            .load(uri)
            .into(object : SimpleTarget<File>() {

                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    try {
                        val act = weakActivity.get()
                        if (act == null || act.isFinishing || act.isDestroyed) return
                        // decodeFile can return null for an unreadable file. Any failure in
                        // decoding or blurring is swallowed, so the cover stays as it was.
                        val bitmap: Bitmap? = BitmapFactory.decodeFile(resource.absolutePath)
                        // Blurs the downloaded avatar at radius 25 on a half-size sample and draws
                        // it into ivCover.
                        Blurry.with(act)
                            .radius(25)
                            .sampling(2)
                            .from(bitmap)
                            .into(mViewBinding.ivCover)
                    } catch (e: Exception) {
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                }
            })

        // A missing CallBean or duration shows as a duration of 0 ms.
        val durMs = callBean?.duration ?: 0L
        mViewBinding.tvDuration.setText(DurationFormatter.format(durMs))

        mViewBinding.btnConfirm.setOnClickListener(View.OnClickListener { view -> onConfirmClick(view) })
    }

    override fun createView(): View {
        mViewBinding = FragmentFakeVideoEndBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onPurchaseResult(purchase: Purchase, success: Boolean, response: String) {

    }

    /**
     * A null or empty list is treated as a cancel and reported to onPurchaseCanceled. A non-empty
     * list is filtered item by item as described below.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, mutableList: List<Purchase>?) {
        LogUtil.d("GOOGLE_PAY", "billingResult=${JsonUtils.toJson(billingResult)}")
        LogUtil.d("GOOGLE_PAY", "purchases=${JsonUtils.toJson(mutableList)}")
        if ((mutableList?.size ?: 0) > 0) {
            mutableList?.forEach {
                // Only purchases whose purchaseState is 1 are sent for verification. Others are
                // skipped without any callback.
                if (it.purchaseState == 1) {
                    handlePurchase(it)
                }
            }
        } else {
            onPurchaseCanceled()
        }
    }

    /**
     * 处理google play返回得结果
     */
    fun handlePurchase(purchase: Purchase) {
        mPresenter.verifyPurchase(purchase)
    }

    override fun onResume() {
        super.onResume()
        // With payBean null, type is null and so differs from "app"; sessionId then falls back to
        // 0, and no check is made.
        val type = payBean?.data?.type
        if (type != "app") {
            val sessionId = payBean?.data?.paymentId ?: 0L
            // The presenter is polled only for a positive payment id, each time the fragment
            // resumes.
            if (sessionId > 0) {
                mPresenter.checkPayResult(sessionId)
            }
        }
    }

    override fun createPresenter(): FakeVideoEndPresenter {
        return FakeVideoEndPresenter(this)
    }

    override fun onPayResult(success: Boolean, payBeanString: String) {

    }

    override fun onRechargeLoaded(success: Boolean, rechargeBeanString: String?) {
        if (success) {
            // The raw JSON from the presenter is parsed here; a failed load leaves the adapter's
            // previous data unchanged.
            val bean: RechargeBean = JsonUtils.fromJson(rechargeBeanString, RechargeBean::class.java)
            fakeVideoPayAdapter.setNewData(bean.data?.list)
        }
    }

    override fun releasePresenter() {
        mPresenter.requestData()
    }

    /**
     * This opens the chat with the other side of the call and then closes the host activity.
     */
    private fun onConfirmClick(view: View) {
        val dial = callDialBean
        // Uses the same peer rule as setupCallerInfo. When callDialBean is null, userName is null
        // and is still passed to IMActivity.start.
        val peerUser = if (dial?.data?.fromUser?.id == MyApplication.getUserInfo().id) dial?.data?.toUser else dial?.data?.fromUser
        val userName = peerUser?.imUsername
        IMActivity.start(requireContext(), userName)
        activity?.finish()
    }

    private fun onVipClick(view: View?) {
        val userConfig = MyApplication.getInstance().userConfig
        // The dialog is used only when level1 is exactly true; false or a missing config opens the
        // VipUI activity instead. Both paths pass the same "from=myTab" source string.
        val level = (userConfig?.data?.level1 == true)
        if (level) {
            if (vipDialog == null) {
                vipDialog = VipDialog("from=myTab")
            }
            vipDialog?.show(childFragmentManager, VipDialog::class.java.simpleName)
        }
        else {
            val context = requireContext()
            val intent = Intent(context, VipUI::class.java)
            intent.putExtra("key_data", "from=myTab")
            context.startActivity(intent)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
        }
    }
}
