/*
 * A view model that holds the topic repository and analytics logger it is given and adds no
 * behaviour of its own.
 */
package app.tabs;

import androidx.lifecycle.ViewModel;

import app.logger.Analytics;
import app.repository.TopicRepository;

public final class TopicViewModel extends ViewModel {
    public final TopicRepository topicRepository;
    public final Analytics logger;

    public TopicViewModel(TopicRepository topicRepository, Analytics logger) {
        this.topicRepository = topicRepository;
        this.logger = logger;
    }
}
