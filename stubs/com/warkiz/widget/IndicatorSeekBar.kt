// Stand-in for com.warkiz.widget.IndicatorSeekBar of the IndicatorSeekBar library, which the registry
// does not serve: a SeekBar from 0 to 100 with five evenly spaced ticks that snaps to the nearest
// tick when a drag ends or progress is set, and reports moves to an OnSeekChangeListener.
package com.warkiz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import kotlin.math.roundToInt

class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SeekBar(context, attrs) {

    private var seekChangeListener: OnSeekChangeListener? = null

    init {
        max = 100
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekChangeListener?.onSeeking(SeekParams(this@IndicatorSeekBar, progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seekChangeListener?.onStartTrackingTouch(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                progress = nearestTick(progress)
                seekChangeListener?.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        seekChangeListener = listener
    }

    fun setProgress(progress: Float) {
        setProgress(nearestTick(progress.roundToInt()))
    }

    /** The progress of the tick nearest to value. */
    private fun nearestTick(value: Int): Int {
        val step = max / (TICKS - 1).toFloat()
        return ((value.coerceIn(0, max) / step).roundToInt() * step).roundToInt()
    }

    companion object {
        private const val TICKS = 5
    }
}
