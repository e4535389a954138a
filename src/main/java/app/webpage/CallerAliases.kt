package app.webpage

import app.network.Resource
import app.news.data.Topic
import app.news.data.TopicIncentiveImpressions
import app.repository.ArticleRepository
import app.repository.NetworkResource
import app.repository.TopicRepository
import app.repository.datasource.LocalTopicsDataSource
import app.repository.datasource.TopicLoader
import no.pririno.newsapp.api.logging.LogExtras

// The names this package calls, mapped to the members that do the work.

internal suspend fun NetworkResource<*, *>.fetch() = fetchFromNetwork()

internal val ArticleRepository.networkResource: NetworkResource<*, *>
    get() = articlesBySubscribedTopicsNetworkResource

internal suspend fun TopicRepository.updateIsSubscribed(topicId: String, isSubscribed: Boolean): Boolean =
    updateIsSubscribedTopic(topicId, isSubscribed)

internal suspend fun TopicRepository.increaseSubscriptionIncentiveImpressionsCount(topicId: String): Boolean =
    increaseTopicSubscriptionIncentiveImpressionsCount(topicId)

internal suspend fun TopicRepository.increaseSubscriptionIncentiveImpressionsLimit(topicId: String): Boolean =
    increaseTopicSubscriptionIncentiveImpressionsLimit(topicId)

internal suspend fun LocalTopicsDataSource.getImpressionsCount(topicId: String): TopicIncentiveImpressions =
    getTopicSubscriptionIncentiveImpressionsCount(topicId)

internal suspend fun LocalTopicsDataSource.loadTopic(topicId: String): Resource<Topic> =
    TopicLoader(this, topicId).load()

internal fun LogExtras.Companion.createSystemExtras(
    screen: LogExtras.Screen? = null,
    component: String? = null,
    action: LogExtras.Action? = null,
    extra: Map<String, String>? = null,
) = LogExtras.createSystemExtras(screen = screen, element = component, action = action, extras = extra)

internal fun LogExtras.Companion.createUserExtras(
    screen: LogExtras.Screen,
    interaction: LogExtras.Interaction,
    component: String,
    action: LogExtras.Action,
    extra: Map<String, String>? = null,
) = LogExtras.createUserExtras(screen = screen, interaction = interaction, element = component, action = action, extras = extra)
