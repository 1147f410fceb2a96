/*
 * Shows users from HomeVM in a two-column grid with pull-to-refresh paging. Refresh and load-more
 * both call load with an offset. Every answer comes back on HomeVM's result as the offset that was
 * asked for plus the response, and offset 0 replaces the cards while any other offset adds to
 * them. Subclasses change only load to show another list.
 */
package app.cylatix.syveza.fm.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.syveza.mvvm.vm.HomeVM
import app.cylatix.syveza.ui.PersonalInfoUI
import app.home.adapter.RecommendAdapter
import base.BaseBindingAdapter
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.bean.RecommendBean
import com.syveza.app.mvp.ui.activity.IMActivity
import com.syveza.app.mvp.ui.activity.VideoCallActivity
import ui.binding.RecommendCardBinding
import ui.binding.RefreshRecyclerBinding

/**
 * The recommended users of the home tab, two cards a row: pull down reloads from the start, pull
 * up reads on from the count shown; a card's call button calls the user, its chat button opens the
 * chat, the card itself the user's profile.
 */
open class HomeRecommendFm : Fragment() {

    /**
     * viewModels() scopes HomeVM to this fragment, so the recommended and nearby pages each have
     * their own result stream.
     */
    private val viewModel: HomeVM by viewModels()
    private lateinit var binding: RefreshRecyclerBinding
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Belongs to the fragment rather than its view, so the cards already loaded are kept when the
     * view is rebuilt.
     */
    val adapter = RecommendAdapter()

    /**
     * The one hook subclasses replace; its offset is how many users are already shown.
     */
    protected open fun load(vm: HomeVM, offset: Int) = vm.loadRecommend(offset)

    /** The list reports its scrolling to [listener] once it is shown. */
    fun withScrollListener(listener: RecyclerView.OnScrollListener): Fragment {
        scrollListener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RefreshRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = adapter
        scrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
        adapter.setOnItemChildClickListener(object : BaseBindingAdapter.OnItemChildClickListener<RecommendCardBinding, RecommendBean.ListBean> {
            override fun onItemChildClick(view: View, data: RecommendBean.ListBean, position: Int, binding: RecommendCardBinding) {
                // A card without user data ignores its buttons; the call button starts a video
                // call, and any other child view opens the chat with the user's IM account.
                val user = data.user ?: return
                if (view == binding.btnCall) VideoCallActivity.start(requireActivity(), user.id, user, 1)
                else IMActivity.start(requireContext(), user.imUsername)
            }
        })
        adapter.setOnItemClickListener(object : BaseBindingAdapter.OnItemClickListener<RecommendCardBinding, RecommendBean.ListBean> {
            override fun onItemClick(view: View, data: RecommendBean.ListBean, position: Int, binding: RecommendCardBinding) {
                startActivity(Intent(requireContext(), PersonalInfoUI::class.java).putExtra("key_id", data.user?.id.toString()))
            }
        })
        binding.smartRefreshLayout.setOnRefreshListener { load(viewModel, 0) }
        // Reads on from the count shown: with 20 cards loaded, the next request asks from offset
        // 20.
        binding.smartRefreshLayout.setOnLoadMoreListener { load(viewModel, adapter.dataList.size) }
        viewModel.result.observe(viewLifecycleOwner) { (offset, res) ->
            binding.smartRefreshLayout.finishRefresh()
            // Both finish calls run on every answer because the observer cannot tell whether a
            // refresh or a load-more asked for it.
            binding.smartRefreshLayout.finishLoadMore()
            if (res.isSuccess) {
                adapter.updateData(res.data?.list, offset == 0)
                // Load-more stays on only while hasMore is true; a missing data block turns it
                // off.
                binding.smartRefreshLayout.setEnableLoadMore(res.data?.hasMore == true)
            } else {
                // A failed answer only shows its message; the cards stay as they were.
                ToastUtils.showShort(res.msg)
            }
        }
        // Every new view starts from the first page.
        load(viewModel, 0)
    }
}
