/*
 * Room access to Article rows: inserts that skip conflicting rows, updates, and lookups by topic
 * or by id, with one lookup as LiveData ordered newest first. The transactional insert joins these
 * steps. It calls insertAll and collects the articles whose row id came back as -1. It loads their
 * stored rows, rebuilds each one with the incoming fields but the stored color, and writes them
 * back with update.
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
abstract class ArticlesDao {
	
	/**
	 * With IGNORE, Room returns -1 in the result list for each row skipped on conflict, and insert
	 * relies on that marker.
	 */
	@Insert(onConflict = OnConflictStrategy.IGNORE)
	abstract fun insertAll(vararg articles: Article): List<Long>

	@Update(onConflict = OnConflictStrategy.ABORT)
	abstract suspend fun update(vararg articles: Article): Int

	@Query("select * from Article where topicId in (:topicIds)")
	abstract suspend fun findArticlesByTopicIds(vararg topicIds: String): List<Article>
	
	@Query("select * from Article where topicId in (:topicIds) order by timestamp desc")
	abstract fun findLiveArticlesByTopicIds(vararg topicIds: String?): LiveData<List<Article>>
	
	@Query("select * from Article where id in (:ids)")
	abstract suspend fun findArticlesByIds(vararg ids: String): List<Article>

	// Rows that failed to insert are updated instead, keeping the stored color or picking a new one
	@Transaction
	open suspend fun insert(vararg articles: Article): List<Long> {
		val ids = insertAll(*articles)
		val problems = arrayListOf<Article>()
		val problemIds = arrayListOf<String>()
		ids.forEachIndexed { index, id ->
			if (id == -1L) {
				problems.add(articles[index])
				problemIds.add(articles[index].id)
			}
		}
		return if (problems.isEmpty()) ids
		else {
			val oldProblemsInDb = findArticlesByIds(*problemIds.toTypedArray())
			problems.forEachIndexed { index, problem ->
				val problemInDb = oldProblemsInDb.firstOrNull { old -> old.id == problemIds[index] }
				// When no stored row matches, randomColor picks the color instead.
				problems[index] = Article(
					id = problem.id,
					timestamp = problem.timestamp,
					title = problem.title,
					publication = problem.publication,
					source = problem.source,
					imageUrl = problem.imageUrl,
					articleUrl = problem.articleUrl,
					premium = problem.premium,
					numberOfTopics = problem.numberOfTopics,
					color = problemInDb?.color ?: randomColor(),
					topicId = problem.topicId
				)
			}
			update(*problems.toTypedArray())
			// The returned list still holds -1 for each row that was updated instead of inserted.
			ids
		}
	}

	companion object
}
