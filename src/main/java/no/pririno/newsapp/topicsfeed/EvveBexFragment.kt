/*
 * Shows the list of articles for one topic, with the topic's name as the toolbar title. The view
 * model comes from the injected factory, which is handed the navigation arguments just before the
 * model is first built. Two LiveData streams, observed for the view's lifetime, drive the screen:
 * one sets the toolbar title and the other fills the RecyclerView and shows or hides the progress
 * bar. Tapping an article opens its URL through deep-link handling, and the screen view and
 * reaching the list's bottom are logged to analytics.
 */
package no.pririno.newsapp.topicsfeed

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.navbar.DeepLinkNavigator
import app.settings.AppPreferences
import app.ui.list.ItemClickListener
import app.logger.Analytics
import app.evvebex.EvveBexFragmentArgs
import app.evvebex.EvveBexViewModel
import app.topics.ui.FeedAdapter
import app.feed.model.FeedArticle
import app.feed.viewmodel.FeedViewModelFactory
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import no.pririno.newsapp.api.logging.LogExtras
import no.vaksdalposten.R

class EvveBexFragment : DaggerFragment() {
    companion object {
        /**
         * Same value as RecyclerView's idle scroll state, so the scroll listener can spot when
         * scrolling has stopped.
         */
        const val SCROLL_IDLE = 0
    }


    @Inject
    lateinit var viewModelFactory: FeedViewModelFactory

    @Inject
    lateinit var navigation: DeepLinkNavigator

    @Inject
    lateinit var logger: Analytics

    @Inject
    lateinit var amediaSharedPreferences: AppPreferences

    private val args: EvveBexFragmentArgs by navArgs()

    /**
     * The lambda runs only when viewModel is first read, so args are set on the shared factory
     * just before it builds the model.
     */
    private val viewModel: EvveBexViewModel by viewModels {
        viewModelFactory.args = args
        viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_topic_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)

        navigation.setupToolbar(toolbar)

        viewModel.topicArticlesFeedLiveData.observe(viewLifecycleOwner, Observer { resource ->
            val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
            // While the resource carries no data, the title is set to null.
            toolbar.title = resource.data?.name
        })



        val itemClickListener: ItemClickListener<FeedArticle> = object : ItemClickListener<FeedArticle> {
            override fun onItemClick(item: FeedArticle, view: View) {
                // The article URL is parsed into a Uri and passed to the view model's navigation
                // as a deep link.
                viewModel.navigation.handleDeepLink(Uri.parse(item.articleUrl))
            }

        }

        val feedAdapter = FeedAdapter(
            viewLifecycleOwner,
            amediaSharedPreferences,
            logger,
            null,
            onItemClickListener = itemClickListener
        )
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = feedAdapter

        viewModel.articleFeedSource.observe(viewLifecycleOwner, Observer { resource ->
            feedAdapter.submitList(resource.data)
            // The progress bar is visible only while the resource reports loading; any other state
            // hides it and frees its space.
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = if(resource.isLoading()) View.VISIBLE else View.GONE
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //Log when swiped to bottom of list
                if (!recyclerView.canScrollVertically(1) && newState == SCROLL_IDLE) {
                    logger.logExtras(
                        LogExtras.createUserExtras(
                            screen = LogExtras.Screen.Topic,
                            interaction = LogExtras.Interaction.Swipe,
                            page = "TOPIC-FEED",
                            action = LogExtras.Action.ReachedBottomOfView,
                            extra = mapOf(
                                "articlesDisplayed" to requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount.toString()
                            )
                        )
                    )
                }
            }
        })
        // Logged on each onViewCreated, so coming back to the fragment with a new view logs
        // another screen view.
        logger.logEvent("SYSTEM_TOPIC-PAGE-SCREEN_VIEW")
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
