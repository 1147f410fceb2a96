/*
 * A plain AppCompatActivity with no presenter; the binding lives only inside onCreate, where every
 * listener is set.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.cylatix.candy.R
import ui.binding.SetRemarksBinding

/**
 * Edits the remark name of a chat partner (extra "imUserName"). Confirm hands the name back to the
 * chat details screen (result 4002, extra "iMUserName"); back or the title's back button leaves it.
 */
class SetRemarksActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SetRemarksBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewTitleBar.tvTitle.setText(R.string.start_set_remarks)
        binding.viewTitleBar.flTitleBack.setOnClickListener { finish() }
        // The clear button only empties the field; nothing is returned until confirm.
        binding.iBtnSetRemarks.setOnClickListener { binding.editSetRemarks.text.clear() }
        binding.btnConfirm.setOnClickListener {
            // The trimmed text may be empty, and the caller gets it as is.
            setResult(RESULT_REMARKS, Intent().putExtra("iMUserName", binding.editSetRemarks.text.toString().trim()))
            finish()
        }
    }

    companion object {
        /**
         * Back leaves the default RESULT_CANCELED, so only 4002 carries a name.
         */
        private const val RESULT_REMARKS = 4002
    }
}
