/*
 * Lists users in a paged two-column grid backed by an activity-scoped FollowVM; subclasses change
 * only which result and load they use. Results come back as an offset with a response, and the
 * offset decides whether the page replaces or extends the list.
 */
package app.cylatix.syveza.fm

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.vm.FollowVM
import app.cylatix.syveza.ui.PersonalInfoUI
import app.home.adapter.FollowUserAdapter
import base.BaseBindingAdapter
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.bean.MyLikeBean
import com.syveza.app.mvp.bean.UserBean
import com.syveza.app.mvp.ui.activity.IMActivity
import com.syveza.app.mvp.ui.activity.VideoCallActivity
import ui.binding.HomeRecommendItemBinding
import ui.binding.RefreshListBinding

/**
 * The users one follows, two cards a row: pull down reloads from the start, pull up reads on from
 * the count shown; a card's call and chat buttons call or write to the user, the card itself opens
 * the user's profile.
 */
open class FollowFm : Fragment() {

    /**
     * Scoped to the activity, so this list and the fans list share one FollowVM, each on its own
     * LiveData.
     */
    private val viewModel: FollowVM by activityViewModels()
    protected lateinit var binding: RefreshListBinding
    val adapter = FollowUserAdapter()

    /**
     * Both open hooks must name the same list, or pages load from one and show another.
     */
    protected open fun result(vm: FollowVM): LiveData<Pair<Int, DataResponse<MyLikeBean.DataBean>>> = vm.followingResult

    protected open fun load(vm: FollowVM, offset: Int) = vm.loadFollowing(offset)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RefreshListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(object : BaseBindingAdapter.OnItemClickListener<HomeRecommendItemBinding, UserBean> {
            override fun onItemClick(view: View, data: UserBean, position: Int, binding: HomeRecommendItemBinding) {
                // Buttons are told apart by identity with the card binding's views; any other view
                // opens the profile, passing the id as a string extra.
                if (view == binding.btnCall) VideoCallActivity.start(requireActivity(), data.id, data, 1)
                else if (view == binding.btnChat) IMActivity.start(requireContext(), data.imUsername)
                else startActivity(Intent(requireContext(), PersonalInfoUI::class.java).putExtra("key_id", data.id.toString()))
            }
        })
        binding.smartRefreshLayout.setOnRefreshListener { load(viewModel, 0) }
        // The offset is the count already shown, so with 20 cards the next page is asked for from
        // 20.
        binding.smartRefreshLayout.setOnLoadMoreListener { load(viewModel, adapter.dataList.size) }
        // The LiveData outlives this view, so a new view gets the last result at once, then the
        // fresh load's.
        result(viewModel).observe(viewLifecycleOwner) { (offset, res) ->
            binding.smartRefreshLayout.finishRefresh()
            // Both spinners are stopped whatever the outcome, since the result doesn't say which
            // action asked for it.
            binding.smartRefreshLayout.finishLoadMore()
            if (res.isSuccess) {
                adapter.updateData(res.data?.list, offset == 0)
                // A null data or hasMore counts as no more pages and turns load-more off.
                binding.smartRefreshLayout.setEnableLoadMore(res.data?.hasMore == true)
            } else {
                ToastUtils.showShort(res.msg)
            }
        }
        load(viewModel, 0)
    }
}
