/*
 * Binds Topic items to settings rows with no header rows. Every row uses the same view holder,
 * which receives both click listeners so a row tap and a bell tap reach different handlers.
 */
package app.topics.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.feed.viewholder.TopicItemViewHolder
import app.news.data.Topic
import app.ui.list.BaseListAdapter
import app.ui.list.ItemClickListener
import no.vaksdalposten.R

/**
 * One row per topic: a row tap goes to onItemClickListener, a bell tap to onBellClickListener.
 */
class TopicSettingsAdapter(
    val onItemClickListener: ItemClickListener<Topic>,
    val onBellClickListener: ItemClickListener<Topic>
) : BaseListAdapter<Topic, TopicItemViewHolder>(DIFF, 0) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicItemViewHolder =
        TopicItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_topic_settings, parent, false),
            onItemClickListener,
            onBellClickListener
        )

    override fun onBindViewHolder(holder: TopicItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<Topic>() {
            // Rows count as the same topic when topicId matches; a difference in anything equals
            // compares makes DiffUtil rebind that row instead of moving it.
            override fun areItemsTheSame(oldItem: Topic, newItem: Topic) = oldItem.topicId == newItem.topicId
            override fun areContentsTheSame(oldItem: Topic, newItem: Topic) = oldItem == newItem
        }
    }
}
