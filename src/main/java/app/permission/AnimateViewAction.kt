/*
 * Reruns a scale animation on a view when invoked with an Animator, but only while the owning
 * permission screen still reports that it is animating. The index decides which screen type the
 * activity is cast to and which flag is read.
 */
package app.permission

import android.animation.Animator
import android.view.View
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionDetailActivity
import com.galvetro.by.clapfinder.lostphone.ui.permission.PermissionInAppActivity
import com.galvetro.by.clapfinder.lostphone.ui.base.BaseActivity

class AnimateViewAction(val activity: BaseActivity<*>, val view: View, val startScale: Float,
                        val endScale: Float, val index: Int): (Animator) -> Unit {

    override fun invoke(animator: Animator) {
        when (index) {
                0 -> {
                  animateView()
                }
                else -> {
                    animateView()
                }
        }
    }
    /**
     * Index 0 needs a PermissionDetailActivity and any other index a PermissionInAppActivity; a
     * mismatch throws ClassCastException at the cast.
     */
    fun animateView(){
        when (index) {
            0 -> {
                if ((activity as PermissionDetailActivity).isAnimating) {
                    activity.animateScale(view, startScale, endScale)
            }
            }
            else -> {
                if ((activity as PermissionInAppActivity).animating) {
                    activity.animateScale(view, startScale, endScale)
                }
            }
        }
    }
}
