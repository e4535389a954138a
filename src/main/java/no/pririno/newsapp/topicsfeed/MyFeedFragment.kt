/*
 * Shows the "my feed" tab: a list of articles from TopicsViewModel, with a header row of topic
 * circles only when the remote config flag is on. onViewCreated sets the toolbar, builds both
 * adapters, and attaches the list. It then observes the article and topic streams for the view's
 * lifetime, starts both fetches, adds a listener that logs reaching the bottom, and logs the
 * screen view. All clicks go through viewModel.navigation. Of the ScrollableTab methods, only
 * scrollToTop and canScrollUp act on the list. The others do nothing or always return false.
 */
package no.pririno.newsapp.topicsfeed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.RemoteConfigSetup
import app.feed.model.FeedArticle
import app.feed.model.FeedTopic
import app.logger.Analytics
import app.evvebex.TopicsViewModel
import app.topics.ui.CircleTopicAdapter
import app.topics.ui.FeedAdapter
import app.ui.list.ItemClickListener
import app.ui.navbar.DeepLinkNavigator
import app.ui.navbar.ScrollableTab
import app.settings.AppPreferences
import app.ui.viewmodel.ViewModelFactory
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import no.pririno.newsapp.api.logging.LogExtras
import no.vaksdalposten.R

class MyFeedFragment : DaggerFragment(), ScrollableTab {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TopicsViewModel>

    @Inject
    lateinit var navigator: DeepLinkNavigator

    @Inject
    lateinit var logger: Analytics

    @Inject
    lateinit var amediaSharedPreferences: AppPreferences


    @Inject
    lateinit var remoteConfig: RemoteConfigSetup
    /**
     * Created lazily on first access in onViewCreated, using the injected factory, and kept for
     * the fragment's lifetime.
     */
    private val viewModel by viewModels<TopicsViewModel> { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_topic_feed, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // Throws if the fragment is not attached, and the cast requires an AppCompatActivity host.
        val activity = this.activity!! as AppCompatActivity
        activity.setSupportActionBar(toolbar)

        activity.title = getString(R.string.title_my_feed)


        // When the flag is false, the header adapter is null: FeedAdapter gets null, and topic
        // updates are dropped by the safe call in the topics observer.
        val topicAdapterHeader: CircleTopicAdapter? =
            if (remoteConfig.loadBooleanFromRemoteConfig("is_subscription_topics_active")) CircleTopicAdapter(
                object : ItemClickListener<Unit> {
                    // The settings entry carries no data, so its listener is typed on Unit.
                    override fun onItemClick(item: Unit, view: View) {
                        viewModel.navigation.openTopicSettings()
                    }
                },
                object : ItemClickListener<FeedTopic> {
                    override fun onItemClick(item: FeedTopic, view: View) {
                        viewModel.navigation.openTopicFeed(item.id)
                    }
                }) else null

        val feedAdapter =
            FeedAdapter(
                this,
                amediaSharedPreferences,
                logger,
                topicAdapterHeader,
                object : ItemClickListener<FeedArticle> {

                    override fun onItemClick(item: FeedArticle, view: View) {
                        // The article URL is parsed into a Uri and handled as a deep link.
                        viewModel.navigation.handleDeepLink(Uri.parse(item.articleUrl))
                    }
                }
            )

        requireView().findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(
                context
            )
            it.adapter = feedAdapter
        }

        // Observing with viewLifecycleOwner removes both observers when the view is destroyed, so
        // a recreated view does not stack duplicates.
        viewModel.articlesFeedLiveData.observe(viewLifecycleOwner, Observer { resource ->
            feedAdapter.submitList(resource.data)
            // On every emission, the progress bar is shown while the resource is loading and
            // hidden otherwise.
            requireView().findViewById<ProgressBar>(R.id.progressBar).also {
                it.isVisible = resource.isLoading()
            }
        })

        viewModel.topicsFeedLiveData.observe(viewLifecycleOwner, Observer { resource ->
            topicAdapterHeader?.submitList(resource.data)
        })

        // Both fetches run each time the view is created, for example when the fragment returns
        // from the back stack.
        viewModel.fetchTopics()

        viewModel.fetchFeedBySubscribedTopics()

        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Log once the list has been scrolled to its end and has come to rest
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The count is the adapter's itemCount as text. If no adapter is set, the
                        // text is "null".
                        logger.logExtras(
                            LogExtras.createUserExtras(
                                screen = LogExtras.Screen.MyFeed,
                                interaction = LogExtras.Interaction.Swipe,
                                starterName = "MY-FEED",
                                action = LogExtras.Action.ReachedBottomOfView,
                                kindOfFeedExtras = mapOf(
                                    "articlesDisplayed" to requireView().findViewById<RecyclerView>(
                                        R.id.recyclerView
                                    ).adapter?.itemCount.toString()
                                )
                            )
                        )
                    }
                }
            })

        // Logged on every view creation, not once per fragment instance.
        logger.logEvent("SYSTEM_MY-FEED-SCREEN_VIEW", null)
    }

    override fun scrollToTop() {
        // Jumps straight to the first item without animating.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
    }

    /**
     * Retry, reset and refresh do nothing, and isLoading and hasMore always return false.
     */
    override fun onRetry() {

    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun hasMore(): Boolean {
        return false
    }

    override fun onReset() {

    }

    override fun onRefresh() {

    }

    override fun canScrollUp(): Boolean {
        // The offset is in pixels. At the very top it is 0, so this returns false, and any
        // downward scroll makes it positive, so it returns true.
        return requireView().findViewById<RecyclerView>(R.id.recyclerView).computeVerticalScrollOffset() > FIRST_POSITION
    }

    companion object {
        internal const val FIRST_POSITION = 0
    }

}
