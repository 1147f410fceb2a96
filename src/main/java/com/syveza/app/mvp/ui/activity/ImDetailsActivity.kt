/*
 * Shows a details screen for one chat peer, whose UserBean arrives in the intent extra
 * "otherUserBean", and fills it with avatar, nickname, ID, the IM friend alias, a gender icon and
 * the session's pin state. Only bindUser sets the shared `user` field, and every action that needs
 * the peer checks it first. The click handler opens remark editing, clearing server history,
 * blocking through the presenter, reporting, the profile screen or a rules dialog. The result
 * codes 5002 and 5003 tell the calling screen what happened, and a returned remark is written back
 * to the IM alias.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import app.cylatix.candy.R
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.dialog.ChatRuleDialog
import app.cylatix.syveza.ui.PersonalInfoUI

import com.base.common.base.BaseActivity
import com.syveza.app.mvp.bean.UserBean
import com.syveza.app.mvp.presenter.ImDetailsPresenter
import com.syveza.app.mvp.view.SwitchButton
import com.syveza.app.mvp.view.SwitchButton.SwitchButtonListener
import com.syveza.app.mvp.view.dialog.ConfirmDialog
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

import contract.ImDetailsView
import image.ImageLoader
import utils.ContextUtils
import utils.StringFormatter
import utils.ToastHelper

import ui.binding.ImDetailsBinding

class ImDetailsActivity : BaseActivity<ImDetailsPresenter>(), ImDetailsView,
    View.OnClickListener, SwitchButtonListener {

    private lateinit var viewBinding: ImDetailsBinding
    /**
     * 4001 is sent with the remark request, and onActivityResult acts only when 4001 comes back
     * together with 4002.
     */
    private val requestCodeRemarks = 4001
    private val resultCodeRemarks = 4002
    /**
     * These two codes are only passed to setResult for whichever screen started this one.
     */
    private val resultCodeClearHistory = 5002
    private val resultCodeBlock = 5003
    /**
     * Stays null when the intent has no "otherUserBean" extra, and then the pin, remark, report
     * and profile actions do nothing.
     */
    private var user: UserBean? = null

    override fun createPresenter(): ImDetailsPresenter {
        return ImDetailsPresenter(this)
    }

    override fun createContentView(): View {
        viewBinding = ImDetailsBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initImmersionBar() {
        ImmersionBar.with(getActivity()).fitsSystemWindows(true).statusBarColor(R.color.wx).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).init()
    }

    override fun initListener() {
        viewBinding.viewTitleBar.flTitleBack.setOnClickListener(this)
        viewBinding.rlIMDetailsSetNickname.setOnClickListener(this)
        viewBinding.rlIMDetailsClearMessage.setOnClickListener(this)
        viewBinding.rlIMDetailsBlock.setOnClickListener(this)
        viewBinding.rlIMDetailsReport.setOnClickListener(this)
        viewBinding.llIMDetailsUser.setOnClickListener(this)
        viewBinding.sbIMDetails.setOnCheckedChangeListener(this)
        viewBinding.rlIMDetailsChatRule.setOnClickListener(this)

    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.viewTitleBar.tvTitle.setText(R.string.a3h)
        // The extra must be a UserBean; the cast throws for any other Serializable type.
        if (intent.getSerializableExtra("otherUserBean") != null) {
            val userBean = intent.getSerializableExtra("otherUserBean") as UserBean
            bindUser(userBean)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    private fun bindUser(userBean: UserBean) {
        user = userBean
        ImageLoader.loadAvatar(context, userBean.avatar, viewBinding.rivIMDetails)
        viewBinding.tvIMDetailsNickname.text = userBean.nickname
        viewBinding.tvIMDetailsId.text = StringFormatter.format("ID：%s", userBean.cuteId)
        // getFriendByAccount can give null for this account, and then the remark label keeps its
        // layout text.
        NIMClient.getService(FriendService::class.java).getFriendByAccount(userBean.imUsername)?.let { viewBinding.tvIMDetailsRemarks.text = it.alias }
        // Only the exact value "F" selects the first icon; every other value, including null or
        // empty, selects the second.
        if (userBean.gender == "F") {
            viewBinding.ivIMDetailsSex.setImageResource(R.mipmap.gy)
        } else {
            viewBinding.ivIMDetailsSex.setImageResource(R.mipmap.gz)
        }

        // The switch starts from the SDK's stored P2P pin state, so it matches what the session
        // list already has.
        val isStickTop: Boolean = NIMClient.getService(MsgService::class.java)
            .isStickTopSession(userBean.imUsername, SessionTypeEnum.P2P)
        viewBinding.sbIMDetails.isChecked = isStickTop
    }

    override fun onBlockResult(
        isSuccess: Boolean,
        responseData: String
    ) {
        // A failed block shows no message, and the result code was already set when the user
        // confirmed.
        if (isSuccess) {
            ToastHelper.show(context, R.string.a0f)
        }
    }

    // Pinning or unpinning the session is handled by the recent contacts list listening on the bus
    override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
        if (user == null) {
            return
        }

        // The peer's IM account is posted on one of two bus channels, so the switch state picks
        // the channel.
        if (isChecked) {
            LiveDataBus.with("recent_top").postValue(user?.imUsername)
        } else {
            LiveDataBus.with("recent_top_cancel").postValue(user?.imUsername)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Starts SetRemarksActivity with the account under "imUserName", and the new remark
            // comes back through onActivityResult.
            R.id.zd -> {
                if (user != null) {
                    val setMarkNameIntent = Intent(getActivity(), SetRemarksActivity::class.java)
                    setMarkNameIntent.putExtra("imUserName", user?.imUsername)
                    startActivityForResult(setMarkNameIntent, requestCodeRemarks)
                }
            }
            R.id.zb -> {
                // When user or its nickname is null, the dialog text falls back to the nickname
                // shown on screen.
                val hintMsg =
                    StringFormatter.format(
                        ContextUtils.getString(context, R.string.a3c),
                        user?.nickname ?: viewBinding.tvIMDetailsNickname.text.toString()
                    )
                val clearHistoryDialog = ConfirmDialog(context, -1, hintMsg)
                clearHistoryDialog.setOnConfirm {
                    // The toast and result code 5002 below run whether or not user was set.
                    if (user != null) {
                        NIMClient.getService(MsgService::class.java)
                            .clearServerHistory(user?.imUsername, SessionTypeEnum.P2P)
                    }
                    ToastHelper.show(context, R.string.a2a)
                    setResult(resultCodeClearHistory)
                }
                clearHistoryDialog.show()
            }
            R.id.lu -> finish()
            R.id.za -> {
                ChatRuleDialog(this).show()
            }
            R.id.zc -> {
                if (user != null) {
                    val bundle = Bundle()
                    // The report screen receives the id as a Long under "userId".
                    bundle.putLong("userId", user!!.id)
                    launchActivity(AnonReportActivity::class.java, bundle)
                }
            }
            R.id.t6 -> {
                if (user != null) {
                    val userId = user!!.id
                    val personalInfoIntent = Intent(this, PersonalInfoUI::class.java)
                    // The profile screen receives the same id converted to a String under
                    // "key_id".
                    personalInfoIntent.putExtra("key_id", userId.toString())
                    startActivity(personalInfoIntent)
                }
            }
            R.id.z_ -> {
                val hintMsg =
                    StringFormatter.format(
                        ContextUtils.getString(context, R.string.a37),
                        user?.nickname ?: viewBinding.tvIMDetailsNickname.text.toString()
                    )
                val blockDialog = ConfirmDialog(context, -1, hintMsg)
                blockDialog.setOnConfirm {
                    if (user != null) {
                        // The result code is set right after the request is sent, before
                        // onBlockResult reports whether it worked.
                        presenter.blockUser(user!!.id)
                        setResult(resultCodeBlock)
                    }
                }
                blockDialog.show()
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or result pair, such as a cancelled SetRemarksActivity, is ignored
        // here.
        if (requestCode == requestCodeRemarks && resultCode == resultCodeRemarks) {
            if (data != null) {
                // The reply uses the key "iMUserName", which is spelled differently from the
                // "imUserName" key sent out.
                if (data.hasExtra("iMUserName")) {
                    // The cast throws if the extra is present but holds null.
                    val markName = data.getStringExtra("iMUserName") as String
                    viewBinding.tvIMDetailsRemarks.text = markName
                    // Kept as the IM friend alias, which the chat list and these details show.
                    user?.imUsername?.let { NIMClient.getService(FriendService::class.java).updateFriendFields(it, mapOf(FriendFieldEnum.ALIAS to markName)) }
                    // Looks up the recent P2P session so the new alias can be pushed to it as
                    // well.
                    val service = NIMClient.getService(MsgService::class.java)
                    val recent = service.queryRecentContact(
                        user?.imUsername,
                        SessionTypeEnum.P2P
                    )
                    // When no recent session exists for this peer, only the label and the friend
                    // alias change.
                    if (recent != null) {
                        NIMClient.getService(MsgService::class.java).updateRecentAndNotify(recent)
                    }
                }
            }
        }

    }
}
