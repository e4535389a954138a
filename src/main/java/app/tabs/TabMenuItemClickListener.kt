/*
 * Logs a tab-bar tap as a navigation event, then records the tapped tab as the navigator's current
 * index.
 */
package app.tabs

import android.view.MenuItem
import no.pririno.newsapp.api.logging.LogExtras

class TabMenuItemClickListener(private val menuItem: MenuItem, private val navigator: NewsNavigator) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        navigator.apply {
            logger.logExtras(LogExtras.createUserExtras(
                    toLogSource(menuItem.itemId),
                    LogExtras.Interaction.Tap,
                    "TABBAR-BUTTON" + "-" + toLogSource(menuItem.itemId),
                    LogExtras.Action.Navigate,
                    null,
                    toLogSource(navIndex)))
            // This is updated only after logging, so the event's last argument names the tab being
            // left.
            navIndex = menuItem.itemId
        }
        return false
    }
}
