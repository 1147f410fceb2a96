/*
 * Activity that shows a paged list of viewed-log entries loaded through VisitListVM, with
 * pull-to-refresh and load-more on a SmartRefreshLayout. fetchPage stores the requested offset in
 * pageIndex and asks the view model for that page. The observer on getVisitListData reads the same
 * pageIndex to choose which indicator to end and to tell the adapter whether the data is the first
 * page. A banner is hidden for users with a positive vipLevel or after a vip_buy_success bus
 * event, and its debounced confirm button opens either VipDialog or VipUI.
 */
package app.cylatix.syveza.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.cylatix.candy.R
import app.cylatix.syveza.base.BaseTitle2UI
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.vm.VisitListVM
import base.BaseBindingAdapter
import ui.binding.ItemViewedLogBinding
import ui.binding.LookWornFragmentBinding
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.ViewedLogBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.signin.ViewedLogAdapter

class VisitListUI : BaseTitle2UI<LookWornFragmentBinding>() {
    /**
     * Set only in initView; the observer and fetchPage(false) read it, so neither may run before
     * initView.
     */
    private lateinit var mVisitListAdapter: ViewedLogAdapter
    // Offset of the next page: 0 on refresh, otherwise the number of items already shown
    private var pageIndex = 0
    /**
     * Activity-scoped view model created lazily by the androidx viewModels delegate, so it
     * survives configuration changes.
     */
    private val viewModel: VisitListVM by viewModels()

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        // Each response is judged against the latest pageIndex, so a slow reply to an older
        // request is treated as if it answered the newest one.
        val observer = Observer<DataResponse<ViewedLogBean.DataBean>> { t ->
            if (t.isSuccess) {
                // The first page and later pages end the refresh layout differently. A null data
                // or hasMore counts as no more pages, which ends with no more data.
                if (pageIndex == 0) {
                    // Example: a successful first page with data null gives hasMore false, so the
                    // layout ends with finishRefreshWithNoMoreData.
                    val hasMore = t.data?.hasMore ?: false
                    if (hasMore) {
                        mViewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        mViewBinding.smartRefreshLayout.finishRefreshWithNoMoreData()
                    }
                } else {
                    val hasMore = t.data?.hasMore ?: false
                    if (hasMore) {
                        mViewBinding.smartRefreshLayout.finishLoadMore()
                    } else {
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // The flag is true only for a response to a request at offset 0; a null list is
                // passed through as null.
                mVisitListAdapter.updateData(t.data?.list?.toMutableList(), pageIndex == 0)
            } else {
                // On failure the matching indicator is ended without the no-more-data state, so
                // the user can pull again to retry.
                if (pageIndex == 0) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mViewBinding.smartRefreshLayout.finishLoadMore()
                }
                ToastUtils.showShort(t.msg)
            }
        }
        // Bound to this activity's lifecycle, so responses are delivered only while it is started.
        viewModel.getVisitListData().observe(this, observer)
    }

    override fun initView() {
        super.initView()
        setTitleText(getString(R.string.visit_list_title))
        val vipLevel = MyApplication.getUserInfo().vipLevel
        // Any vipLevel above 0 hides the banner; 0 or below shows it.
        if (vipLevel > 0) {
            mViewBinding.clSbLookWorn.visibility = View.GONE
        } else {
            mViewBinding.clSbLookWorn.visibility = View.VISIBLE
        }
        // setEmptyView returns the base adapter type, so the result is cast back to
        // ViewedLogAdapter.
        mVisitListAdapter = ViewedLogAdapter()
            .setEmptyView(this.layoutInflater.inflate(R.layout.empty_no_list, null)) as ViewedLogAdapter
        val linearLayoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.layoutManager = linearLayoutManager
        mViewBinding.recyclerView.adapter = mVisitListAdapter
        mVisitListAdapter.setOnItemClickListener(object : BaseBindingAdapter.OnItemClickListener<ItemViewedLogBinding, ViewedLogBean.DataBean.ListBean> {
            override fun onItemClick(
                view: View,
                data: ViewedLogBean.DataBean.ListBean,
                position: Int,
                binding: ItemViewedLogBinding
            ) {
                val context: Context = this@VisitListUI
                val intent = Intent(context, PersonalInfoUI::class.java)
                val user = data.user ?: return // a visit without its user opens no profile
                intent.putExtra("key_id", user.id.toString())
                context.startActivity(intent)
            }

        })
        mViewBinding.smartRefreshLayout.setOnRefreshListener { refreshLayout ->
            onRefresh(refreshLayout)
        }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener { refreshLayout ->
            onLoadMore(refreshLayout)
        }
        // Example with a 1000 ms delay: a first click at T is accepted, one at T+500 is ignored,
        // and one at T+1200 is accepted.
        mViewBinding.btnConfirm.setOnClickListener(ClickDebounceListener(mViewBinding.btnConfirm, 1000L, View.OnClickListener { view ->
            onConfirmClick(view)
        }))
        // Only a true value hides the banner; false or null leaves it as it is.
        val liveDataBus = LiveDataBus.with("vip_buy_success", java.lang.Boolean.TYPE)
        liveDataBus.observe(this) { value ->
            if (value == true && mViewBinding.clSbLookWorn.visibility == View.VISIBLE) {
                mViewBinding.clSbLookWorn.visibility = View.GONE
            }
        }
    }

    override fun initData() {
        super.initData()
        // Loads the first page at offset 0 through the default isRefresh value.
        fetchPage()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        fetchPage(true)
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        fetchPage(false)
    }

    private fun fetchPage(isRefresh: Boolean = true) {
        pageIndex = if (isRefresh) {
            0
        } else {
            // Example: with 20 items shown, the next request uses offset 20; a null dataList gives
            // 0, which the observer then handles as a first page.
            mVisitListAdapter.dataList?.size ?: 0
        }
        viewModel.loadVisitList(pageIndex)
    }

    // Ignores clicks that come within `delay` ms of the last accepted one; the last click time is kept in the view's tag
    internal class ClickDebounceListener(
        private val view: View,
        private val delay: Long,
        private val callback: View.OnClickListener?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The time is stored under the view's id as a Long and read back through toString, so
            // no tag yet gives 0 and the first click always passes.
            val lastClickTime: Long = view.getTag(view.id)?.toString()?.toLong() ?: 0L
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= delay) {
                view.setTag(view.id, currentTime)
                callback?.onClick(v)
            }
        }
    }

    fun onConfirmClick(view: View) {
        var hasVip = false
        // A null config or a null level1 counts as false.
        if (MyApplication.getInstance().userConfig?.data?.level1 ?: false) {
            hasVip = true
        }
        if (hasVip) {
            // With level1 true a dialog opens in place; otherwise VipUI starts with the same
            // from=visitor value under key_data.
            VipDialog("from=visitor").show(supportFragmentManager, VipDialog::class.java.simpleName)
        } else {
            val intent = Intent(this, VipUI::class.java)
            intent.putExtra("key_data", "from=visitor")
            startActivity(intent)
        }
    }
}
