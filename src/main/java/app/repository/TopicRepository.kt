/*
 * Keeps the app's topics. DAO queries become LiveData of Resource through asResourceLiveData. Each
 * per-topic field change runs on the data source's IO dispatcher through a small helper object,
 * and its Boolean result is returned and logged to Analytics when false.
 * TopicsNetworkBoundResource plugs topics into NetworkResource: the list is fetched remotely,
 * mapped to Topic in processResponse, stored by TopicsSaver and read back from the DAO. The
 * members at the end give callers other names for the same LiveData and update methods.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.repository.asResourceLiveData as asLiveData
import app.api.topics.TopicApiModel
import app.api.topics.TopicsClient
import app.logger.Analytics
import app.network.Resource
import app.news.data.Topic
import app.repository.datasource.LocalTopicsDataSource
import app.repository.datasource.SubscribedNonSilentTopicsLoader
import app.repository.datasource.getAllTopics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicRepository(
    val topicsService: TopicsClient,
    val localTopicsDataSource: LocalTopicsDataSource,
    val logger: Analytics
) {
    // Continuously updated list
    val topicsLiveData: LiveData<Resource<List<Topic>>> = localTopicsDataSource.topicDao.observeTopics().asLiveData()

    /**
     * Emits topic id strings rather than Topic objects, wrapped in the same Resource shape as
     * topicsLiveData.
     */
    val topicsWithImpressions: LiveData<Resource<List<String>>> = localTopicsDataSource.topicDao.observeTopicsWithImpressions().asLiveData()

    /**
     * Created once with the repository; being an inner class, it shares this repository's data
     * source, client and logger.
     */
    val topicsResource = TopicsNetworkBoundResource()

    /**
     * The increment runs on the data source's IO dispatcher. A false result is only logged, never
     * thrown, so callers must check the returned Boolean. The limit, silent and subscribed updates
     * below follow the same pattern.
     */
    suspend fun increaseTopicSubscriptionIncentiveImpressionsCount(topicId: String): Boolean {
        val result = withContext(localTopicsDataSource.ioDispatcher) {
            app.repository.datasource.ImpressionsCountIncrementer(localTopicsDataSource, topicId).increment()
        }
        if (!result)
            logger.logError(
                "ERROR_UPDATE-TOPIC-SUBSCRIPTION-INCENTIVE-IMPRESSIONS-COUNT-FAILED",
                Exception("Update subscriptionIncentiveImpressionsCount field in Topic failed")
            )
        return result
    }

    suspend fun increaseTopicSubscriptionIncentiveImpressionsLimit(topicId: String): Boolean {
        val result = withContext(localTopicsDataSource.ioDispatcher) {
            app.repository.datasource.ImpressionsLimitIncrementer(localTopicsDataSource, topicId).increment()
        }
        if (!result)
            logger.logError(
                "ERROR_UPDATE-TOPIC-SUBSCRIPTION-INCENTIVE-IMPRESSIONS-LIMIT-FAILED",
                Exception("Update subscriptionIncentiveImpressionsLimit field in Topic failed")
            )
        return result
    }

    suspend fun updateIsSilentTopic(topicId: String, isSilent: Boolean): Boolean {
        val result = withContext(localTopicsDataSource.ioDispatcher) {
            app.repository.datasource.IsSilentTopicUpdater(localTopicsDataSource, topicId, isSilent).update()
        }
        if (!result)
            logger.logError(
                "ERROR_UPDATE-TOPIC-IS-SILENT-FAILED",
                Exception("Update isSilent field in Topic failed")
            )
        return result
    }

    suspend fun updateIsSubscribedTopic(topicId: String, isSubscribed: Boolean): Boolean {
        val result = withContext(localTopicsDataSource.ioDispatcher) {
            app.repository.datasource.IsSubscribedTopicUpdater(localTopicsDataSource, topicId, isSubscribed).update()
        }
        if (!result)
            logger.logError(
                "ERROR_UPDATE-TOPIC-IS-SUBSCRIBED-FAILED",
                Exception("Update isSubscribed field in Topic failed")
            )
        else if (!isSubscribed) {
            // An unsubscribed topic can no longer be silent
            updateIsSilentTopic(topicId, false)
        }
        // Only the subscribe update decides this value. If the follow-up silent reset fails,
        // updateIsSilentTopic logs it, but true is still returned here.
        return result
    }


    inner class TopicsNetworkBoundResource : NetworkResource<List<Topic>, List<TopicApiModel>>() {
        override suspend fun processResponse(response: Resource<List<TopicApiModel>>): Resource<List<Topic>> {
            // A Topic constructor that throws drops only that entry. For example, with three API
            // models where the second throws, the list holds the first and third.
            val topics = response.data?.flatMap { apiModel ->
                val topic = try {
                    Topic(
                        id = apiModel.id,
                        name = apiModel.name,
                        description = apiModel.description,
                        source = apiModel.source,
                    )
                } catch (e: Exception) {
                    null
                }
                if (topic == null) emptyList() else listOf(topic)
            }
            // When response.data is null, topics stays null while the status and message pass
            // through unchanged.
            return Resource(response.status, topics, response.message)
        }

        override suspend fun saveCallResult(resource: Resource<List<Topic>>) {
            // Expects resource.data to be non-null; a null list throws here before anything is
            // saved.
            val items = resource.data!!.toTypedArray()
            withContext(localTopicsDataSource.ioDispatcher) {
                app.repository.datasource.TopicsSaver(localTopicsDataSource, items).save()
            }
        }

        override fun observeLocal(): LiveData<Resource<List<Topic>>> {
            return localTopicsDataSource.topicDao.observeAllTopics().asLiveData()
        }

        override suspend fun fetchFromRemote(): Resource<List<TopicApiModel>> {
            // Uses Dispatchers.IO directly, while the local reads and writes use
            // localTopicsDataSource.ioDispatcher.
            return withContext(Dispatchers.IO) {
                topicsService.getTopics()
            }
        }

        override fun onFetchFailed(resource: Resource<List<TopicApiModel>>) {
            // Keeps whatever data result already held, so observers get the error together with
            // the previously shown topics, or null if there were none. The failure message must be
            // non-null here.
            result.value = Resource.error(resource.message!!, result.value?.data)
            logger.logError(
                "ERROR_FETCH-TOPICS-FROM-WEB",
                Exception(resource.message)
            )
        }

        /**
         * A one-time read of all topics, as opposed to the continuous stream from observeLocal.
         */
        override suspend fun loadFromLocal(): Resource<List<Topic>> {
            return withContext(localTopicsDataSource.ioDispatcher) {
                localTopicsDataSource.getAllTopics()
            }
        }
    }

    // Names used by the callers
    // Java observers see List<? extends Topic>, as Kotlin Observer<Resource<List<Topic>>> implementations declare
    val subscribedTopics: LiveData<Resource<List<@JvmWildcard Topic>>> = localTopicsDataSource.topicDao.observeSubscribedTopics().asLiveData()

    /**
     * Exposed as a plain field for Java callers; it is the same LiveData object as topicsLiveData.
     */
    @JvmField
    val topics: LiveData<Resource<List<Topic>>> = topicsLiveData

    /**
     * Returns a single snapshot loaded on the IO dispatcher, not an observable stream.
     */
    suspend fun getSubscribedNonSilentTopicsResource(): Resource<List<Topic>> =
        withContext(localTopicsDataSource.ioDispatcher) { SubscribedNonSilentTopicsLoader(localTopicsDataSource).load() }

    /**
     * These aliases add no behaviour: results and logging come from the methods they delegate to.
     */
    suspend fun updateIsSubscribed(topicId: String, isSubscribed: Boolean) = updateIsSubscribedTopic(topicId, isSubscribed)

    suspend fun updateIsSilent(topicId: String, isSilent: Boolean) = updateIsSilentTopic(topicId, isSilent)

    suspend fun increaseSubscriptionIncentiveImpressionsCount(topicId: String) =
        increaseTopicSubscriptionIncentiveImpressionsCount(topicId)

    suspend fun increaseSubscriptionIncentiveImpressionsLimit(topicId: String) =
        increaseTopicSubscriptionIncentiveImpressionsLimit(topicId)
}
