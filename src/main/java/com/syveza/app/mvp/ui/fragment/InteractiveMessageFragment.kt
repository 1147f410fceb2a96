/*
 * Shows a paged list of interaction notifications for one tab. The type argument is compared with
 * the R.string.a4d and R.string.a4e strings, which map to server list types 1 and 3. Requests go
 * through presenter.fetchList with pageCursor, and onMessageResult treats an empty cursor as a
 * refresh that replaces the data and any other cursor as a page to append. The first fetch comes
 * from loadInitialData or, later, from setUserVisibleHint, and hasRequested stops it from running
 * twice. Child clicks open a profile, open a chat, or toggle a translation that finishes in
 * onTranslated.
 */
package com.syveza.app.mvp.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.cylatix.candy.R
import app.cylatix.syveza.ui.PersonalInfoUI
import com.chad.library.adapter.base.BaseViewHolder
import com.syveza.app.mvp.bean.NotificationBean
import com.syveza.app.mvp.bean.TranslateBean
import com.syveza.app.mvp.presenter.InteractiveMessagePresenter
import com.syveza.app.mvp.ui.activity.IMActivity
import com.syveza.app.mvp.ui.adapter.IteractionIteraAdapter
import com.google.gson.Gson
import common.MessageType
import com.blankj.utilcode.util.NetworkUtils
import base.BaseMvpFragment
import utils.ContextUtils
import utils.JsonUtils
import utils.StringFormatter
import ui.binding.RecommendListBinding
import contract.InteractiveMessageView

/**
 * 互动消息列表
 */
class InteractiveMessageFragment : BaseMvpFragment<InteractiveMessagePresenter>(), InteractiveMessageView {

    lateinit var mViewBinding: RecommendListBinding
    /**
     * Tab label read from the arguments; a value matching neither a4d nor a4e makes every fetch
     * branch do nothing.
     */
    private var type: String = ""
    /**
     * Empty for the first page; otherwise holds the updatedAt of the last loaded item, and
     * onMessageResult uses it to choose between replacing and appending.
     */
    private var pageCursor = ""
    /**
     * Tab index that should load at startup; in loadInitialData only 0 pairs with type 1 and only
     * 1 pairs with type 3.
     */
    private var selectPage = 0

    private val adapter = IteractionIteraAdapter()
    /**
     * Set once the first fetch is sent, so the visibility callback does not repeat a request
     * already made by loadInitialData.
     */
    private var hasRequested = false

    companion object {
        /**
         * Bundle key used to pass the chat partner's IM username when launching IMActivity.
         */
        const val KEY_IM_USERNAME = "imUsername"
    }

    override fun createPresenter(): InteractiveMessagePresenter {
        return InteractiveMessagePresenter(this)
    }

    override fun createView(): View {
        mViewBinding = RecommendListBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun readArguments(view: View) {
        // Both values come from the arguments bundle; a missing bundle or type string throws
        // NullPointerException here, while selectPage defaults to 0.
        type = arguments?.getString("type_interactive_message")!!
        selectPage = arguments?.getInt("selectPage", 0)!!
    }

    override fun setupRecyclerView(view: View) {
        // The a4e tab gets the c7 background and every other type gets wx.
        val isSecondType = type == ContextUtils.getString(
            context, R.string.a4e
        )
        if (isSecondType) {
            mViewBinding.srlCommRecom.setBackgroundColor(ContextUtils.getColor(context, R.color.c7));
        } else {
            mViewBinding.srlCommRecom.setBackgroundColor(ContextUtils.getColor(context, R.color.wx))
        }

        mViewBinding.rvCommRecom.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@InteractiveMessageFragment.adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            // 点击条目暂不跳转
            when (adapter.data[position].itemType) {
                MessageType.TYPE_FOLLOW, MessageType.TYPE_LIKE -> {}
                MessageType.TYPE_COMMENT -> {}
                else -> MessageType.TYPE_DEFAULT
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.getId()) {
                // Opens PersonalInfoUI for the item's first user, passing its id as a string under
                // key_id; items without users are ignored.
                R.id.gc -> {
                    if (adapter.data[position].users.isNullOrEmpty()) return@setOnItemChildClickListener
                    val context = requireContext()
                    val intent = Intent(context, PersonalInfoUI::class.java)
                    intent.putExtra(
                        "key_id",
                        adapter.data[position].users?.get(0)?.id.toString()
                    )
                    context.startActivity(intent)
                }
                R.id.zh -> {
                    if (adapter.data[position].users.isNullOrEmpty()) return@setOnItemChildClickListener
                    val bundle = Bundle()
                    // For example, a user with no IM username and id 42 is opened as "eve42".
                    if (StringFormatter.isNotEmpty(adapter.data[position].users?.get(0)?.imUsername)
                    ) {
                        bundle.putString(
                            KEY_IM_USERNAME,
                            adapter.data[position].users?.get(0)?.imUsername
                        )
                    } else {
                        // 没有 IM 用户名时用 "eve" 加用户 id
                        bundle.putString(
                            KEY_IM_USERNAME,
                            "eve" + adapter.data[position].users?.get(0)?.id
                        )
                    }
                    launchActivity(IMActivity::class.java, bundle)

                }
                // Three-way toggle: when a translation is showing, it switches back to the
                // original content. When postContent already holds a translation, that text is
                // shown without a request. Otherwise one request is sent, and translateStatus
                // marks it as in flight so repeated taps do nothing until onTranslated clears it.
                R.id.a99 -> {
                    val feed = adapter.data[position]
                    val tvTranslate = adapter.getViewByPosition(position, R.id.a99) as TextView
                    val tvContent = adapter.getViewByPosition(position, R.id.a7f) as TextView
                    if (feed.isShowTranslate) {
                        tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            requireContext().getDrawable(R.mipmap.d9), null, null, null
                        )
                        tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                        tvTranslate.text = getString(R.string.tf)
                        feed.isShowTranslate = false
                        tvContent.text = feed.content
                    } else {
                        when (feed.postContent.isNullOrEmpty()) {
                            false -> {
                                tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    requireContext().getDrawable(R.mipmap.d9), null, null, null
                                )
                                tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
                                tvTranslate.text = getString(R.string.tg)
                                feed.isShowTranslate = true
                                tvContent.text = feed.postContent
                            }
                            true -> {
                                if (!feed.translateStatus) {
                                    tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        requireContext().getDrawable(R.mipmap.d_), null, null, null
                                    )
                                    tvTranslate.text = getString(R.string.th)
                                    tvTranslate.setTextColor(Color.parseColor("#999999"))
                                    feed.translateStatus = true
                                    // The position is passed along so onTranslated can find the
                                    // same item when the response arrives.
                                    presenter.translate(
                                        feed.content,
                                        position
                                    )
                                }
                            }
                        }
                    }
                }
                else -> return@setOnItemChildClickListener
            }

        }
        adapter.setOnLoadMoreListener({
            // The next page starts after the last item's updatedAt; with no data there is no
            // cursor to page from, so load-more is ended instead.
            if (adapter.data.size != 0) {
                pageCursor =
                    adapter.data[adapter.data.size - 1].updatedAt.toString()
                when (type) {
                    ContextUtils.getString(
                        context,
                        R.string.a4d
                    ) -> {
                        presenter.fetchList(type = 1, pageCursor)
                    }
                    ContextUtils.getString(
                        context,
                        R.string.a4e
                    ) -> {
                        presenter.fetchList(type = 3, pageCursor)
                    }
                }
            } else {
                adapter.loadMoreEnd(true)
            }
        }, mViewBinding.rvCommRecom)

        mViewBinding.srlCommRecom.setOnRefreshListener {
            // Clearing the cursor makes onMessageResult treat the response as a refresh that
            // replaces all data.
            pageCursor = ""
            when (type) {
                ContextUtils.getString(
                    context,
                    R.string.a4d
                ) -> {
                    presenter.fetchList(type = 1, pageCursor)
                }
                ContextUtils.getString(
                    context,
                    R.string.a4e
                ) -> {
                    presenter.fetchList(type = 3, pageCursor)
                }
            }

        }
    }

    override fun loadInitialData() {
        // Shown until the first response arrives; onMessageResult swaps in a different empty
        // layout if the list is still empty.
        adapter.setEmptyView(R.layout.qx)
        // A fetch is sent here only when the tab's type matches selectPage (0 with a4d, 1 with
        // a4e); other tabs wait for setUserVisibleHint.
        when(selectPage){
            0->{
                if (type == ContextUtils.getString(context, R.string.a4d)) {
                    hasRequested=true
                    presenter.fetchList(type = 1, pageCursor)
                }
            }
            1->{
                if (type == ContextUtils.getString(context, R.string.a4e)) {
                    hasRequested=true
                    presenter.fetchList(type = 3, pageCursor)
                }

            }
        }

    }

    override fun onMessageResult(isSuccess: Boolean, rsp: String?) {
        if (isSuccess) {
            val listData = JsonUtils.fromJson(rsp, NotificationBean::class.java)
            // An empty cursor means this response answers a first load or refresh, so the data is
            // replaced rather than appended.
            if (pageCursor == "") {
                mViewBinding.srlCommRecom.finishRefresh(true)
                adapter.setNewData(listData.data?.list)
                if (adapter.data.size == 0) {
                    adapter.setEmptyView(R.layout.qv)
                }

            } else {
                listData.data?.list?.let { adapter.addData(it) }
            }
            // Paging stays enabled only when hasMore is true; a null data object or a false
            // hasMore ends load-more.
            if (listData.data?.hasMore == true) {
                adapter.loadMoreComplete()
            } else {
                adapter.loadMoreEnd(true)
            }
        } else {
            // The failure goes to whichever control started the request: the refresh header for
            // the first page, the load-more footer otherwise.
            if (pageCursor == "") {
                mViewBinding.srlCommRecom.finishRefresh(false)
            } else {
                adapter.loadMoreFail()
            }
            // With nothing to show, the empty view tells a missing network connection (qw) apart
            // from other failures (qv).
            if (adapter.data.size == 0) {
                if (!NetworkUtils.isConnected()) adapter.setEmptyView(R.layout.qw)
                else adapter.setEmptyView(R.layout.qv)
            }
        }
    }

    override fun onTranslated(
        isSuccess: Boolean,
        response: String?,
        itemPosition: Int
    ) {
        // The list may have changed since the request was sent, so a position outside the current
        // data is dropped.
        if (itemPosition !in adapter.data.indices) return
        val holder = mViewBinding.rvCommRecom.findViewHolderForLayoutPosition(itemPosition)
        val feed = adapter.data[itemPosition]
        // Cleared before the view-holder check, so the item is unlocked for another tap even when
        // its row is not currently laid out.
        feed.translateStatus = false
        if (holder !is BaseViewHolder) return
        val tvTranslate = holder.getView<TextView>(R.id.a99)
        val tvContent = holder.getView<TextView>(R.id.a7f)
        tvTranslate.setCompoundDrawablesRelativeWithIntrinsicBounds(
            requireContext().getDrawable(R.mipmap.d9), null, null, null
        )
        tvTranslate.setTextColor(Color.parseColor("#D29BFC"))
        if (isSuccess) {
            // The translation is cached in postContent, so the next switch from original to
            // translated text needs no request.
            val translateBean = Gson().fromJson(response, TranslateBean::class.java)
            feed.postContent = translateBean?.data?.text
            feed.isShowTranslate = true
            tvTranslate.text = getString(R.string.tg)
            tvContent.text = feed.postContent
        } else {
            tvTranslate.text = getString(R.string.tf)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Covers a tab that becomes visible after its view exists. It is skipped when
        // loadInitialData or an earlier call has already requested.
        if(isVisibleToUser && view != null && this.isAdded && !hasRequested) {
            hasRequested = true
            if (type == ContextUtils.getString(context, R.string.a4d)) {
                presenter.fetchList(type = 1, cursor = pageCursor)
            } else if (type == ContextUtils.getString(context, R.string.a4e)) {
                presenter.fetchList(type = 3, cursor = pageCursor)
            }
        }
    }

    override fun onDataReceived(rsp: String?) {
        // Do nothing
    }

    override fun onActionResult(isSuccess: Boolean, ret: Int, rsp: String?) {

    }

}
