/*
 * Shows one web page in a WebView inside a tab, and restores a history of URLs passed in through
 * the navigation arguments. onAttach registers back-press handling and, on Android N and above, a
 * network monitor. onViewCreated configures the WebView, picks which URL to load and installs
 * helper clients and listeners that each receive this fragment. onResume may reload the page and
 * warns when offline. The ScrollableTab overrides let the host scroll, refresh and step through
 * the WebView's history. The view getters look views up on every access, so they work only while
 * the fragment's view exists.
 */
package no.pririno.newsapp.webpage

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.navArgs

import app.config.FlavorBuildConfig
import app.logger.Analytics
import app.config2.RemoteConfigSetup
import app.ui.navbar.DeepLinkNavigator
import app.ui.navbar.ScrollableTab
import app.network.NetworkMonitor
import app.network.UriHelper
import app.ui.viewmodel.ViewModelFactory
import app.webpage.BaseWebViewClient
import app.webpage.ConnectivityObserver
import app.webpage.FileChooserWebChromeClient
import app.webpage.ScrollChangeListener
import app.webpage.SwipeRefreshListener
import app.webpage.TimerViewModel
import app.webpage.TopicSubscribeObserver
import app.webpage.TopicSubscriptionObserver
import app.webpage.WebPageFragmentArgs
import app.webpage.WebPageTagsHandler
import app.webpage.WebPageViewClient
import app.webpage.WebPageViewModel

import com.google.android.material.snackbar.Snackbar

import dagger.android.support.DaggerFragment

import javax.inject.Inject

import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import no.pririno.newsapp.api.logging.LogExtras
import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler
import no.vaksdalposten.R

class WebPageFragment : DaggerFragment(), ScrollableTab {

    companion object {

        /**
         * Index of the history entry that is loaded first; the entries after it become the back
         * stack.
         */
        const val ZERO_INDEX = 0
    }

    // <editor-fold defaultstate="collapsed" desc="Injections">
    @Inject
    lateinit var flavorBuildConfig: FlavorBuildConfig

    @Inject
    lateinit var uriUtils: UriHelper

    @Inject
    lateinit var logger: Analytics

    @Inject
    lateinit var navigation: DeepLinkNavigator

    @Inject
    lateinit var remoteConfig: RemoteConfigSetup

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<WebPageViewModel>
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Variables">
    private var webViewClient: BaseWebViewClient? = null

    /**
     * Set in onViewCreated and cleared in onDestroyView; onActivityResult asserts it is non-null.
     */
    private var chromeClient: FileChooserWebChromeClient? = null

    private val sharedViewModel: TimerViewModel by viewModels()

    private val navArgs: WebPageFragmentArgs by navArgs()

    /**
     * Lazy, so the navigation arguments are read on first use rather than at construction.
     */
    private val url: String by lazy { navArgs.webUrl }

    /**
     * Created in onAttach, before onViewCreated passes it to WebPageViewClient.
     */
    lateinit var onBackPressedHandler: TopLevelOnBackPressedHandler

    val viewModel: WebPageViewModel by viewModels { viewModelFactory }

    /**
     * Stays null below Android N, and isConnected then reports connected.
     */
    private var networkStatus: NetworkMonitor? = null

    /**
     * requireView throws if this is read before onCreateView or after onDestroyView.
     */
    private val webView: WebView get() = requireView().findViewById<WebView>(R.id.webView)!!

    private val swipeRefreshLayout: SwipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!

    private val coordinatorLayout: CoordinatorLayout get() = requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout)!!
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Overrides">
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_page, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedHandler = TopLevelOnBackPressedHandler(lifecycle, this)
        // Registering with this fragment as the lifecycle owner removes the callback when the
        // fragment is destroyed.
        activity!!.onBackPressedDispatcher.addCallback(this, onBackPressedHandler.callback)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkStatus = NetworkMonitor(context)
            networkStatus!!.observe(this, ConnectivityObserver(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val client = chromeClient!!
        // Result of the file chooser opened by the chrome client
        if (requestCode == 106) {
            // A cancelled picker gives a null intent, and null is passed so the page sees no file
            // picked; the callback is always answered.
            client.filePickerCallback.onReceiveValue(data?.data?.let { arrayOf(it) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setAppCachePath(context!!.cacheDir.absolutePath)
        webView.settings.setAppCacheEnabled(true)
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false

        // Appends an app marker to the WebView's default user agent, as "<default agent>
        // pushvarslings-app/<appVersion> (android)".
        val userAgent = String.format(
            "%s pushvarslings-app/%s (android)",
            webView.settings.userAgentString, flavorBuildConfig.appVersion()
        )
        webView.settings.userAgentString = userAgent

        chromeClient = FileChooserWebChromeClient(this)
        webView.webChromeClient = chromeClient
        // Topic features are on only when both remote config flags are true.
        val isTopicEnabled = remoteConfig.remoteConfig.getBoolean("is_subscription_topics_active") &&
                remoteConfig.remoteConfig.getBoolean("show_subscribe_to_topic_dialog")

        if (isTopicEnabled) {
            // Exposes WebPageTagsHandler to the page's JavaScript under the name pushapp, and only
            // when topics are enabled.
            webView.addJavascriptInterface(WebPageTagsHandler(this), "pushapp")
        }

        webView.setOnScrollChangeListener(ScrollChangeListener(this))

        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshListener(this))

        val stack = mutableListOf<String>()
        val stackFromArgs = navArgs.webUrlHistory

        var urlToLoad = url

        // With history [A, B, C] and url U, the stack becomes [B, C], A is loaded, and because A
        // differs from U, U is appended to give [B, C, U]. With an empty or null history, url is
        // loaded and the stack stays empty.
        if (stackFromArgs != null) {
            for (i in ZERO_INDEX.inc() until stackFromArgs.size) {
                stack.add(stackFromArgs[i])
            };
            urlToLoad = if (stackFromArgs.isNotEmpty()) stackFromArgs[ZERO_INDEX] else url
        }

        if (urlToLoad != url) {
            stack.add(url);
        }

        webView.loadUrl(urlToLoad)

        // The same stack list is passed in two argument positions, so both parameters refer to one
        // shared mutable list.
        webViewClient = WebPageViewClient(
            this,
            stack,
            lifecycle.coroutineScope,
            sharedViewModel,
            navigation,
            logger,
            uriUtils,
            stack,
            onBackPressedHandler
        )
        webView.webViewClient = webViewClient!!

        if (navArgs.isFromNotification) {
            // Extras come from the "logging_extras" argument, and an empty map is used when that
            // argument is absent.
            logger.logEvent(
                "READER_OPENED_ARTICLE_FROM_PUSH_NOTIFICATION",
                LogExtras.createSystemExtras(
                    actor = LogExtras.Actor.User,
                    extraData = arguments?.getSerializable("logging_extras")
                        ?.let { it as Map<String, Any> } ?: emptyMap()
                )
            )
        }

        // Fetch topics unless more than one is already loaded
        val topics = viewModel.loadedTopics.value
        val topicList = topics?.data
        // Fetches when nothing has loaded yet, when the data is null, or when at most one topic is
        // present.
        if (topics == null || topicList == null || topicList.size <= 1)
            viewModel.fetchTopics()

        // Observing with the view lifecycle owner detaches both observers when the view is
        // destroyed.
        viewModel.firstTopic.observe(this.viewLifecycleOwner, TopicSubscribeObserver(this))

        viewModel.subscribedTopic.observe(this.viewLifecycleOwner, TopicSubscriptionObserver(this))
    }

    override fun onResume() {
        super.onResume()

        reloadIfNeeded()
        // The snackbar stays until dismissed, because it uses an indefinite duration.
        if (isConnected().not()) {
            Snackbar.make(coordinatorLayout, R.string.internet_disconnected, Snackbar.LENGTH_INDEFINITE).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the client references, then detaches the chrome client before destroying the
        // WebView.
        webViewClient = null
        chromeClient = null
        webView.webChromeClient = null
        webView.destroy()
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Public fun">
    override fun canScrollUp(): Boolean = webView.scrollY > 0

    override fun scrollToTop() {
        // Animates the WebView's scrollY property from its current value to 0 over 300 ms.
        ObjectAnimator.ofInt(webView, "scrollY", webView.scrollY, 0)
            .setDuration(300)
            .start()
    }

    override fun reloadPage() {
        // When offline, the call does nothing, so the refresh spinner is not shown.
        if (isConnected()) {
            swipeRefreshLayout.isRefreshing = true
            webView.reload()
        }
    }

    override fun canGoBack(): Boolean = webView.canGoBack()

    override fun goBack() = webView.goBack()

    override fun goToFirstPage() {
        webView.apply {
            // Jumping by minus the current index lands on history entry 0; for example, index 3
            // gives goBackOrForward(-3).
            val index = copyBackForwardList().currentIndex
            goBackOrForward(-index)
        }
    }

    /**
     * Pull-to-refresh is offered only for pages opened as home.
     */
    override fun isRefreshEnabled(): Boolean = navArgs.isHome

    /** View look-up by id, used by the Java helpers of this fragment. */
    fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById<View>(id)
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Private fun">
    fun isConnected(): Boolean = networkStatus?.value != false

    fun reloadIfNeeded() {
        // Reloads only when the shared view model's loading state is exactly true; a null value
        // counts as false.
        if (sharedViewModel.getLoadingState().value == true) {
            reloadPage()
        }
    }
    // </editor-fold>
}
