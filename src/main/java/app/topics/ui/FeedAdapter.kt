package app.topics.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.FeedArticle
import app.feed.viewholder.ArticleImageViewHolder
import app.feed.viewholder.ArticleViewHolder
import app.feed.viewholder.ArticleWithImageViewHolder
import app.feed.viewholder.IntroCardViewHolder
import app.feed.viewholder.TopicRowViewHolder
import app.logger.Analytics
import app.settings.AppPreferences
import app.ui.list.BaseListAdapter
import app.ui.list.ItemClickListener
import no.vaksdalposten.R

/**
 * Article feed: the intro card (while not dismissed) and the topic circle row (when given) come
 * first as headers, then one row per article, with or without its image.
 */
class FeedAdapter(
    val lifecycleOwner: LifecycleOwner,
    val appPreferences: AppPreferences,
    val logger: Analytics,
    val topicAdapterHeader: CircleTopicAdapter?,
    val onItemClickListener: ItemClickListener<FeedArticle>
) : BaseListAdapter<FeedArticle, RecyclerView.ViewHolder>(DIFF, headerCount(appPreferences, topicAdapterHeader)) {

    /**
     * Read from preferences on every use, so it follows a dismiss at once.
     */
    private val showsIntroCard get() = appPreferences.shouldShowTopicIntroCard()

    // The differ reports its updates shifted by the header count it was created with.
    private val differOffset = headerCount

    override fun submitList(list: List<FeedArticle>?) {
        // Once the intro card is dismissed those shifted updates miss by one row, so redraw all.
        if (headerCount == differOffset) super.submitList(list)
        else differ.submitList(list) { notifyDataSetChanged() }
    }

    override fun getItemCount(): Int {
        // The intro card's dismiss button clears the preference, so the header count follows it.
        headerCount = headerCount(appPreferences, topicAdapterHeader)
        return super.getItemCount()
    }

    /**
     * With both the card and the row, 0 is the card, 1 is the row and articles start at 2. Without
     * the card, the row is at 0.
     */
    override fun getItemViewType(position: Int): Int = when {
        showsIntroCard && position == 0 -> TYPE_INTRO_CARD
        topicAdapterHeader != null && position == (if (showsIntroCard) 1 else 0) -> TYPE_TOPIC_ROW
        // Any non-null imageUrl, even an empty one, picks the with-image type.
        getItem(position).imageUrl != null -> TYPE_ARTICLE_WITH_IMAGE
        else -> TYPE_ARTICLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_INTRO_CARD -> IntroCardViewHolder(inflater.inflate(R.layout.item_intro_card, parent, false), appPreferences)
            TYPE_TOPIC_ROW -> TopicRowViewHolder(inflater.inflate(R.layout.item_topic_row, parent, false), topicAdapterHeader)
            TYPE_ARTICLE_WITH_IMAGE -> ArticleWithImageViewHolder(inflater.inflate(R.layout.item_article, parent, false), onItemClickListener)
            else -> ArticleImageViewHolder(inflater.inflate(R.layout.item_article, parent, false), onItemClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArticleViewHolder) holder.bind(getItem(position))
    }

    companion object {
        /**
         * The view type values must stay distinct; onCreateViewHolder maps any unknown value to a
         * plain article row.
         */
        const val TYPE_INTRO_CARD = 0
        const val TYPE_TOPIC_ROW = 1
        const val TYPE_ARTICLE_WITH_IMAGE = 2
        const val TYPE_ARTICLE = 3

        /**
         * Returns 0, 1 or 2: one for the intro card while it shows and one for the topic row when
         * given. A dismissed card with a row gives 1.
         */
        private fun headerCount(appPreferences: AppPreferences, topicAdapterHeader: CircleTopicAdapter?) =
            (if (appPreferences.shouldShowTopicIntroCard()) 1 else 0) + (if (topicAdapterHeader != null) 1 else 0)

        val DIFF = object : DiffUtil.ItemCallback<FeedArticle>() {
            override fun areItemsTheSame(oldItem: FeedArticle, newItem: FeedArticle) = oldItem.id == newItem.id
            // Relies on FeedArticle equality to decide whether a row is redrawn.
            override fun areContentsTheSame(oldItem: FeedArticle, newItem: FeedArticle) = oldItem == newItem
        }
    }
}
