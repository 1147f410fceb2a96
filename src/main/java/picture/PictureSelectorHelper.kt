package picture

import android.app.Activity
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import engine.GlideEngine

/** Opens PictureSelector's gallery (images, several at once) and its preview, with Glide loading. */
class PictureSelectorHelper private constructor() {

    fun openGallery(activity: Activity, maxSelectNum: Int, isDisplayCamera: Boolean, language: Int): PictureSelectionModel =
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
            .setSelectionMode(2).setMaxSelectNum(maxSelectNum).isDisplayCamera(isDisplayCamera)
            .setLanguage(language).setImageEngine(GlideEngine.createEngine())

    /** Shows the pictures, starting at position. */
    fun openPreview(activity: Activity, list: List<LocalMedia>, language: Int, position: Int) {
        PictureSelector.create(activity).openPreview().setLanguage(language).setImageEngine(GlideEngine.createEngine())
            .startActivityPreview(position, false, ArrayList(list))
    }

    companion object {
        @JvmStatic
        val selector = PictureSelectorHelper()
    }
}
