/*
 * Binds each wallet record row from its title, creation time and signed amount.
 */
package app.signin

import base.BaseBindingAdapter
import com.syveza.app.mvp.bean.WalletDetailBean
import ui.binding.WalletRecordItemBinding

/** The gold records: what each was for, when, and the gold it added or took. */
class WalletRecordAdapter : BaseBindingAdapter<WalletRecordItemBinding, WalletDetailBean.Record>() {
    override fun bindItem(binding: WalletRecordItemBinding, data: WalletDetailBean.Record, position: Int) {
        binding.tvTitle.text = data.title
        binding.tvTime.text = data.createdAt
        // Only positive amounts get an explicit plus; zero and negatives print as they are, such
        // as 0 or -50.
        binding.tvAmount.text = if (data.amount > 0) "+${data.amount}" else data.amount.toString()
    }
}
