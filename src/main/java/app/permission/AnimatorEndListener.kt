package app.permission

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Hands the animator to action when an animation ends.
 */
class AnimatorEndListener(val action: (Animator) -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        action(animation)
    }
}
