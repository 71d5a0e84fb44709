// Stand-in for com.warkiz.widget.OnSeekChangeListener of the IndicatorSeekBar library, which the
// registry does not serve.
package com.warkiz.widget

interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams)

    fun onStartTrackingTouch(seekBar: IndicatorSeekBar)

    fun onStopTrackingTouch(seekBar: IndicatorSeekBar)
}
