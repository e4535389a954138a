package app.ui.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.Lazy;

/**
 * Hands out the one view model behind the lazy it is given.
 */
public final class ViewModelFactory<VM extends ViewModel> implements ViewModelProvider.Factory {
    public final Lazy<VM> viewModel;

    public ViewModelFactory(Lazy<VM> viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The class asked for is ignored. If it is not VM's class, cast throws ClassCastException.
        return modelClass.cast(viewModel.get());
    }
}
