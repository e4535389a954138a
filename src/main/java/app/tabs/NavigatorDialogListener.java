/*
 * Opens the reader app for the item picked in a list dialog by passing that item's package name to
 * NewsNavigator.openReaderApp. Each item must be an EReaderAppUtils.ListItem, or the cast throws
 * ClassCastException.
 */
package app.tabs;

import app.network.EReaderAppUtils;

import no.pririno.newsapp.core.ui.dialog.ListDialogFragment;

public final class NavigatorDialogListener implements ListDialogFragment.ItemListener<Object> {
    public final NewsNavigator navigator;

    @Override
    public void onItemSelected(Object item) {
        EReaderAppUtils.ListItem selected = (EReaderAppUtils.ListItem) item;
        navigator.openReaderApp(selected.packageName);
    }

    public NavigatorDialogListener(NewsNavigator navigator) {
        this.navigator = navigator;
    }
}
