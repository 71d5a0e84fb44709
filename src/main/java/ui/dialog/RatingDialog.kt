/*
 * Builds a full-width rating dialog that cannot be cancelled. It keeps its views in public fields
 * so RatingChangeListener can rewrite the title, content, button text and icon as the stars
 * change. Rate and exit clicks go to ClickHandler and RatingExitClickListener, each given this
 * dialog. The listener field starts null and is not set here.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.ui.listeners.ClickHandler
import com.galvetro.by.clapfinder.lostphone.R

class RatingDialog(@JvmField val context: Context) : Dialog(context, R.style.CustomAlertDialogRate) {

    val titleView: TextView
    val contentView: TextView
    val ratingBar: RatingBar
    val iconView: ImageView
    val bannerView: ImageView
    val rateButton: Button
    var listener: RatingState? = null


    init {
        setContentView(R.layout.dialog_rating_app)
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window!!.attributes = params
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        titleView = findViewById<View>(R.id.tv_title) as TextView
        contentView = findViewById<View>(R.id.tv_content) as TextView
        ratingBar = findViewById<View>(R.id.rtb) as RatingBar
        iconView = findViewById<View>(R.id.img_icon) as ImageView
        // The banner is the layout's imageView. The layout must contain that view, or the
        // cast fails while the dialog is built.
        bannerView  = findViewById<View>(R.id.imageView) as ImageView
        rateButton = findViewById<View>(R.id.btn_rate) as Button
        val exit = findViewById<View>(R.id.btn_exit) as Button

        // Selecting the text views lets them scroll if the layout gives them marquee ellipsizing.
        contentView.isSelected = true
        titleView.isSelected = true

        rateButton.setOnClickListener(ClickHandler(this, 3))
        exit.setOnClickListener(RatingExitClickListener(this, 5))
        // The rating listener is attached after all fields are assigned, because it reads them on
        // each change.
        ratingBar.onRatingBarChangeListener = RatingChangeListener(this)
        setCancelable(false)
        rateButton.text = context.resources.getString(R.string.string_rate)
        // The icon starts at rate_5 whatever the bar's starting rating is; the listener replaces
        // it on the first change.
        iconView.setImageResource(R.drawable.rate_5)
    }
    companion object {
        const val DEFAULT_RATING = 0
    }

}
