/*
 * Handles bottom navigation taps: only the reader item does anything, either offering a chooser
 * dialog of reader apps or opening the default reader directly.
 */
package app.tabs

import android.os.Bundle
import android.view.MenuItem
import app.network.EReaderAppUtils.ListItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import no.pririno.newsapp.core.ui.dialog.ListDialogFragment
import no.vaksdalposten.R

internal class BottomNavListener(private val navigator: NewsNavigator) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_news_reader -> {
                with(navigator) {
                    val readers = eReaderAppUtils.items

                    // With two or more readers the user picks one from a list dialog; with one or
                    // none, defaultReader decides.
                    if (readers.size > 1) {
                        ListDialogFragment<Any>().apply {
                            arguments = Bundle().apply {
                                putInt("title", R.string.choose_reader)
                                putInt("icon", navigator.resources.readerIcon())
                                putParcelableArray("items",
                                                   readers.map { ListItem(it) }.toTypedArray()
                                )
                            }
                        }.also {
                            // The selection listener is set after the arguments bundle and before
                            // show, and it receives the navigator itself.
                            it.itemListener = NavigatorDialogListener(this)
                            it.show(fragmentManager, "list_dialog")
                        }
                    } else {
                        openReaderApp(eReaderAppUtils.defaultReader())
                    }

                }
            }
        }

        // Returning false tells BottomNavigationView not to mark the tapped item as selected, so
        // the current tab stays highlighted.
        return false
    }
}
