package com.syveza.app.mvp.view

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/** Full-bleed video player for call covers, with a volume that can be set before the video starts. */
class JzvdCustomStdTikTok @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    JzvdStd(context, attrs) {
    private var volume = 1f

    /** 0f mutes; applied now if playing, else once the video is prepared. */
    fun setVideoVolume(volume: Float) {
        this.volume = volume
        mediaInterface?.setVolume(volume, volume)
    }

    override fun onPrepared() {
        super.onPrepared()
        mediaInterface?.setVolume(volume, volume)
    }
}
