/*
 * Wraps a remote URL as a one-item LocalMedia list and opens the picture selector's preview at
 * position 0 with Glide loading; nothing is returned and no result is awaited.
 */
package preview

import android.app.Activity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import engine.GlideEngine

/**
 * Shows one picture full screen in the picture selector's preview, in the given language.
 */
object ImagePreview {

    @JvmStatic
    fun show(activity: Activity, url: String, language: Int) {
        PictureSelector.create(activity).openPreview()
            .setImageEngine(GlideEngine.createEngine())
            .setLanguage(language)
            .startActivityPreview(0, false, arrayListOf(LocalMedia.generateHttpAsLocalMedia(url)))
    }
}
