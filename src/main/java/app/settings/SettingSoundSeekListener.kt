package app.settings

import com.galvetro.by.clapfinder.lostphone.ui.settingSound.SettingSoundActivity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/**
 * Turns the sensitivity bar's position into the stored label, the inverse of the mapping in
 * SettingSoundActivity.setupViews: ticks 0, 25, 50, 75, 100 are "0x", "20x", "25x", "30x", "40x".
 */
class SettingSoundSeekListener(val activity: SettingSoundActivity) : OnSeekChangeListener {
    override fun onSeeking(seekParams: SeekParams) {
        val tick = Math.round(seekParams.progress / 25f).coerceIn(0, LABELS.size - 1)
        activity.sensitivity = LABELS[tick]
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}

    private companion object {
        val LABELS = arrayOf("0x", "20x", "25x", "30x", "40x")
    }
}
