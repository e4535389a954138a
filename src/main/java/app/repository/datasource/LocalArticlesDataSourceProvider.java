/*
 * Resolves the AppDatabase from its provider inside get() and hands it to the articles data
 * source, so whichever database the provider returns at that time is used.
 */
package app.repository.datasource;

import javax.inject.Provider;

import no.pririno.newsapp.repository.database.AppDatabase;

/** Makes a new LocalArticlesDataSource on every get(). */
public final class LocalArticlesDataSourceProvider implements Provider<LocalArticlesDataSource> {
    public final Provider<AppDatabase> databaseProvider;

    public LocalArticlesDataSourceProvider(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public LocalArticlesDataSource get() {
        return new LocalArticlesDataSource(databaseProvider.get());
    }
}
