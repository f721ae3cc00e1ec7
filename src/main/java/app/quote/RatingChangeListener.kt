/*
 * Copies each rating bar change into the dialog's rating, dropping the fraction, so 3.5 becomes 3.
 */
package app.quote

import android.widget.RatingBar

class RatingChangeListener(private val dialog: RatingDialog) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        dialog.rating = rating.toInt()
    }
}
