package app.feed.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.evvebex.EvveBexFragmentArgs;
import app.evvebex.EvveBexViewModel;
import app.repository.ArticleRepository;
import app.repository.TopicRepository;
import app.ui.navbar.DeepLinkNavigator;

/**
 * Creates the EvveBexViewModel; args has to be assigned before create is called.
 */
public final class FeedViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Mutable and unset by the constructor; callers assign it after injection and before create.
     */
    public EvveBexFragmentArgs args;
    public final TopicRepository topicRepository;
    public final ArticleRepository articleRepository;
    public final DeepLinkNavigator navigation;

    public FeedViewModelFactory(TopicRepository topicRepository, ArticleRepository articleRepository, DeepLinkNavigator navigation) {
        this.topicRepository = topicRepository;
        this.articleRepository = articleRepository;
        this.navigation = navigation;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // args is read here, not at construction, so a factory whose args was never assigned
        // passes null to the view model; the cast fails if modelClass is not EvveBexViewModel or
        // a supertype.
        return modelClass.cast(new EvveBexViewModel(args, topicRepository, articleRepository, navigation));
    }
}
