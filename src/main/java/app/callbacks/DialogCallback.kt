package app.callbacks

import com.nlbn.ads.callback.AdCallback

/**
 * An interstitial step whose outcome is a dialog's answer; carrying on counts as the positive one.
 */
abstract class DialogCallback : AdCallback() {
    abstract fun onPositiveClick()

    abstract fun onNegativeClick()

    abstract fun onDismiss()

    override fun onNextAction() = onPositiveClick()
}
