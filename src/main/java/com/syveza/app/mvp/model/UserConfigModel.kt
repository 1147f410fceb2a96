/*
 * The starting bean's getData() is null until a loaded bean replaces it.
 */
package com.syveza.app.mvp.model

import com.syveza.app.mvp.bean.UserConfigBean

/** The signed-in user's config as the main screen last loaded it (empty until then). */
object UserConfigModel {
    @JvmStatic
    var userConfig: UserConfigBean = UserConfigBean()
}
