// Stand-in for com.warkiz.widget.SeekParams of the IndicatorSeekBar library, which the registry does
// not serve: what a seek bar reports while it moves.
package com.warkiz.widget

class SeekParams(@JvmField val seekBar: IndicatorSeekBar) {
    @JvmField var progress: Int = 0
    @JvmField var progressFloat: Float = 0f
    @JvmField var fromUser: Boolean = false

    /** Index of the nearest tick, 0 to tickCount - 1. */
    @JvmField var thumbPosition: Int = 0
    @JvmField var tickText: String = ""
}
