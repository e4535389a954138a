package app.ui.navbar

/**
 * A tab content that reacts to tab reselection and back presses.
 */
interface ScrollableTab {
    /**
     * Only the two scroll members must be implemented. Every other member defaults to doing
     * nothing or to returning false.
     */
    fun canScrollUp(): Boolean

    fun scrollToTop()

    fun reloadPage() {}

    fun canGoBack(): Boolean = false

    fun goBack() {}

    fun goToFirstPage() {}

    fun isRefreshEnabled(): Boolean = false

    fun onRetry() {}

    fun isLoading(): Boolean = false

    fun hasMore(): Boolean = false

    fun onReset() {}

    fun onRefresh() {}
}
