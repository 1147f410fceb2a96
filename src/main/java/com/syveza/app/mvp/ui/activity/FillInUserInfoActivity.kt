/*
 * Lets the user pick up to three cities, or one job, from a two-level list and hands the picks
 * back to the calling screen as an activity result. initData reads the mode flag from the intent.
 * It fills the left list with top-level entries and the right list with the children of the first
 * entry. Tapping a left entry swaps in that entry's children. Tapping a right entry appends its
 * name to selectedItems and adds a removable tag view to ballFillInUserInfo, and the list and the
 * tag views are kept in the same order. Confirm returns the whole list in city mode or only the
 * first pick in job mode, each with its own result code.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.cylatix.candy.R
import com.base.common.base.BaseActivity
import com.syveza.app.mvp.bean.SelectCityBean
import com.syveza.app.mvp.bean.SelectJobsBean
import com.syveza.app.mvp.presenter.EmptyPresenter
import com.syveza.app.mvp.ui.adapter.JobsLeftAdapter
import com.syveza.app.mvp.ui.adapter.JobsRightAdapter
import com.gyf.immersionbar.ImmersionBar
import databinding.ActivityFillInUserInfoBinding
import ui.binding.SelectedTagItemBinding
import utils.StringFormatter
import utils.ToastHelper

class FillInUserInfoActivity : BaseActivity<EmptyPresenter>() {
    /**
     * These two values are passed to setResult so the caller can tell a jobs answer (10002) from a
     * city answer (10001).
     */
    val jobsResultCode = 10002
    val cityResultCode = 10001
    /**
     * This is assigned only in createContentView, and every other override reads it, so that
     * method must run first or the lateinit access throws.
     */
    lateinit var viewBinding: ActivityFillInUserInfoBinding

    /**
     * Holds the picked names in the order their tag views were added to ballFillInUserInfo; the
     * close handlers depend on that order.
     */
    val selectedItems = arrayListOf<String>()
    /**
     * Set from the "fill_in_user_info_type" extra; false, which is also the default when the extra
     * is absent, means job mode.
     */
    var isCityMode = false
    /**
     * The click handlers on the right list check selectedItems against this cap, which is 3 in
     * city mode and 1 in job mode.
     */
    var maxSelectCount = 0

    override fun initStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.wx).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).init()
    }

    override fun bindClickListeners() {
        viewBinding.tvConfirm.setOnClickListener {
            // This intent is never started; it only carries the result extras back through
            // setResult.
            val intent = Intent(getContext(), EditInfoActivity::class.java)
            // City mode returns the full list under "expectedForYouSelectList"; for example, picks
            // [A, B] come back as that two-element list.
            if (isCityMode) {
                intent.putStringArrayListExtra("expectedForYouSelectList", selectedItems)
                setResult(cityResultCode, intent)
                finish()
            } else {
                // Job mode always sets "jobs": it holds the first pick, or "" when nothing is
                // selected.
                if (selectedItems.size != 0) {
                    intent.putExtra("jobs", selectedItems[0])
                } else {
                    intent.putExtra("jobs", "")
                }

                setResult(jobsResultCode, intent)
                finish()
            }
        }
        viewBinding.viewTitleBar.flTitleBack.setOnClickListener { finish() }
    }



    /**
     * Nothing is restored here; only initData and the click handlers fill selectedItems.
     */
    override fun onStateRestored(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        isCityMode = getIntent().getBooleanExtra("fill_in_user_info_type", false)
        val cityLeftAdapter: JobsLeftAdapter
        val cityRightAdapter: JobsRightAdapter
        if (isCityMode) {
            viewBinding.viewTitleBar.tvTitle.text = "所在地"
            maxSelectCount = 3
        } else {
            viewBinding.viewTitleBar.tvTitle.setText(R.string.a8_)
            maxSelectCount = 1
        }

        // The same two RecyclerViews and adapter types serve both modes; only the data and the
        // extras differ.
        viewBinding.rvDialogLeftCityHeader.layoutManager = LinearLayoutManager(getContext())
        viewBinding.rvDialogRightCityHeader.layoutManager = LinearLayoutManager(getContext())
        if (isCityMode) {
            cityLeftAdapter = JobsLeftAdapter()
            cityRightAdapter = JobsRightAdapter()
            viewBinding.rvDialogLeftCityHeader.adapter = cityLeftAdapter
            viewBinding.rvDialogRightCityHeader.adapter = cityRightAdapter
            // The cast has no null check, so it throws if the "selectCityBean" extra is missing.
            val selectCityBean = getIntent().getSerializableExtra("selectCityBean") as SelectCityBean
            cityLeftAdapter.setNewData(selectCityBean.getData()?.getList())

            // The right list opens on the children of the first top-level entry; get(0) throws if
            // that list is empty.
            cityRightAdapter.setNewData(
                selectCityBean.getData()?.getList()?.get(0)?.getChildren())
            // A left tap marks the entry, swaps in its children and scrolls the right list back to
            // the top.
            cityLeftAdapter.setOnItemClickListener { adapter, view, position ->
                cityLeftAdapter.getData().get(position).getName()
                    ?.let { cityLeftAdapter.setSelected(it) }
                cityRightAdapter.setNewData(
                    cityLeftAdapter.getData().get(position).getChildren()
                )
                viewBinding.rvDialogRightCityHeader.scrollToPosition(0)

            }
            // The cap is checked before the duplicate check, so once the list is full, even
            // tapping a name that is already picked shows the toast.
            cityRightAdapter.setOnItemClickListener { adapter, view, position ->
                if (selectedItems.size >= maxSelectCount) {
                    ToastHelper.show(getContext(), "最多可选3个常驻城市")
                    return@setOnItemClickListener
                }
                // The adapter marks the item as selected even when the scan below finds it is
                // already picked.
                cityRightAdapter.getData().get(position).getName()
                    ?.let { cityRightAdapter.setSelected(it) }
                // A linear scan by name; when the name is already picked, the handler returns
                // without adding a second entry or tag.
                var isExist = false
                for (str in selectedItems) {
                    if (str == cityRightAdapter.getData().get(position).getName()) {
                        isExist = true
                        break
                    }
                }
                if (isExist) {
                    return@setOnItemClickListener
                }
                cityRightAdapter.getData().get(position).getName()?.let { selectedItems.add(it) }
                // The new tag shows the picked name, and its close icon removes both the view and
                // the name.
                val selectedTagItemBinding = SelectedTagItemBinding.inflate(getLayoutInflater())
                selectedTagItemBinding.tvSelectedLabel.text =
                    cityRightAdapter.getData().get(position).getName()
                // Tag views sit in the same order as selectedItems, so the list index is the child index
                selectedTagItemBinding.ivSelectedLabel.setOnClickListener {
                    viewBinding.ballFillInUserInfo.removeViewAt(
                        selectedItems.indexOf(selectedTagItemBinding.tvSelectedLabel.text.toString()))
                    // Removing by value must come after the indexOf lookup, because once the name
                    // is gone indexOf returns -1 and removeViewAt would fail.
                    selectedItems.remove(selectedTagItemBinding.tvSelectedLabel.text.toString())
                }
                viewBinding.ballFillInUserInfo.addView(selectedTagItemBinding.root)
            }
            // Preselected cities arrive as one string in "selectCity", which
            // StringFormatter.getInfoList turns into names; an empty or missing string ends
            // initData here, so nothing is preloaded.
            val selectedExpectedForYou = getIntent().getStringExtra("selectCity")
            if (StringFormatter.isEmpty(selectedExpectedForYou)) {
                return
            }
            val cityList = StringFormatter.getInfoList(selectedExpectedForYou)
            // Preloaded names are appended without checking maxSelectCount or duplicates, and each
            // gets the same removable tag as a tapped pick.
            for (item in cityList) {
                selectedItems.add(item)
                val selectedTagItemBinding = SelectedTagItemBinding.inflate(getLayoutInflater())
                selectedTagItemBinding.tvSelectedLabel.setText(item)
                selectedTagItemBinding.ivSelectedLabel.setOnClickListener {
                    viewBinding.ballFillInUserInfo.removeViewAt(
                        selectedItems.indexOf(selectedTagItemBinding.tvSelectedLabel.text.toString())
                    )
                    selectedItems.remove(selectedTagItemBinding.tvSelectedLabel.text.toString())
                }
                viewBinding.ballFillInUserInfo.addView(selectedTagItemBinding.root)
            }
        } else {
            // The job branch mirrors the city branch, reading "selectJobsBean" and "selectJobs"
            // and using a cap of 1.
            val jobsLeftAdapter: JobsLeftAdapter
            val jobsRightAdapter: JobsRightAdapter
            jobsLeftAdapter = JobsLeftAdapter()
            jobsRightAdapter = JobsRightAdapter()
            viewBinding.rvDialogLeftCityHeader.adapter = jobsLeftAdapter
            viewBinding.rvDialogRightCityHeader.adapter = jobsRightAdapter
            val selectJobsBean = getIntent().getSerializableExtra("selectJobsBean") as SelectJobsBean

            jobsLeftAdapter.setNewData(selectJobsBean.getData()?.getList())

            jobsRightAdapter.setNewData(
                selectJobsBean.getData()?.getList()?.get(0)?.getChildren())
            jobsLeftAdapter.setOnItemClickListener { adapter, view, position ->
                jobsLeftAdapter.getData().get(position)?.getName()
                    ?.let { jobsLeftAdapter.setSelected(it) }
                jobsRightAdapter.setNewData(
                    jobsLeftAdapter.getData().get(position).getChildren()
                )
                viewBinding.rvDialogRightCityHeader.scrollToPosition(0)

            }
            // With the cap at 1, a second pick is refused with a toast until the first tag is
            // removed.
            jobsRightAdapter.setOnItemClickListener { adapter, view, position ->
                if (selectedItems.size >= maxSelectCount) {
                    ToastHelper.show(getContext(), R.string.a4h)
                    return@setOnItemClickListener
                }
                jobsRightAdapter.getData().get(position)?.getName()
                    ?.let { jobsRightAdapter.setSelected(it) }
                var isExist = false
                for (str in selectedItems) {
                    if (str == jobsRightAdapter.getData().get(position).getName()) {
                        isExist = true
                        break
                    }
                }
                if (isExist) {
                    return@setOnItemClickListener
                }
                jobsRightAdapter.getData().get(position).getName()?.let { selectedItems.add(it) }
                val selectedTagItemBinding = SelectedTagItemBinding.inflate(getLayoutInflater())
                selectedTagItemBinding.tvSelectedLabel.text =
                    jobsRightAdapter.getData().get(position).getName()
                selectedTagItemBinding.ivSelectedLabel.setOnClickListener {
                    viewBinding.ballFillInUserInfo.removeViewAt(
                        selectedItems.indexOf(selectedTagItemBinding.tvSelectedLabel.text.toString())
                    )
                    selectedItems.remove(selectedTagItemBinding.tvSelectedLabel.text.toString())
                }
                viewBinding.ballFillInUserInfo.addView(selectedTagItemBinding.root)
            }

            // As in city mode, an empty or missing "selectJobs" string returns early, leaving
            // selectedItems empty.
            val selectedExpectedForYou = getIntent().getStringExtra("selectJobs")
            if (StringFormatter.isEmpty(selectedExpectedForYou)) {
                return
            }
            val jobsList = StringFormatter.getInfoList(selectedExpectedForYou)
            for (item in jobsList) {
                selectedItems.add(item)
                val selectedTagItemBinding = SelectedTagItemBinding.inflate(
                    getLayoutInflater()
                )
                selectedTagItemBinding.tvSelectedLabel.setText(item)
                selectedTagItemBinding.ivSelectedLabel.setOnClickListener {
                    viewBinding.ballFillInUserInfo.removeViewAt(
                        selectedItems.indexOf(
                            selectedTagItemBinding.tvSelectedLabel.getText().toString()
                        )
                    )
                    selectedItems.remove(selectedTagItemBinding.tvSelectedLabel.getText().toString())
                }
                viewBinding.ballFillInUserInfo.addView(selectedTagItemBinding.root)
            }
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * This runs before the other overrides read viewBinding, so it is what makes the lateinit
     * property usable.
     */
    override fun createContentView(): View {
        viewBinding = ActivityFillInUserInfoBinding.inflate(getLayoutInflater())
        return viewBinding.root
    }
}
