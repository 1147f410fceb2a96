/*
 * Shows a daily sign-in screen backed by SignInVM. loadData asks for the sign-in config, and its
 * observer fills the daily grid and the milestone grid, the date range, the day counter and the
 * sign-in button. A click on the button calls signIn, and its result observer marks today as
 * checked, adds one to the counter and shows award dialogs. Both observers change the same
 * checkedStates list and use the adapters that initViews creates. The renew button opens VipDialog
 * or VipUI depending on the user config.
 */
package app.cylatix.syveza.ui

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.cylatix.candy.R
import app.cylatix.syveza.base.TransparentStatusBar2UI
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.mvvm.vm.SignInVM
import com.blankj.utilcode.util.BarUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.view.dialog.MessageDialogBuilder
import decoration.SpaceItemDecoration
import app.signin.SignInAdapter
import app.signin.SignInDayAdapter
import ui.binding.SignInAwardBinding

class SignInUI : TransparentStatusBar2UI<SignInAwardBinding>() {

    /**
     * Created on the first renew click that needs it, then reused by later clicks.
     */
    private var vipDialog: VipDialog? = null

    private val viewModel by viewModels<SignInVM>()
    /**
     * Assigned in initViews; both LiveData observers dereference these adapters, so they must be
     * set before data arrives.
     */
    private lateinit var mSignInListAdapter: SignInAdapter
    private lateinit var mCumulativeSignInAdapter: SignInDayAdapter

    override fun loadData() {
        super.loadData()
        viewModel.loadSignInConfig()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)

        viewModel.signInConfigLiveData().observe(this) {
            // Caps todayIndex at the list size so subList cannot go out of range: todayIndex 3
            // with 7 entries takes 3, todayIndex 9 with 7 entries takes 7.
            val count = Math.min(it!!.todayIndex, it.checkInList!!.size)
            mSignInListAdapter.checkedStates = it.checkInList!!.subList(0, count)

            // When today is already checked in, a 1 is appended for today, so 3 checked entries
            // become 4.
            if (!it.canCheckIn) {
                if (mSignInListAdapter.checkedStates.isNullOrEmpty()) {
                    mSignInListAdapter.checkedStates = mutableListOf(1)
                } else {
                    mSignInListAdapter.checkedStates!!.add(1)
                }
            }

            mSignInListAdapter.updateData(it.awardList)

            mCumulativeSignInAdapter.setCheckInDays(it.checkInDayCount)
            mCumulativeSignInAdapter.updateData(it.milestoneAwardList)

            // Without a start date the range label is hidden; otherwise it reads "(start ~ end)".
            if (it.startDate.isNullOrEmpty()) mViewBinding.tvTime.visibility = View.GONE
            else mViewBinding.tvTime.text = "(" + it.startDate + " ~ " + it.endDate + ")"

            mViewBinding.tvDayCount.text = "${it.checkInDayCount}"


            // The button's text, colour, background and clickability follow canCheckIn, so a day
            // that is already done cannot be submitted again.
            if (it.canCheckIn) {
                mViewBinding.btnSignIn.text = getString(R.string.ui_sign_in_now)
                mViewBinding.btnSignIn.setTextColor(Color.WHITE)
                mViewBinding.btnSignIn.setBackgroundResource(R.mipmap.ic_sign_in_btn_enabled)
                mViewBinding.btnSignIn.isClickable = true
            } else {
                mViewBinding.btnSignIn.setTextColor(Color.parseColor("#666666"))
                mViewBinding.btnSignIn.text = getString(R.string.ui_sign_in_done)
                mViewBinding.btnSignIn.setBackgroundResource(R.mipmap.ic_sign_in_btn_disabled)
                mViewBinding.btnSignIn.isClickable = false
            }
        }

        // Handles a finished sign-in by switching the button to the same done style the config
        // observer uses when canCheckIn is false.
        viewModel.signInAwardLiveData().observe(this) {
            mViewBinding.btnSignIn.setTextColor(Color.parseColor("#666666"))
            mViewBinding.btnSignIn.text = getString(R.string.ui_sign_in_done)
            mViewBinding.btnSignIn.setBackgroundResource(R.mipmap.ic_sign_in_btn_disabled)
            mViewBinding.btnSignIn.isClickable = false

            if (mSignInListAdapter.checkedStates.isNullOrEmpty()) {
                mSignInListAdapter.checkedStates = mutableListOf(1)
            } else {
                mSignInListAdapter.checkedStates!!.add(1)
            }

            // Redraws only the newly appended cell: with 4 entries that is position 3.
            mSignInListAdapter.notifyItemRangeChanged(
                mSignInListAdapter.checkedStates!!.size - 1, 1
            )

            // The counter is raised from its displayed text rather than from fresh data, and empty
            // text counts as 0, so "5" becomes "6".
            mViewBinding.tvDayCount.text =
                "${(if (mViewBinding.tvDayCount.text.isNullOrEmpty()) 0 else mViewBinding.tvDayCount.text.toString().toInt()) + 1}"

            // Award type 1 uses the first content string and any other type uses the second; the
            // amount is inserted into the chosen string.
            it?.award?.let { award ->
                val format = if (award.type == 1) {
                    String.format(getString(R.string.ui_sign_in_success_content), "${award.amount}")
                } else {
                    String.format(getString(R.string.ui_sign_in_success_content2), "${award.amount}")
                }

                MessageDialogBuilder().setTitle(getString(R.string.ui_sign_in_success_title)).setType(award.type)
                    .setContent(format).showDialog(supportFragmentManager)
            }

            // A milestone award gets its own dialog and also moves the milestone grid to the
            // milestone's day, so the whole grid is redrawn.
            it?.milestoneAward?.let { milestoneAward ->
                val format = if (milestoneAward.type == 1) {
                    String.format(getString(R.string.ui_sign_in_success_content), "${milestoneAward.amount}")
                } else {
                    String.format(getString(R.string.ui_sign_in_success_content2), "${milestoneAward.amount}")
                }

                MessageDialogBuilder().setTitle(getString(R.string.ui_sign_in_milestone_title)).setType(milestoneAward.type)
                    .setContent(format).showDialog(supportFragmentManager)

                mCumulativeSignInAdapter.setCheckInDays(milestoneAward.day)
                mCumulativeSignInAdapter.notifyDataSetChanged()
            }

        }
    }

    private fun onTitleBackClick(view: View) {
        finish()
    }

    private fun onSignInClick(view: View) {
        viewModel.signIn()
    }

    private fun onRenewClick(view: View) {
        // Falls back to false when the user config or its data is missing, which sends the user to
        // VipUI.
        val level1 =
            MyApplication.getInstance().userConfig?.data?.level1 ?: false
        if (level1) {
            if (vipDialog == null) {
                vipDialog = VipDialog("from=myTab")
            }
            vipDialog?.show(supportFragmentManager, VipDialog::class.java.simpleName)
        } else {
            val intent = Intent(this, VipUI::class.java)
            intent.putExtra("key_data", "from=myTab")
            startActivity(intent)
        }
    }

    // Ignores clicks that follow the last accepted one within the interval; the time is kept in the view's tag
    private fun View.onClick(interval: Long = 1000L, listener: (View) -> Unit) {
        setOnClickListener { view ->
            val lastClickTime = getTag(id)?.toString()?.toLong() ?: 0L
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                setTag(id, now)
                listener(view)
            }
        }
    }

    override fun initViews() {
        super.initViews()

        // Pushes the title bar down by the status bar height so it is not drawn under the
        // transparent status bar.
        mViewBinding.viewTitleBar.btnTitleBack.onClick(listener = ::onTitleBackClick)

        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.ui_sign_in_title)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE

        mSignInListAdapter = SignInAdapter()
        // Daily cells are laid out five per row and milestone cells four per row.
        mViewBinding.signRecyclerView.layoutManager = GridLayoutManager(this, 5)
        mViewBinding.signRecyclerView.adapter = mSignInListAdapter
        mViewBinding.signRecyclerView.addItemDecoration(
            SpaceItemDecoration().create(11f, 6f)
        )

        mCumulativeSignInAdapter = SignInDayAdapter()
        mViewBinding.awardRecyclerView.layoutManager = GridLayoutManager(this, 4)
        mViewBinding.awardRecyclerView.adapter = mCumulativeSignInAdapter
        mViewBinding.awardRecyclerView.addItemDecoration(
            SpaceItemDecoration().create(9f, 9f)
        )

        mViewBinding.btnSignIn.onClick(listener = ::onSignInClick)
        mViewBinding.btnRenew.onClick(listener = ::onRenewClick)
    }
}
