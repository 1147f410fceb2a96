/*
 * Shows a paged wallet record list with pull-to-refresh and load-more. initView wires the adapter
 * and both gestures to loadData, and initData requests the first page. loadData stores the
 * request's start in offset and asks WalletVM for records. The recordLiveData observer reads that
 * same offset to tell a first page from a later one, stops the matching spinner and passes the
 * records to the adapter.
 */
package app.cylatix.syveza.ui

import app.signin.WalletRecordAdapter
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.cylatix.candy.R
import app.cylatix.syveza.base.BaseTitle2UI
import app.cylatix.syveza.mvvm.vm.WalletVM
import ui.binding.RefreshListBinding
import com.blankj.utilcode.util.ToastUtils

class WalletRecordUI : BaseTitle2UI<RefreshListBinding>() {
    private val viewModel: WalletVM by viewModels()
    private lateinit var mWalletRecordAdapter: WalletRecordAdapter
    /**
     * Start index of the latest request, where 0 marks a first page; the result observer reads it,
     * so it must be set before each request.
     */
    private var offset = 0

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        viewModel.recordLiveData.observe(this) {
            when {
                it.isSuccess -> {
                    if (offset == 0) {
                        // A first page that reports no more records ends the refresh by switching
                        // load-more to its no-more-data state.
                        if (it.data?.hasMore == true) getBinding().smartRefreshLayout.finishRefresh() else getBinding().smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        if (it.data?.hasMore == true) getBinding().smartRefreshLayout.finishLoadMore() else getBinding().smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    // The second argument tells the adapter whether these records form the first
                    // page.
                    mWalletRecordAdapter.updateData(it.data?.list?.toMutableList(), offset == 0)
                }
                else -> {
                    // On failure, only the spinner of the request that ran is stopped, so the user
                    // can pull again, and the result's message is shown.
                    if (offset == 0) getBinding().smartRefreshLayout.finishRefresh() else getBinding().smartRefreshLayout.finishLoadMore()
                    ToastUtils.showShort(it.msg)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitleText(getString(R.string.a8p))
        mWalletRecordAdapter = WalletRecordAdapter().setEmptyView(layoutInflater.inflate(R.layout.qv, null)) as WalletRecordAdapter
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this)
        getBinding().recyclerView.adapter = mWalletRecordAdapter
        getBinding().smartRefreshLayout.setOnRefreshListener { onRefresh() }
        getBinding().smartRefreshLayout.setOnLoadMoreListener { onLoadMore() }
    }

    private fun onRefresh() {
        loadData(true)
    }

    private fun onLoadMore() {
        loadData(false)
    }

    // When loading more, the offset is the number of records already shown.
    private fun loadData(refresh: Boolean = true) {
        // With 20 records shown, load-more asks for offset 20; a null list gives 0, so it loads
        // the first page again.
        offset = if (refresh) 0 else mWalletRecordAdapter.dataList?.size ?: 0
        viewModel.recordList(offset)
    }
}
