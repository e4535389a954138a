package app.di;

import dagger.android.AndroidInjector;

import no.pririno.newsapp.android.AmediaApplication;

/**
 * Injector for the {@link no.pririno.newsapp.android.AmediaApplication} instance.
 */
public interface AppMembersInjector extends AndroidInjector<AmediaApplication> { }
