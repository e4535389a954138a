package app.evvebex

/** The my-feed view model is TopicsViewModel. */
typealias MyFeedViewModel = TopicsViewModel

/** The topic settings view model is TopicSyncViewModel. */
typealias TopicsSettingsViewModel = TopicSyncViewModel
