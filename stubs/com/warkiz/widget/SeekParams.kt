// Stand-in for com.warkiz.widget.SeekParams of the IndicatorSeekBar library, which the registry does
// not serve: what a seek bar reports while it moves.
package com.warkiz.widget

class SeekParams(@JvmField val seekBar: IndicatorSeekBar, @JvmField val progress: Int)
