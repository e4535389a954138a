/*
 * Declares suspendable storage operations on per-topic incentive impression records: look one up
 * by topic id, insert a batch, and overwrite a topic's count or limit.
 */
package app.news.data;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class TopicIncentiveImpressionDao {
    public abstract Object getByTopicId(String topicId, Continuation<? super TopicIncentiveImpressions> continuation);

    public abstract Object insertAll(TopicIncentiveImpressions[] impressions, Continuation<? super List<Long>> continuation);

    /**
     * The Integer result is the number of rows changed.
     */
    public abstract Object updateLimit(String topicId, long limit, Continuation<? super Integer> continuation);

    public abstract Object updateCount(String topicId, long count, Continuation<? super Integer> continuation);
}
