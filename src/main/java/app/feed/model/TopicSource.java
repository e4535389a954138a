/*
 * Wraps a single TopicRepository in the public final field repository.
 */
package app.feed.model;

import app.repository.TopicRepository;

public final class TopicSource {
    public final TopicRepository repository;

    public TopicSource(TopicRepository topicRepository) {
        this.repository = topicRepository;
    }
}
