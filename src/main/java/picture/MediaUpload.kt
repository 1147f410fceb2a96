/*
 * Gets one picked file onto the server in up to three requests. The two-argument upload posts the
 * file's MD5, name, size and dimensions as a one-element JSON list to upload/token. When the first
 * entry of the reply carries a token, it then posts the raw bytes to upload with that entry's key
 * and token. The four-argument overload builds on it: for any non-null entry it posts
 * field=entry.id to saveUrl, and reports true only when that post succeeds.
 */
package picture

import app.http.HttpRequest
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileUtils
import com.luck.picture.lib.entity.LocalMedia
import com.syveza.app.mvp.bean.QiNiuTokenPushBean
import com.syveza.app.mvp.bean.UploadImageBean
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import utils.JsonUtils
import java.io.File

/** One file's way to the profile: an upload token for the scene, the upload, then saveUrl gets field=<file id>. */
object MediaUpload {

    fun upload(scene: String, media: LocalMedia, saveUrl: String, field: String, done: (Boolean) -> Unit) =
        upload(scene, media) { entry, _ ->
            if (entry == null) return@upload done(false)
            HttpRequest.builder().url(saveUrl).param(field, entry.id).listener { done(true) }.failureListener { _, _ -> done(false) }.build().post()
        }

    /**
     * The token and the upload alone: done gets the file's token entry and the upload's answer (null when the
     * server needs no upload), or a null entry when either step fails.
     */
    fun upload(scene: String, media: LocalMedia, done: (UploadImageBean.Item?, String?) -> Unit) {
        val file = QiNiuTokenPushBean()
        // The MD5 is read from the file before any request is made.
        file.md5 = FileUtils.getFileMD5ToString(media.path)
        file.name = media.fileName
        file.size = media.size
        file.width = media.width
        file.height = media.height
        HttpRequest.builder().url("upload/token").form("scene=$scene&files=" + EncodeUtils.urlEncode(JsonUtils.toJson(listOf(file))))
            .listener { body ->
                val entry = JsonUtils.fromJson(body, UploadImageBean::class.java)?.data?.list?.firstOrNull() ?: return@listener done(null, null)
                if (entry.token.isNullOrEmpty()) return@listener done(entry, null)
                HttpRequest.builder().url("upload?key=${entry.key}&token=${entry.token}")
                    .setBody(File(media.path).asRequestBody("application/octet-stream".toMediaType()))
                    .listener { done(entry, it) }.failureListener { _, _ -> done(null, null) }.build().post()
            }.failureListener { _, _ -> done(null, null) }.build().post()
    }
}
