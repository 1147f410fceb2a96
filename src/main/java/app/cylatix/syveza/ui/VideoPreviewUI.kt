/*
 * Shows one video from the key_url intent extra in a Media3 PlayerView, with the skip, seek and
 * settings controls hidden. initViews builds an ExoPlayer, resolves the URL through
 * MyApplication's resolver, then sets and prepares the item. The player is paused in onPause and
 * released in onDestroy. The close button finishes the screen with a custom exit animation.
 */
package app.cylatix.syveza.ui

import android.view.View

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import app.cylatix.candy.R
import app.cylatix.syveza.base.TransparentStatusBar2UI

import com.syveza.app.mvp.application.MyApplication

import ui.binding.PlayerViewBinding

class VideoPreviewUI : TransparentStatusBar2UI<PlayerViewBinding>() {
    private lateinit var player: ExoPlayer
    override fun initViews() {
        super.initViews()
        val url = intent.getStringExtra("key_url")
        binding.playerView.setShowNextButton(false)
        binding.playerView.setShowPreviousButton(false)
        binding.playerView.setShowRewindButton(false)
        binding.playerView.setShowFastForwardButton(false)
        val exoSettings = binding.playerView.findViewById<View>(R.id.exo_settings)
        exoSettings.visibility = View.GONE // 隐藏设置按钮
        // The controls do not pop up on their own when playback starts, ends or fails.
        binding.playerView.setControllerAutoShow(false)
        player = ExoPlayer.Builder(this).build()
        player.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(playbackState: Int) {
                // This runs on every transition to READY, so playback also resumes after each
                // rebuffer or seek.
                if (playbackState == Player.STATE_READY) {
                    player.play()
                }
            }
        })
        val playerVideo: PlayerView = binding.playerView
        playerVideo.setPlayer(player)
        val mediaItem: MediaItem = MediaItem.fromUri(MyApplication.getUrlResolver(this).resolve(url))
        player.setMediaItem(mediaItem)
        player.prepare()
        binding.ivClose.setOnClickListener(ThrottledClickListener(binding.ivClose, listener = {
            finish()
        }))
    }



    override fun finish() {
        super.finish()
        // There is no enter animation, and the closing screen plays preview_exit.
        overridePendingTransition(0, R.anim.preview_exit)
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onPause() {
        super.onPause()
        if (player.isPlaying()) {
            player.pause()
        }
    }
}
