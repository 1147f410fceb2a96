/*
 * Plain Int constants, so they compare directly with the stored item type.
 */
package common

/** The kinds of interactive notices (NotificationListBean.itemType); a like or a follow list is asked for by its kind. */
object MessageType {
    const val TYPE_DEFAULT = 0
    const val TYPE_LIKE = 1
    const val TYPE_COMMENT = 2
    const val TYPE_FOLLOW = 3
}
