/*
 * Sets up PictureSelector's picker and preview and supplies the picker's compression step.
 * openGallery returns the model unstarted, so the caller can chain more options, such as a
 * compression engine, before starting it. The engine reads each source fully. It answers with a
 * null path when an image is small or can't be decoded, and otherwise writes a downsampled JPEG to
 * the cache and answers with its path.
 */
package picture

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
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

    /**
     * Compresses each picked image larger than ignoreKb kilobytes to a JPEG (quality 80, the long side
     * halved until it is at most 1280 px) in the cache; smaller ones are kept as they are.
     */
    fun compressEngine(ignoreKb: Int) = CompressFileEngine { context, source, call ->
        for (uri in source) {
            val key = if (uri.scheme == "file") uri.path else uri.toString()
            val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            // With ignoreKb 100 the limit is 102400 bytes: a file of exactly that size is passed
            // back unchanged, and one byte more is compressed.
            if (bytes == null || bytes.size <= ignoreKb * 1024) {
                call.onCallback(key, null)
                continue
            }
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            var sample = 1
            // Worked example: for 4000 x 3000, 4000/1 and 4000/2 exceed 1280 but 4000/4 = 1000
            // does not, so sample is 4 and the bitmap decodes at about 1000 x 750.
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample })
            if (bitmap == null) {
                call.onCallback(key, null)
                continue
            }
            // nanoTime keeps the names apart between images; nothing here deletes these files.
            val out = File(context.cacheDir, "compress_" + System.nanoTime() + ".jpg")
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            call.onCallback(key, out.absolutePath)
        }
    }

    /** Compression of images over 100 KB. */
    fun defaultCompressEngine() = compressEngine(100)

    companion object {
        @JvmStatic
        val selector = PictureSelectorHelper()
    }
}
