/*
 * Logs an app-opened-in-foreground system event carrying the subscribed topics' count, ids and
 * names, using the first topic list the observed data emits.
 */
package app.tabs

import androidx.lifecycle.Observer
import app.network.Resource
import app.news.data.Topic
import no.pririno.newsapp.api.logging.LogExtras

internal class TopicsLogger(private val viewModel: TopicViewModel) : Observer<Resource<List<Topic>>> {
    override fun onChanged(resource: Resource<List<Topic>>?) {
        // Only the first emission is logged
        viewModel.topicRepository.subscribedTopics.removeObserver(this)
        // A null resource or null data yields the string "null" for all three values rather than
        // skipping the event.
        val topics = resource?.data

        viewModel.logger.logEvent("SYSTEM_APP-OPENED-IN-FOREGROUND", LogExtras.createSystemExtras(extras = mapOf(
                "subscribed_topics_count" to topics?.size.toString(),
                "subscribed_topics_ids" to topics?.map { it.topicId }.toString(),
                "subscribed_topics_names" to topics?.map { it.name }.toString()
        )))
    }
}
