package app.repository.database

// The Room entities live in app.news.data
typealias Article = app.news.data.Article
/**
 * The aliases add no type of their own; both names refer to the same class.
 */
typealias Topic = app.news.data.Topic
