// Stand-in for com.warkiz.widget.IndicatorSeekBar of the IndicatorSeekBar library, which the registry
// does not serve: a SeekBar from 0 to 100 with evenly spaced ticks that snaps to the nearest tick
// when a drag ends or progress is set, and reports moves to an OnSeekChangeListener.
package com.warkiz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import kotlin.math.roundToInt

class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SeekBar(context, attrs) {

    private var tickTexts: Array<String> = arrayOf("0x", "20x", "25x", "30x", "40x")
    private var seekChangeListener: OnSeekChangeListener? = null

    init {
        max = 100
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekChangeListener?.onSeeking(seekParams(fromUser))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekChangeListener?.onStartTrackingTouch(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                progress = tickProgress(nearestTick(progress))
                seekChangeListener?.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        seekChangeListener = listener
    }

    /** Texts of the ticks, one per tick; their number is the tick count. */
    fun customTickTexts(texts: Array<String>) {
        tickTexts = texts
    }

    fun setProgress(progress: Float) {
        setProgress(tickProgress(nearestTick(progress.roundToInt())))
    }

    fun getProgressFloat(): Float = progress.toFloat()

    private fun nearestTick(value: Int): Int {
        val steps = tickTexts.size - 1
        if (steps <= 0) return 0
        return (value.coerceIn(0, max) * steps.toFloat() / max).roundToInt()
    }

    private fun tickProgress(tick: Int): Int {
        val steps = tickTexts.size - 1
        return if (steps <= 0) 0 else (tick * max.toFloat() / steps).roundToInt()
    }

    private fun seekParams(fromUser: Boolean): SeekParams {
        val params = SeekParams(this)
        params.progress = progress
        params.progressFloat = progress.toFloat()
        params.fromUser = fromUser
        params.thumbPosition = nearestTick(progress)
        params.tickText = tickTexts.getOrElse(params.thumbPosition) { "" }
        return params
    }
}
