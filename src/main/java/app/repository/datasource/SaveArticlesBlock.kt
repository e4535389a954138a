package app.repository.datasource

import app.repository.database.Article
import kotlinx.coroutines.withContext

/**
 * Failed inserts are merged inside the DAO transaction, off the main thread.
 */
suspend fun LocalArticlesDataSource.saveArticles(articles: Array<Article>): List<Long> = withContext(scope) {
	articlesDao.insert(*articles)
}
