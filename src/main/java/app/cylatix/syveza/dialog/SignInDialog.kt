/*
 * Shows a centered, wrap-height dialog with check-in progress in a 4-column grid and a horizontal
 * milestone list, and either checks in automatically or offers a recharge entry. initView sets up
 * both lists and the click handlers, observes the view model's config and signInResult, and only
 * then calls loadData. When config allows checking in today, it calls checkIn, and the
 * signInResult observer records a pref flag, opens DailyRewardDialog, posts to LiveDataBus and
 * dismisses. Both buttons go through one-second debouncers that keep the last accepted click time
 * in the view's tag.
 */
package app.cylatix.syveza.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.cylatix.candy.R
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.mvvm.vm.RechargeSignInVM

import com.blankj.utilcode.util.SPUtils
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog

import j5.BaseBindingDialog

import ui.binding.RechargeDialogBinding

import n5.LinearSpaceItemDecoration
import decoration.SpaceItemDecoration

import app.signin.AwardAdapter
import app.signin.CumulativeAwardAdapter

import config.AppPrefs

class SignInDialog : BaseBindingDialog<RechargeDialogBinding>() {

    private val viewModel: RechargeSignInVM by viewModels()
    private lateinit var mAdapter: AwardAdapter
    private lateinit var mCumulativeAdapter: CumulativeAwardAdapter

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun initView() {
        super.initView()
        // Runs on every initView, so the flag is reset each time this dialog is built.
        SPUtils.getInstance(AppPrefs.getPrefsName())
            .put("recharge_check_in_prompt", false)
        mViewBinding.ivClose.setOnClickListener(CloseClickDebouncer(mViewBinding.ivClose, 1000L, this::onCloseClick))
        mAdapter = AwardAdapter()
        val layoutManager = GridLayoutManager(requireContext(), 4)
        mViewBinding.recyclerView.layoutManager = layoutManager
        mViewBinding.recyclerView.adapter = mAdapter
        // With 4 spans, positions 0–3 fill the first row, and 4, 5 and 6 fill the second because
        // position 6 takes 2 spans.
        layoutManager.spanSizeLookup = SpanSizeLookup()
        mViewBinding.recyclerView.addItemDecoration(
            SpaceItemDecoration().create(5f, 5f)
        )
        mCumulativeAdapter = CumulativeAwardAdapter()
        mViewBinding.cumulativeRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.cumulativeRecyclerView.adapter = mCumulativeAdapter
        mViewBinding.cumulativeRecyclerView.addItemDecoration(
            LinearSpaceItemDecoration().setSpace(20f)
        )
        mViewBinding.btnRecharge.setOnClickListener(RechargeClickDebouncer(mViewBinding.btnRecharge, 1000L, this::onRechargeClick))
        viewModel.config.observe(this) {
            // Only the days up to today are shown as checked in
            val endIndex = if (it!!.todayIndex >= it.checkInList!!.size) {
                it.checkInList!!.size
            } else {
                it.todayIndex
            }
            // The clamp keeps subList in range: with 7 entries and todayIndex 9, all 7 are used,
            // while todayIndex 3 gives entries 0–2.
            mAdapter.setData(it.checkInList!!.subList(0, endIndex).toMutableList())
            // Checking in is possible but not today, so one extra entry of value 1 is appended
            // after the clamped days, or becomes the whole list if none were kept.
            if (it.canCheckIn && !it.todayCanCheckIn) {
                if (mAdapter.getData().isNullOrEmpty()) {
                    mAdapter.setData(mutableListOf(1))
                } else {
                    mAdapter.getData()!!.add(1)
                }
            }
            mAdapter.updateData(it.dailyAwardList?.toMutableList())

            mCumulativeAdapter.setCheckInDayCount(it.checkInDayCount)
            mCumulativeAdapter.updateData(it.milestoneAwardList?.toMutableList())

            mViewBinding.tvDesc.text = getString(R.string.d0, it.checkInDayCount)
            // The recharge area only shows when the config reports that no check-in is possible.
            mViewBinding.rechargeView.visibility = if (it.canCheckIn) View.GONE else View.VISIBLE
            if (it.canCheckIn && it.todayCanCheckIn) {
                // The outcome arrives through the signInResult observer below, which closes this
                // dialog.
                viewModel.checkIn()
            }
        }
        viewModel.signInResult.observe(this) {
            SPUtils.getInstance(AppPrefs.getPrefsName())
                .put("recharge_check_in", true)
            // Shown on the activity's fragment manager, so it stays independent of this dialog,
            // which is dismissed right after.
            DailyRewardDialog()
                .setSignInEntity(it)
                .show(requireActivity().supportFragmentManager)
            LiveDataBus.with("start_buy_vip_timer").postValue(true)
            dismiss()
        }
        // Called after both observers are registered, so the first config emission is handled.
        viewModel.loadData()
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onRechargeClick(v: View) {
        RechargeV2Dialog.show(requireActivity().supportFragmentManager, "from=payCheckIn")
        dismiss()
    }

    // Ignores clicks that come within [interval] ms of the last accepted one
    private class CloseClickDebouncer(
        private val view: View,
        private val interval: Long,
        private val listener: View.OnClickListener?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val tag = view.getTag(view.id)
            val lastClickTime = tag?.toString()?.toLong() ?: 0L
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= interval) {
                view.setTag(view.id, currentTime)
                listener?.onClick(v)
            }
        }
    }

    /**
     * Makes grid item 6 twice as wide as the others.
     */
    private class SpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 6) 2 else 1
        }
    }

    /**
     * Uses the same tag-based timing as CloseClickDebouncer, applied to the recharge button.
     */
    private class RechargeClickDebouncer(
        private val view: View,
        private val interval: Long,
        private val listener: View.OnClickListener?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val tag = view.getTag(view.id)
            val lastClickTime = tag?.toString()?.toLong() ?: 0L
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= interval) {
                view.setTag(view.id, currentTime)
                listener?.onClick(v)
            }
        }
    }

}
