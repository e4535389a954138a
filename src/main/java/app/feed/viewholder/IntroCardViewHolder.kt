/*
 * Shows the topic intro card as a list row. Tapping its button saves a preference that hides the
 * card from now on and asks the adapter to remove this row.
 */
package app.feed.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppPreferences
import no.vaksdalposten.R

/**
 * Viewholder for the topic intro card.
 */
class IntroCardViewHolder(
    val containerView: View,
    amediaSharedPreferences: AppPreferences
) : RecyclerView.ViewHolder(containerView) {
    init {
        // The cast assumes the item view's direct parent is a RecyclerView.
        containerView.findViewById<TextView>(R.id.introCardButton).setOnClickListener {
            with(amediaSharedPreferences.sharedPreferences.edit()) {
                putBoolean("should_show_topic_intro_card", false)
                // apply() saves the change in the background, so the click handler is not blocked.
                apply()
            }
            (itemView.parent as RecyclerView).adapter?.notifyItemRemoved(adapterPosition)
        }
    }
}
