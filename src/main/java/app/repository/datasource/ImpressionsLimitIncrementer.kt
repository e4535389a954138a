/*
 * Raises a topic's impression limit: a zero limit becomes 1, and any other limit is multiplied by
 * about 1.618 and rounded.
 */
package app.repository.datasource

import kotlin.math.roundToLong
import kotlin.math.sqrt

internal class ImpressionsLimitIncrementer(
    private val dataSource: LocalTopicsDataSource,
    private val topicId: String
) {
    suspend fun increment(): Boolean {
        // For example, a limit of 1 becomes 2, 2 becomes 3 and 3 becomes 5.
        val newLimit = dataSource.getTopicSubscriptionIncentiveImpressionsCount(topicId).limit.let {
            if (it == 0L) {
                1L
            } else {
                // Grows the limit by the golden ratio
                ((it * (1 + sqrt(5.0)) / 2)).roundToLong()
            }
        }
        // True only when the DAO reports at least one updated row.
        return dataSource.impressionDao.updateLimit(topicId, newLimit) > 0
    }
}
