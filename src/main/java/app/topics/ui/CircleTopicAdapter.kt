/*
 * Shows FeedTopic items after a leading add tile: position 0 gets the add view type and every
 * other position the topic type, and BaseListAdapter is told of that one header. Both kinds
 * inflate the same layout and differ only in holder class and click listener.
 */
package app.topics.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.FeedTopic
import app.feed.viewholder.AddTopicViewHolder
import app.feed.viewholder.TopicViewHolder
import app.ui.list.BaseListAdapter
import app.ui.list.ItemClickListener
import no.vaksdalposten.R

/**
 * Row of topic circles: the add tile first, then one tile per topic.
 */
class CircleTopicAdapter(
    val onAddClickListener: ItemClickListener<Unit>,
    val onTopicClickListener: ItemClickListener<FeedTopic>
) : BaseListAdapter<FeedTopic, RecyclerView.ViewHolder>(DIFF, 1) {

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_ADD else TYPE_TOPIC

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_circle_topic, parent, false)
        return if (viewType == TYPE_ADD) AddTopicViewHolder(view, onAddClickListener)
        else TopicViewHolder(view, onTopicClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add tile has no item behind it, so only topic holders get bound.
        if (holder is TopicViewHolder) holder.bind(getItem(position))
    }

    companion object {
        const val TYPE_ADD = 0
        const val TYPE_TOPIC = 1

        val DIFF = object : DiffUtil.ItemCallback<FeedTopic>() {
            // Topics match by id and compare contents by equals, so DiffUtil updates a changed
            // topic in place rather than removing and inserting it.
            override fun areItemsTheSame(oldItem: FeedTopic, newItem: FeedTopic) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FeedTopic, newItem: FeedTopic) = oldItem == newItem
        }
    }
}
