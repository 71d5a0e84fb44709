/*
 * Rewrites the rating dialog's texts and icon each time the bar's rating changes. The rating is
 * read back from the dialog's bar and matched on its string form, so only the whole values 1.0 to
 * 5.0 have their own branch. Four and five stars share the thanks wording and one to three stars
 * share the feedback request. Each whole value gets its own icon.
 */
package ui.dialog

import android.widget.RatingBar
import com.galvetro.by.clapfinder.lostphone.R

class RatingChangeListener(private val dialog: RatingDialog) :
    RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // The rating and fromUser arguments are ignored, so changes made by code update the dialog
        // too. Float.toString gives 4.0 for four stars. A half step such as 3.5, or a cleared bar
        // at 0.0, falls to the else branch.
        when (dialog.ratingBar.rating.toString()) {
            "5.0" -> {
                dialog.apply {
                    titleView.text = context.getString(R.string.string_we_love_you_too)
                    contentView.text = context.getString(R.string.string_thanks_for_your_feedback)
                    rateButton.text = context.resources.getString(R.string.string_rate)
                    iconView.setImageResource(R.drawable.rate_5)
                }
            }

            "4.0" -> {
                dialog.apply {
                    titleView.text = context.getString(R.string.string_we_love_you_too)
                    contentView.text = context.getString(R.string.string_thanks_for_your_feedback)
                    rateButton.text = context.resources.getString(R.string.string_rate)
                    iconView.setImageResource(R.drawable.rate_4)
                }
            }

            "3.0" -> {
                dialog.apply {
                    titleView.text = context.getString(R.string.string_oh_no)
                    contentView.text = context.getString(R.string.string_please_give_us_some_feedback)
                    rateButton.text = context.resources.getString(R.string.string_rate)
                    iconView.setImageResource(R.drawable.rate_3)
                }
            }
            "2.0" -> {
                dialog.apply {
                    titleView.text = context.getString(R.string.string_oh_no)
                    contentView.text = context.getString(R.string.string_please_give_us_some_feedback)
                    rateButton.text = context.resources.getString(R.string.string_rate)
                    iconView.setImageResource(R.drawable.rate_2)
                }
            }
            "1.0" -> {
                dialog.apply {
                    titleView.text = context.getString(R.string.string_oh_no)
                    contentView.text = context.getString(R.string.string_please_give_us_some_feedback)
                    rateButton.text = context.resources.getString(R.string.string_rate)
                    iconView.setImageResource(R.drawable.rate_1)
                }
            }
            else -> {
                // The else branch resets the dialog to the opening question and the rate_0 icon.
                dialog.apply {
                    titleView.text = context.getString(R.string.string_do_you_like_the_app)
                    contentView.text = context.getString(R.string.string_let_us_know_your_experience)
                    // The rate button label is the same in every branch.
                    rateButton.text = context.resources.getString(R.string.string_rate)
                    iconView.setImageResource(R.drawable.rate_0)
                }
            }
        }
    }
}
