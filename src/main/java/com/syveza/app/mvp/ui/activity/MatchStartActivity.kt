/*
 * Runs the match screen, where the presenter starts or stops a match and its replies come back
 * through onMatchResult and onCancelResult. A successful reply selects the start button and starts
 * an animation. If the reply has a positive wait time, it also posts requestRunnable to ask again
 * after that delay, so matching keeps polling. A failed reply clears the poll and the selection,
 * then shows a recharge or message dialog. A looping audio player is created during setup, started
 * if its data loads without error, stopped in onStop and released in onDestroy.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import app.cylatix.candy.R

import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ConvertUtils
import com.syveza.app.mvp.bean.BaseBean
import com.syveza.app.mvp.bean.MatchWaitBean
import com.syveza.app.mvp.presenter.MatchStartPresenter
import com.syveza.app.mvp.view.dialog.MessageDialog
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import com.syveza.app.zego.ZegoEffectsUtils
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import utils.JsonUtils

import im.zego.zegoexpress.ZegoMediaPlayer

import java.util.Random

import image.ImageLoader

import databinding.ActivityMatchStartBinding

import contract.MatchStartView

class MatchStartActivity : BaseActivity<MatchStartPresenter>(), MatchStartView, View.OnClickListener {

    companion object {
        /**
         * The flag is read back in initMediaPlayer; when true, a match request is sent during
         * setup without a button press.
         */
        fun start(context: Context, isStartMatch: Boolean) {
            val intent = Intent(context, MatchStartActivity::class.java)
            intent.putExtra("isStartMatch", isStartMatch)
            context.startActivity(intent)
        }
    }

    private lateinit var mViewBinding: ActivityMatchStartBinding
    /**
     * Assigned only in initMediaPlayer, so onStop and onDestroy throw if that setup has not run
     * first.
     */
    private lateinit var mediaPlayer: ZegoMediaPlayer

    // Posted again after the wait time the server returns with each match result
    private val requestRunnable = Runnable { requestMatch() }

    /**
     * Each call sends a new match request, and onMatchResult may schedule the next one from the
     * reply.
     */
    private fun requestMatch() {
        presenter?.startMatch()
    }

    /**
     * Playback starts only on error code 0; any other code leaves the player silent with no
     * message.
     */
    private fun onMediaLoaded(errorCode: Int) {
        if (errorCode == 0) mediaPlayer.start()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(getActivity()).transparentStatusBar().init()
    }

    override fun createContentView(): View {
        mViewBinding = ActivityMatchStartBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initListeners() {
        // Clicks within 1000 ms of the last accepted one are dropped before this activity's
        // onClick sees them.
        mViewBinding.btnStart.setOnClickListener(
            ClickDebounceListener(mViewBinding.btnStart, 1000, this)
        )
    }

    override fun loadCoverImage(bundle: Bundle?) {
        ImageLoader.loadImage(this, R.mipmap.x, mViewBinding.ivCover)
    }

    override fun createPresenter(): MatchStartPresenter {
        return MatchStartPresenter(this)
    }

    override fun initMediaPlayer(bundle: Bundle?) {
        val isStartMatch = intent.getBooleanExtra("isStartMatch", false)
        if (isStartMatch) {
            presenter.startMatch()
        }
        val engine = ZegoEffectsUtils.getEngine()
        this.mediaPlayer = engine.createMediaPlayer()
        val inputStream = resources.assets.open("match.mp3")
        val bs = ConvertUtils.inputStream2Bytes(inputStream)
        // The bundled sound is read fully into memory and passed as bytes; the callback decides
        // whether playback starts.
        this.mediaPlayer.loadResourceFromMediaData(bs, 0L) { errorCode -> onMediaLoaded(errorCode) }
        this.mediaPlayer.enableRepeat(true)
    }

    private fun loadSvgaAnimation() {
        // Returns early while an animation runs, so repeated successful replies during one match
        // don't restart it.
        if (mViewBinding.svgaImageView.isAnimating) return
        val rand: Random = Random()
        val url: String = if (rand.nextBoolean()) "svga_match1.svga" else "svga_match2.svga"
        val parser: SVGAParser = SVGAParser(this)
        parser.decodeFromAssets(url, object : SVGAParser.ParseCompletion {

            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable: Drawable = SVGADrawable(videoItem)
                mViewBinding.svgaImageView.setImageDrawable(drawable)
                mViewBinding.svgaImageView.startAnimation()
            }

            // A decode failure is ignored, so no animation shows but the match goes on.
            override fun onError() {}
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ff -> {
                val isSelected = v.isSelected
                // Selected is set by a successful match reply, so a click then cancels the match;
                // otherwise it starts one.
                if (isSelected) {
                    presenter.stopMatch()
                } else {
                    presenter.startMatch()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val engine = ZegoEffectsUtils.getEngine()
        engine.destroyMediaPlayer(this.mediaPlayer)
    }

    override fun onPause() {
        super.onPause()
        // A running match (the button selected) is cancelled. This goes through the debounce
        // listener, so it is dropped within 1000 ms of the last accepted click.
        if (mViewBinding.btnStart.isSelected) mViewBinding.btnStart.performClick()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.stop()
        presenter.stopMatch()
        mViewBinding.svgaImageView.stopAnimation(true)
        // Removing the pending poll keeps requestMatch from sending a new request after the screen
        // is hidden.
        mViewBinding.root.removeCallbacks(requestRunnable)
    }

    override fun onMatchResult(success: Boolean, response: String) {
        val matchBean = JsonUtils.fromJson(response, MatchWaitBean::class.java)
        if (success) {
            var delayMills = 0L
            // With no data the delay stays 0, so no further request is scheduled.
            if (matchBean?.data != null) {
                delayMills = matchBean.data.getWaitTimeMs()
            }
            // For example, a wait of 3000 ms removes any pending poll and posts a new one, so
            // requestMatch runs 3 s later and only one poll is pending. A wait of 0 leaves the
            // button selected but stops polling.
            if (delayMills > 0L) {
                mViewBinding.root.removeCallbacks(requestRunnable)
                mViewBinding.root.postDelayed(requestRunnable, delayMills)
            }
            loadSvgaAnimation()
            mViewBinding.btnStart.isSelected = true
            mViewBinding.btnStart.setText(getText(R.string.a9n))
        } else {
            mViewBinding.svgaImageView.stopAnimation(true)
            mViewBinding.root.removeCallbacks(requestRunnable)
            mViewBinding.btnStart.isSelected = false
            mViewBinding.btnStart.setText(getText(R.string.a9m))
            // When matchBean is null, the message dialog is shown with a null message.
            if (matchBean != null && BaseBean.isNoGold(matchBean.getCode())) {
                RechargeV2Dialog.show(
                    supportFragmentManager,
                    "from=match&position=start_dialog"
                )
            } else {
                val messageDialog = MessageDialog(
                    getContext(),
                    -1,
                    matchBean?.getMsg()
                )
                messageDialog.show()
            }
        }
    }

    override fun onCancelResult(success: Boolean, response: String) {
        // The screen closes after every cancel reply, whether or not the cancel succeeded.
        finish()
    }
}
