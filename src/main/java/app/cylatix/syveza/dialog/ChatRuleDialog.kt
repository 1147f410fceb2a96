/*
 * A plain AlertDialog whose title and rule text come from string resources, so changing the rules
 * means editing those strings.
 */
package app.cylatix.syveza.dialog

import android.app.AlertDialog
import android.content.Context
import app.cylatix.candy.R

/**
 * The chat's rules (what messages, calls and gifts cost, how intimacy grows), closed by its button.
 */
class ChatRuleDialog(context: Context) : AlertDialog(context) {
    init {
        setTitle(R.string.chatui_chat_rule_title)
        setMessage(context.getString(R.string.chatui_chat_rule))
        // The positive button does nothing but dismiss.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }
}
