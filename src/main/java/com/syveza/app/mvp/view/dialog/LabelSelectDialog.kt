/*
 * Shows a full-screen dialog of checkable labels, lets the user pick up to maxSelectCount of them,
 * and hands the picked names to OnConfirmListener. Callers pass the mode, labels, preselection and
 * listener through the setters. initView reads isEditMode for the title and wires the buttons, and
 * initData builds the checkboxes. Each checkbox's change listener calls selectLabel or
 * unselectLabel, which keep selectedLabelNames and the tag views in ballExpectedObjectSelect in
 * the same order. Because of that, a name's list index is also its tag's child index. Tapping a
 * tag's close icon goes through onRemoveTagClick, which removes the tag first and then unchecks
 * the box.
 */
package com.syveza.app.mvp.view.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.cylatix.candy.R
import com.syveza.app.mvp.bean.LabelListBean
import f2.BaseDialog
import utils.ContextUtils
import utils.ToastHelper
import ui.binding.ExpectedObjectBinding as LabelSelectDialogBinding
import ui.binding.SelectLabelItemBinding
import ui.binding.SelectedTagBinding

class LabelSelectDialog(context: Context) : BaseDialog(context) {

    lateinit var mViewBinding: LabelSelectDialogBinding
    /**
     * Names to check when bindLabels runs; null means no box starts checked.
     */
    private var selectedLabels: List<String>? = null
    /**
     * Names currently picked, in pick order; entry i always matches child i of
     * ballExpectedObjectSelect.
     */
    private val selectedLabelNames = ArrayList<String>()
    private var isEditMode: Boolean = true // 是否编辑标签
    private var confirmListener: OnConfirmListener? = null
    private val maxSelectCount = 3

    /**
     * Removes the tag at the name's list index and the name itself, then unchecks the box. That
     * uncheck fires the change listener and so unselectLabel, but the name is already gone, so
     * indexOf gives -1 and nothing more is removed.
     */
    private fun onRemoveTagClick(
        checkBox: CheckBox,
        view: View
    ) {
        if(selectedLabelNames.isNotEmpty()){
            val index = selectedLabelNames.indexOf(checkBox.text.toString())
            if(index >= 0 && index < selectedLabelNames.size){
                mViewBinding.ballExpectedObjectSelect.removeViewAt(index)
                selectedLabelNames.remove(checkBox.text.toString())
                checkBox.setTextColor(ContextUtils.getColor(context,R.color.bm))
            }
        }
        // Runs even when the name was not found, so the box always ends up unchecked.
        checkBox.isChecked = false
    }

    override fun getLayoutId(): Int {
        return R.layout.co
    }

    private var labelList = LabelListBean()

    /**
     * isEditMode is read only here, so setEditMode must be called before initView for the title to
     * follow it.
     */
    override fun initView() {
        mViewBinding = LabelSelectDialogBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        if (isEditMode) {
            mViewBinding.viewTitleBar.tvTitle.setText(R.string.a4g)
        } else {
            mViewBinding.viewTitleBar.tvTitle.setText(R.string.a2n)
        }

        // With no listener set, the button neither reports nor dismisses.
        mViewBinding.btnConfirm.setOnClickListener { view ->
            confirmListener?.let {
                it.onConfirm(selectedLabelNames)
                dismiss()
            }
        }
        mViewBinding.viewTitleBar.flTitleBack.setOnClickListener { view ->
            dismiss()
        }
    }

    override fun onStart() {
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialogWindow.setWindowAnimations(R.style.gw)
    }

    fun setEditMode(editMode: Boolean) {
        isEditMode = editMode
    }

    fun setSelected(selectLabelList: List<String>) {
        selectedLabels = selectLabelList
    }

    fun setOnConfirmListener(onClickConfirmListener: OnConfirmListener) {
        confirmListener = onClickConfirmListener
    }

    fun setLabels(labelListBean: LabelListBean){
        labelList = labelListBean
    }

    /**
     * setLabels and setSelected must be called before this runs, or the defaults are
     * bound.
     */
    override fun initData() {
        bindLabels(labelList)
    }


    /**
     * Adds one checkbox per entry of bean.data.list to ballExpectedObject, in list order, then
     * checks the boxes named in selectedLabels. A null data or list adds nothing.
     */
    private fun bindLabels(bean: LabelListBean) {
        selectedLabelNames.clear()
        bean.data?.list?.forEach {
            val layout: SelectLabelItemBinding = SelectLabelItemBinding.inflate(layoutInflater)
            layout.cbSelectLabel.run {
                text = it.name
                isChecked = false
                setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        // Over the cap the box is reset to unchecked. That fires this listener
                        // again with false, and unselectLabel finds no matching name, so nothing
                        // changes. For example, with 3 already picked, a 4th check shows the toast
                        // and is undone.
                        if(selectedLabelNames.size >= maxSelectCount){
                            ToastHelper.show(this@LabelSelectDialog.context,R.string.a75)
                            buttonView.isChecked = false
                        }else{
                            selectLabel(this)
                        }
                    } else {
                        unselectLabel(this)
                    }
                }
            }
            mViewBinding.ballExpectedObject.addView(layout.root)
        }
        // Checking here goes through the same listener, so preselected names land in
        // selectedLabelNames and get tags. The cap still applies: with four matching names, the
        // fourth shows the toast and stays unchecked.
        if (selectedLabels != null && (bean.data?.list?.size ?: 0) > 0) {
            selectedLabels!!.forEach { label ->
                for (i in bean.data!!.list.indices) {
                    if (label == bean.data!!.list[i].name) {
                        // Child i is the box added for list entry i, which holds only while the
                        // container has just the boxes added above, in that order. If the list has
                        // duplicate names, break makes the first one win.
                        val child = mViewBinding.ballExpectedObject.getChildAt(i)
                        val cbLabel = child.findViewById<CheckBox>(R.id.fs)
                        cbLabel.isChecked = true
                        break
                    }
                }
            }
        }
    }


    /**
     * Appends the name and a new tag view at the end of both, keeping their indexes aligned; the
     * tag's close icon unselects through onRemoveTagClick.
     */
    fun selectLabel(
        button: CheckBox,
    ) {
        selectedLabelNames.add(button.text.toString())

        button.setTextColor(ContextUtils.getColor(context,R.color.cu))
        val bindingTag = SelectedTagBinding.inflate(layoutInflater).apply {
            tvSelectedLabel.text = button.text.toString()
            ivSelectedLabel.setOnClickListener {
                onRemoveTagClick(button, it)
            }
        }

        mViewBinding.ballExpectedObjectSelect.addView(bindingTag.root)
    }


    fun unselectLabel(
        button: CheckBox
    ) {
        // Matches by text rather than by box, so if two boxes share a name, the first matching
        // entry and its tag are the ones removed.
        if(selectedLabelNames.isNotEmpty()){
            val index = selectedLabelNames.indexOf(button.text.toString())
            if(index >= 0 && index < selectedLabelNames.size){
                mViewBinding.ballExpectedObjectSelect.removeViewAt(index)
                selectedLabelNames.remove(button.text.toString())
                button.setTextColor(ContextUtils.getColor(context,R.color.bm))
            }
        }
    }

    interface OnConfirmListener {
        fun onConfirm(
            selectedLabels: List<String>)
    }
}
