/*
 * Shows a user's moments in a list through MyDynamicVM: a refresh reads from offset 0, and load
 * more reads from the current row count. An answer with offset 0 replaces the rows, and any other
 * offset appends them. Load more stays on only while the server reports more. The own flag is set
 * once from the extra and controls both the release button and each row's delete button. A row
 * disappears only after the server confirms its deletion by position.
 */
package app.cylatix.syveza.ui

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import app.cylatix.syveza.base.BaseTitle2UI
import app.cylatix.syveza.mvvm.vm.MyDynamicVM
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.DynamicBean
import com.syveza.app.mvp.ui.activity.RelDynActivity
import com.syveza.app.mvp.ui.adapter.PersonMomentAdapter
import ui.binding.ReleaseListBinding

/**
 * A user's moments (extra key_id, the user id), newest first. On one's own list each moment can be
 * deleted and the release button opens a new post.
 */
class MyDynamicUI : BaseTitle2UI<ReleaseListBinding>() {

    private val viewModel: MyDynamicVM by viewModels()
    private var userId = 0L
    /**
     * With no extra, userId is 0. With no signed-in user, the comparison is false.
     */
    private val own get() = userId == MyApplication.getUserInfo()?.id
    val adapter = MomentAdapter()

    override fun initView() {
        super.initView()
        userId = intent.getLongExtra("key_id", 0)
        setTitleText(getString(R.string.moments_title))
        // Copied into the adapter before any rows bind, because convert reads it.
        adapter.own = own
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.adapter = adapter
        mViewBinding.btnRelease.visibility = if (own) View.VISIBLE else View.GONE
        mViewBinding.btnRelease.setOnClickListener {
            // Opens the post screen with an empty media list. The new post shows up through the
            // reload in onResume.
            startActivity(Intent(this, RelDynActivity::class.java).putParcelableArrayListExtra("LocalMediaList", ArrayList<LocalMedia>()))
        }
        mViewBinding.smartRefreshLayout.setOnRefreshListener { viewModel.loadPosts(userId, 0) }
        // The next offset is the number of rows already held: with 20 rows, the next page starts
        // at 20.
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener { viewModel.loadPosts(userId, adapter.data.size) }
        adapter.setOnItemChildClickListener { _, _, position ->
            viewModel.deletePost(adapter.getItem(position).post.id, position)
        }
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        viewModel.postsResult.observe(this) { (offset, res) ->
            mViewBinding.smartRefreshLayout.finishRefresh()
            mViewBinding.smartRefreshLayout.finishLoadMore()
            if (!res.isSuccess) {
                ToastUtils.showShort(res.msg)
                return@observe
            }
            val list = res.data?.list ?: emptyList()
            if (offset == 0) adapter.setNewData(list.toMutableList()) else adapter.addData(list)
            // Load more is switched off when hasMore is false or missing, or when data is null.
            mViewBinding.smartRefreshLayout.setEnableLoadMore(res.data?.hasMore == true)
        }
        // Removes the row at the position captured when it was tapped.
        viewModel.deletedPosition.observe(this) { adapter.remove(it) }
    }

    /** Each return here (a new post among them) reads the list again. */
    override fun onResume() {
        super.onResume()
        viewModel.loadPosts(userId, 0)
    }

    class MomentAdapter : BaseQuickAdapter<DynamicBean, BaseViewHolder>(R.layout.moment_row) {
        var own = false

        override fun convert(helper: BaseViewHolder, item: DynamicBean) {
            helper.getView<android.widget.TextView>(R.id.moment_content).text = item.post?.content
            val images = helper.getView<RecyclerView>(R.id.moment_images)
            images.layoutManager = GridLayoutManager(images.context, 3)
            // Each bind builds a new three-column grid and inner adapter, because the holder may
            // be reused for another moment.
            images.adapter = PersonMomentAdapter().apply { setNewData(item.images?.toMutableList() ?: mutableListOf()) }
            helper.getView<View>(R.id.moment_delete).visibility = if (own) View.VISIBLE else View.GONE
            helper.addOnClickListener(R.id.moment_delete)
        }
    }
}
