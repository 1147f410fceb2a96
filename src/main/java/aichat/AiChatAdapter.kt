/*
 * Turns chat messages into rows that all use one layout, mirrored by gravity; the character's
 * avatar is kept once and drawn on each of its rows. RowHolder is shared with the waiting-row
 * adapter.
 */
package aichat

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import image.ImageLoader
import message.AiChatMessage

/**
 * The messages of an AI chat: the character's on the left under its avatar, the user's on the right.
 */
class AiChatAdapter : RecyclerView.Adapter<AiChatAdapter.RowHolder>() {

    /**
     * Public and mutable: callers change it directly and must notify the adapter themselves, as
     * nothing here does.
     */
    val messages: MutableList<AiChatMessage> = ArrayList()
    private var avatar: String? = null

    fun setAvatar(avatar: String?) {
        this.avatar = avatar
        // Every character row shows this avatar, so all rows are redrawn.
        notifyDataSetChanged()
    }

    override fun getItemCount() = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent)

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val message = messages[position]
        holder.bind(message.content, if (message.isFromAi) avatar else null, message.isFromAi)
    }

    class RowHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ai_chat_row, parent, false)) {
        private val avatarView: ImageView = itemView.findViewById(R.id.ai_avatar)
        private val contentView: TextView = itemView.findViewById(R.id.ai_content)

        fun bind(text: String?, avatar: String?, fromAi: Boolean) {
            (itemView as LinearLayout).gravity = if (fromAi) Gravity.START else Gravity.END
            avatarView.visibility = if (fromAi) View.VISIBLE else View.GONE
            // User rows skip the load and only hide the view, so a recycled row's old picture
            // stays hidden.
            if (fromAi) ImageLoader.loadImage(itemView.context, avatar, avatarView, R.mipmap.at)
            contentView.text = text
        }
    }
}
