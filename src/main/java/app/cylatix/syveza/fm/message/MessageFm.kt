/*
 * Wires the IM's recent conversations into a chat list and hosts the notices fragment beside it in
 * a two-page pager. Every reload goes through the presenter, and its answer comes back in
 * onRecentContactsResult, which sorts the rows pinned-first and sets the unread badge. The IM
 * observer and the two forever-observed bus keys are registered in initViews and released in
 * onDestroyView, because each new view registers them again.
 */
package app.cylatix.syveza.fm.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.cylatix.candy.R
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.ui.PersonalInfoUI
import base.BaseMvpFragment
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.syveza.app.mvp.presenter.MessagePresenter
import com.syveza.app.mvp.ui.activity.IMActivity
import com.syveza.app.mvp.ui.adapter.MessageAdapter
import com.syveza.app.mvp.ui.fragment.InteractiveMessageFragment
import contract.MessageView
import ui.binding.MeTabsBinding
import utils.NumberUtils

/**
 * The messages tab: two pages under two tabs, the chats (the IM's recent conversations, newest
 * first, the pinned ones leading, with their unread counts) and the interactive notices of the first
 * kind (a4d). A row opens its chat, its avatar the sender's profile. The list reloads when shown,
 * when the IM's conversations change and on "refresh_conversation"; the chat details pin and unpin
 * a chat through "recent_top" and "recent_top_cancel".
 */
class MessageFm : BaseMvpFragment<MessagePresenter>(), MessageView {
    private lateinit var binding: MeTabsBinding
    private val adapter = MessageAdapter()
    /**
     * Kept as a field so the same instance can be unregistered in onDestroyView.
     */
    private val contactsObserver = com.netease.nimlib.sdk.Observer<List<RecentContact>> { loadConversations() }
    /**
     * The bus value must be the chat's account string or null; pin ignores null.
     */
    private val pinObserver = Observer<Any?> { pin(it as String?, true) }
    private val unpinObserver = Observer<Any?> { pin(it as String?, false) }

    override fun createPresenter() = MessagePresenter(this)

    override fun createView(): View {
        binding = MeTabsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews(view: View) {
        binding.viewTitleBar.flTitleBack.visibility = View.GONE
        binding.viewTitleBar.tvTitle.setText(R.string.startsrv_messages)
        binding.tvTab1.setText(R.string.startsrv_chats)
        binding.tvTab2.setText(R.string.a4d)
        binding.badgeView2.visibility = View.GONE
        // Positions index adapter.data, which is the sorted list, so a pinned row opens the chat
        // it shows.
        adapter.setOnItemClickListener { _, _, position -> IMActivity.start(requireContext(), adapter.data[position].contactId) }
        adapter.setOnItemChildClickListener { _, v, position ->
            if (v.id == R.id.gc) {
                // Only the avatar view (R.id.gc) opens the profile; key_id is the contact id
                // passed through NumberUtils.getOnlyNumberToString.
                startActivity(Intent(requireContext(), PersonalInfoUI::class.java)
                    .putExtra("key_id", NumberUtils.getOnlyNumberToString(adapter.data[position].contactId)))
            }
        }
        binding.vpItMe.adapter = Pages()
        binding.vpItMe.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        binding.tvTab1.setOnClickListener { binding.vpItMe.currentItem = 0 }
        binding.tvTab2.setOnClickListener { binding.vpItMe.currentItem = 1 }
        // The pager does not report its first page as selected, so the indicators are set here for
        // page 0.
        selectTab(0)
        // true registers the observer; onDestroyView passes false with the same instance to remove
        // it.
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(contactsObserver, true)
        LiveDataBus.with("refresh_conversation").observe(viewLifecycleOwner) { loadConversations() }
        // observeForever outlives the view, so these are removed in onDestroyView; otherwise each
        // rebuilt view would add another pair.
        LiveDataBus.with("recent_top").observeForever(pinObserver)
        LiveDataBus.with("recent_top_cancel").observeForever(unpinObserver)
    }

    override fun onResume() {
        super.onResume()
        // Reloads whenever the tab comes back, which catches changes made while it was hidden.
        loadConversations()
    }

    override fun onDestroyView() {
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(contactsObserver, false)
        LiveDataBus.with("recent_top").removeObserver(pinObserver)
        LiveDataBus.with("recent_top_cancel").removeObserver(unpinObserver)
        super.onDestroyView()
    }

    private fun selectTab(position: Int) {
        binding.tab1Indicator.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
        binding.tab2Indicator.visibility = if (position == 1) View.VISIBLE else View.INVISIBLE
    }

    /** Pins (or unpins) the chat with account; it is kept by the IM, as the rows and the details read it. */
    private fun pin(account: String?, top: Boolean) {
        if (account == null) return
        val service = NIMClient.getService(MsgService::class.java)
        // Only one-to-one (P2P) sessions are changed here; the reload that follows moves the row
        // to or from the top.
        if (top) service.addStickTopSession(account, SessionTypeEnum.P2P, "") else service.removeStickTopSession(account, SessionTypeEnum.P2P, "")
        loadConversations()
    }

    private fun loadConversations() {
        // Asks the presenter for at most 100 conversations, with no anchor, in the QUERY_OLD
        // direction; the answer arrives in onRecentContactsResult.
        mPresenter.queryRecentContacts(null, QueryDirectionEnum.QUERY_OLD, 100)
    }

    override fun onRecentContactsResult(success: Boolean, recentContacts: List<RecentContact>) {
        // Answers that fail, or that arrive after the view is gone, are dropped because binding
        // would belong to a destroyed view.
        if (!success || view == null) return
        val service = NIMClient.getService(MsgService::class.java)
        // sortedByDescending is stable and true sorts above false, so pinned chats lead and each
        // group keeps the order the presenter gave.
        adapter.setNewData(recentContacts.sortedByDescending { service.isStickTopSession(it.contactId, it.sessionType) }.toMutableList())
        val unread = recentContacts.sumOf { it.unreadCount }
        // The cap applies to the text only: 150 unread reads "99+", 7 reads "7", and 0 hides the
        // badge.
        binding.badgeView1.text = if (unread > 99) "99+" else unread.toString()
        binding.badgeView1.visibility = if (unread > 0) View.VISIBLE else View.GONE
    }

    override fun onSessionListResult(success: Boolean, response: String) {}

    override fun onSyncResult(success: Boolean, response: String) {}

    /** Page 0 is the chat list; page 1 the notices fragment, added to the pager as a pager of fragments adds its pages. */
    private inner class Pages : PagerAdapter() {
        /**
         * The add of the notices fragment, held here until finishUpdate commits it.
         */
        private var adding: FragmentTransaction? = null

        override fun getCount() = 2

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Page 0 is a fresh RecyclerView each time, showing the fragment's shared adapter, and
            // the view itself is the page's object.
            if (position == 0) {
                val list = RecyclerView(container.context)
                list.layoutManager = LinearLayoutManager(container.context)
                list.adapter = adapter
                container.addView(list)
                return list
            }
            // Looked up by tag first, so a rebuilt page reuses the fragment already added instead
            // of adding a second one.
            val notices = childFragmentManager.findFragmentByTag(NOTICES) ?: InteractiveMessageFragment().apply {
                arguments = Bundle().apply {
                    putString("type_interactive_message", this@MessageFm.getString(R.string.a4d))
                    putInt("selectPage", 0)
                }
            }
            if (!notices.isAdded) adding = childFragmentManager.beginTransaction().add(container.id, notices, NOTICES)
            return notices
        }

        override fun finishUpdate(container: ViewGroup) {
            // Committed at once, after this update has instantiated its pages, so the fragment's
            // view is in the container when the pager matches pages to views.
            adding?.commitNowAllowingStateLoss()
            adding = null
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // Only the chat list view is taken out; the notices fragment stays added and keeps its
            // state.
            if (item is View) container.removeView(item)
        }

        /**
         * Page 0's object is its view and page 1's is the fragment, matched through the fragment's
         * view.
         */
        override fun isViewFromObject(view: View, item: Any) = item === view || (item as? Fragment)?.view === view
    }

    private companion object {
        const val NOTICES = "notices"
    }
}
