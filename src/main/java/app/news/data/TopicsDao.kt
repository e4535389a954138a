/*
 * Room access to topic rows: inserts that skip conflicts, whole-row and single-flag updates, and
 * suspend or LiveData queries by id, name or the subscribed and silent flags. The transactional
 * insert calls insertAll and finds the topics whose row id came back as -1. It then loads their
 * stored rows and rebuilds each one from the incoming id, name, description and source with the
 * stored subscribed and silent values, then calls update.
 */
package app.news.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
abstract class TopicsDao {
	
	/**
	 * Rows skipped on conflict come back as -1, which insert uses to spot topics already stored.
	 */
	@Insert(onConflict = OnConflictStrategy.IGNORE)
	abstract suspend fun insertAll(vararg topics: Topic): List<Long>

	@Update(onConflict = OnConflictStrategy.REPLACE)
	abstract suspend fun update(vararg topics: Topic): Int

	@Query("select * from topic where topicId in (:ids)")
	abstract suspend fun findTopicsByIds(vararg ids: String): List<Topic>
	
	@Query("select * from topic where topicId = (:id)")
	abstract suspend fun findTopicById(id: String): Topic?

	@Query("select * from topic where name = (:key)")
	abstract suspend fun findTopicByKey(key: String): Topic?

	@Query("select * from topic where subscribed is true")
	abstract suspend fun findSubscribedTopics(): List<Topic>

	/**
	 * A notified topic is one that is subscribed and not silent.
	 */
	@Query("select * from topic where silent is false AND subscribed is true")
	abstract suspend fun findNotifiedTopics(): List<Topic>

	@Query("select * from topic where silent is false AND subscribed is true")
	abstract fun observeNotifiedTopics(): LiveData<List<Topic>>

	@Query("select * from topic where subscribed is true")
	abstract fun observeSubscribedTopics(): LiveData<List<Topic>>

	@Query("select * from topic")
	abstract fun observeAllTopics(): LiveData<List<Topic>>

	@Query("select * from topic where topicId = (:id)")
	abstract fun observeTopicById(id: String?): LiveData<Topic?>

	// Rows that failed to insert are updated instead, keeping the stored subscribed and silent flags
	@Transaction
	open suspend fun insert(topics: Array<Topic>): List<Long> {
		val ids = insertAll(*topics)
		val problems = arrayListOf<Topic>()
		val problemIds = arrayListOf<String>()
		ids.forEachIndexed { index, id ->
			if (id == -1L) {
				problems.add(topics[index])
				problemIds.add(topics[index].id)
			}
		}
		return if (problems.isEmpty()) ids
		else {
			val oldProblemsInDb = findTopicsByIds(*problemIds.toTypedArray())
			problems.forEachIndexed { index, problem ->
				val problemInDbIndex = oldProblemsInDb.indexOfFirst { old -> old.id == problemIds[index] }
				val isFound = oldProblemsInDb.indexOfFirst { old -> old.id == problemIds[index] } > -1
				// When no stored row matches, the incoming topic goes to update unchanged, flags
				// included.
				if (isFound) {
					val problemInDb = oldProblemsInDb[problemInDbIndex]
					problems[index] = Topic(
						problem.id,
						problem.name,
						problem.description,
						problem.source,
						problemInDb.subscribed,
						problemInDb.silent
					)
				}
			}
			update(*problems.toTypedArray())
			// As in the article insert, the result keeps -1 for each row that was updated instead
			// of inserted.
			ids
		}
	}
	
	@Query("update topic set subscribed = :subscribed where topicId = :id")
	abstract suspend fun updateSubscribed(id: String?, subscribed: Boolean): Int

	/**
	 * The value goes straight into the silent column, so true drops the topic from the notified
	 * queries but keeps it subscribed.
	 */
	@Query("update topic set silent = :silent where topicId = :id")
	abstract suspend fun updateNotified(id: String?, silent: Boolean): Int

	@Query("select * from topic")
	abstract suspend fun getAllTopics(): List<Topic>

	/**
	 * Returns the subscribed-topics LiveData, not every topic.
	 */
	fun observeTopics(): LiveData<List<Topic>> = observeSubscribedTopics()

	/**
	 * Reads only topic ids from a separate impressions table, not topic rows.
	 */
	@Query("select topicId from topicSubscriptionIncentiveImpressions")
	abstract fun observeTopicsWithImpressions(): LiveData<List<String>>

	fun getTopic(id: String?): LiveData<Topic?> = observeTopicById(id)
}
