/*
 * A button that drives a MediaRecorder from its own touch stream. A down event starts recording;
 * an up event finishes and may hand the file over; a cancel finishes and discards it. The
 * recorder, file and start time are the state shared between start and finish, and a null recorder
 * means nothing is recording. Recordings go to the app cache as AAC files named by the time of the
 * press.
 */
package com.syveza.app.im.widget

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import java.io.File

/** Hold to record a voice message: pressing starts recording, releasing hands the file to the listener. */
class RecordButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    interface OnFinishedRecordListener {
        fun showRecordBackground()
        fun hideRecordBackground()
        /** [length] is the recording's length in seconds. */
        fun onAudioRecorded(audioFile: File, length: Float)
    }

    private var listener: OnFinishedRecordListener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startTime = 0L

    fun setOnFinishedRecordListener(listener: OnFinishedRecordListener?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> start()
            MotionEvent.ACTION_UP -> finish(true)
            MotionEvent.ACTION_CANCEL -> finish(false)
        }
        // Consumes every touch, so the up or cancel that follows a down always arrives here.
        return true
    }

    @Suppress("DEPRECATION")
    private fun start() {
        val out = File(context.cacheDir, "voice_${System.currentTimeMillis()}.aac")
        try {
            // If any setup step throws, start returns before file, startTime or the record
            // background change.
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(out.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            recorder?.release()
            recorder = null
            return
        }
        file = out
        startTime = SystemClock.elapsedRealtime()
        listener?.showRecordBackground()
    }

    private fun finish(send: Boolean) {
        val rec = recorder ?: return
        // Cleared first, so a second up or cancel finds nothing to finish.
        recorder = null
        val ok = try {
            // stop throws when too little audio was captured, which counts as a failure; release
            // runs either way.
            rec.stop()
            true
        } catch (e: RuntimeException) {
            false
        } finally {
            rec.release()
        }
        listener?.hideRecordBackground()
        val out = file ?: return
        // Elapsed seconds since the press; for example, 2500 ms gives 2.5. A recording under 1 s,
        // a cancel or a failed stop deletes the file instead of sending it.
        val length = (SystemClock.elapsedRealtime() - startTime) / 1000f
        if (send && ok && length >= 1f) listener?.onAudioRecorded(out, length) else out.delete()
    }
}
