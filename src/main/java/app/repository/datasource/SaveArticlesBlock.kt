/*
 * Saves articles on the IO dispatcher through the DAO's transactional insert-or-update.
 */
package app.repository.datasource

import app.repository.database.Article
import kotlinx.coroutines.withContext

suspend fun LocalArticlesDataSource.saveArticles(vararg articles: Article): List<Long> = withContext(ioDispatcher) {
	articlesDao.insert(*articles)
}
