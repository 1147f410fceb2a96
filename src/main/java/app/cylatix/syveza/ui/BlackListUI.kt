/*
 * Shows a paged list of blocked users, loading pages from BlackListVM by offset and feeding
 * results into a UserAdapter inside a pull-to-refresh layout. The offset field records whether the
 * pending request is a first page or a follow-up page. The result observer reads it to decide
 * which refresh-layout animation to finish and how to hand the list to the adapter. Tapping a row
 * opens a two-choice dialog: view the user's profile or remove them. Tapping the delete icon
 * removes them directly. Removal goes through the view model, which reports the removed position
 * back for the adapter to drop.
 */
package app.cylatix.syveza.ui

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.cylatix.candy.R
import app.cylatix.syveza.base.BaseTitle2UI
import app.cylatix.syveza.mvvm.vm.BlackListVM
import app.signin.UserAdapter
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.bean.UserBean
import com.syveza.app.mvp.view.dialog.ActionDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import base.BaseBindingAdapter
import ui.binding.BlackListBinding as ActivityBlackListBinding
import ui.binding.ItemUserBinding

class BlackListUI : BaseTitle2UI<ActivityBlackListBinding>() {

    private val viewModel: BlackListVM by viewModels()
    private lateinit var blackListAdapter: UserAdapter
    /**
     * Offset of the pending request: 0 for a first-page load, otherwise the adapter's current item
     * count, e.g. 20 after a first page of 20 rows.
     */
    private var offset = 0
    /**
     * Created on the first row tap and reused afterwards, so its items are set only once.
     */
    private var dialog:ActionDialog?=null
    override fun initData() {
        super.initData()
        loadData(true) // loadData() alone is the base screen's empty hook
    }

    override fun onInit() {
        super.onInit()
        observeViewModels(viewModel)
        viewModel.blackListResult.observe(this) {
            if (it.isSuccess) {
                // offset == 0 marks a first-page load. A load-more on an empty list also sends 0,
                // so its result is handled as a refresh.
                if (offset == 0) {
                    // hasMore absent or false switches the layout into its no-more-data state, so
                    // further load-more gestures stop.
                    if (it.data?.hasMore == true) {
                        binding.smartRefreshLayout.finishRefresh()
                    } else {
                        binding.smartRefreshLayout.finishRefreshWithNoMoreData()
                    }
                } else {
                    if (it.data?.hasMore == true) {
                        binding.smartRefreshLayout.finishLoadMore()
                    } else {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // The second argument tells the adapter whether this result is the first page.
                blackListAdapter.updateData(it.data?.list?.toMutableList(), offset == 0)
            } else {
                // On failure the same refresh or load-more animation is still finished, so the
                // spinner does not hang, and the message is shown as a toast.
                if (offset == 0) {
                    binding.smartRefreshLayout.finishRefresh()
                } else {
                    binding.smartRefreshLayout.finishLoadMore()
                }
                ToastUtils.showShort(it.msg)
            }
        }
        // The view model emits the adapter position passed to removeFromBlackList, and that row is
        // dropped locally without reloading.
        viewModel.removedPosition.observe(this) {
            blackListAdapter.removeItem(it)
        }
    }

    override fun initView() {
        super.initView()
        setTitleText(getString(R.string.a19))
        blackListAdapter = UserAdapter().setEmptyView(layoutInflater.inflate(R.layout.qv,null)) as UserAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = blackListAdapter
        blackListAdapter.setOnItemClickListener(object :
            BaseBindingAdapter.OnItemClickListener<ItemUserBinding, UserBean> {
            override fun onItemClick(
                view: View,
                data: UserBean,
                position: Int,
                binding: ItemUserBinding
            ) {
                if (view == binding.root) {
                    if (dialog == null) {
                        dialog = ActionDialog(this@BlackListUI)
                        val arrayList = mutableListOf<String>()
                        arrayList.add(getString(R.string.a1a))
                        arrayList.add(getString(R.string.a1_))
                        dialog?.setItems(arrayList)
                    }
                    // The listener is replaced on every tap so the shared dialog acts on the row
                    // just tapped, not the one that first created it. Choice 0 opens the profile
                    // screen, and choice 1 removes the user.
                    dialog?.setOnItemClickListener { adapter, view, which ->
                        if (which == 0) {
                            val intent = Intent(this@BlackListUI, PersonalInfoUI::class.java)
                            // The user id is passed as a string under "key_id".
                            intent.putExtra("key_id", data.id.toString())
                            startActivity(intent)
                        } else if (which == 1) {
                            viewModel.removeFromBlackList(data.id.toString(),position)
                        }
                    }
                    dialog?.show()
                } else if (view == binding.ivDelete) {
                    viewModel.removeFromBlackList(data.id.toString(),position)
                }
            }
        })
        binding.smartRefreshLayout.setOnRefreshListener(this::onRefresh)
        binding.smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(true)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(false)
    }

    private fun loadData(isRefresh: Boolean = true) {
        offset = if (isRefresh) {
            0
        } else {
            // Continuing after the rows already shown: with 20 items loaded, the next request uses
            // offset 20.
            blackListAdapter.dataList?.size ?: 0
        }
        viewModel.requestBlackList(offset)
    }
}
