/*
 * Shows one waiting row per list element, drawn with the chat's own RowHolder as a character row
 * carrying an ellipsis.
 */
package aichat

import androidx.recyclerview.widget.RecyclerView

/**
 * The row under the messages while the character is replying: its avatar and a waiting mark.
 */
class AiWaitAdapter : RecyclerView.Adapter<AiChatAdapter.RowHolder>() {

    /**
     * Only the size is used; the Boolean values are never read.
     */
    private val rows: MutableList<Boolean> = ArrayList()
    private var avatar: String? = null

    fun setAvatar(avatar: String?) {
        this.avatar = avatar
        notifyDataSetChanged()
    }

    fun updateData(list: List<Boolean>) {
        rows.clear()
        rows.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = AiChatAdapter.RowHolder(parent)

    override fun onBindViewHolder(holder: AiChatAdapter.RowHolder, position: Int) {
        // Every row is the same: the ellipsis under the character's avatar.
        holder.bind(WAITING, avatar, true)
    }

    companion object {
        private const val WAITING = "…"
    }
}
