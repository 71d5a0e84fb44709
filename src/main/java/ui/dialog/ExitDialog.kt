/*
 * Builds a full-width exit prompt that cannot be cancelled. Its two buttons pass their clicks to
 * DialogClickListener: yes with action 0 and no with action 1. A native ad is requested into the
 * ad frame only when three checks pass; otherwise the frame is emptied and hidden. The callback
 * field starts null and must be set before a button is pressed.
 */
package ui.dialog

import ads.NativeAdCallback
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.galvetro.by.clapfinder.lostphone.R
import com.nlbn.ads.util.AdManager
import com.nlbn.ads.util.AdConsentManager
import app.config.AdConfig
import com.galvetro.by.clapfinder.lostphone.util.AdHelper

class ExitDialog(@JvmField val context: Context) : Dialog(context, R.style.CustomAlertDialogRate) {
    val adFrame: FrameLayout
    var callback: ExitDialogCallback? = null
    init {
        setContentView(R.layout.dialog_exit_app)
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // The attributes are assigned back so the width and height changes take effect.
        window!!.attributes = params
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val ok = findViewById<View>(R.id.tv_yes) as TextView

        val no = findViewById<View>(R.id.tv_no) as TextView
        adFrame = findViewById<View>(R.id.fr_ads) as FrameLayout

        // All three checks must pass: ads enabled and consent granted still show nothing if the
        // exit native flag is off.
        if (AdHelper.isAdEnabled(context) && AdConsentManager.getInstance(context).canRequestAds() && AdConfig.isExitNativeEnabled)  {
            adFrame.visibility = View.VISIBLE
            AdManager.getInstance().loadNativeAd( context , ExitAdCallback(context, this) ,  context.getString(R.string.native_exit))
        } else {
            adFrame.removeAllViews()
            adFrame.visibility = View.GONE
        }

        ok.setOnClickListener(DialogClickListener(this , 0))
        no.setOnClickListener(DialogClickListener(this , 1))


        // Back presses and outside touches do not close the dialog.
        setCancelable(false)

    }
}
