/*
 * Glide download target that decodes the fetched file into a bitmap and blurs it into the
 * fragment's ivCover. The fragment's activity is held weakly, so a late download does not keep it
 * alive.
 */
package com.syveza.app.mvp.ui.fragment

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import jp.wasabeef.blurry.Blurry
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.lang.ref.WeakReference

/** 将头像文件模糊处理后显示为封面 */
class BlurCoverTarget(
    private val activityRef: WeakReference<FragmentActivity?>,
    private val fragment: VideoCallEndFragment
) : SimpleTarget<File>() {

    override fun onLoadFailed(placeholder: Drawable?) {
        super.onLoadFailed(placeholder)
    }

    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        try {
            val activity = activityRef.get()
            // Returning here skips decoding and blurring once the screen is gone or going, so
            // nothing is drawn into a dead view hierarchy.
            if (activity == null || activity.isFinishing || activity.isDestroyed) return

            val bitmap = BitmapFactory.decodeFile(resource.absolutePath)

            // A radius of 25 sets the blur strength, and sampling 2 scales the bitmap down by half
            // before blurring. Any exception from decoding or blurring is caught, and the cover is
            // simply left as it was.
            Blurry.with(activity)
                .radius(25)
                .sampling(2)
                .from(bitmap)
                .into(fragment.viewBinding.ivCover)

        } catch (e: Exception) {
        }
    }
}
