/*
 * Resolves the AppDatabase from its provider inside get() and passes it to the topics data source,
 * so the database is whichever the provider returns then.
 */
package app.repository.datasource;

import javax.inject.Provider;

import no.pririno.newsapp.repository.database.AppDatabase;

/** Makes a new LocalTopicsDataSource on every get(). */
public final class LocalTopicsDataSourceProvider implements Provider<LocalTopicsDataSource> {
    public final Provider<AppDatabase> databaseProvider;

    public LocalTopicsDataSourceProvider(Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public LocalTopicsDataSource get() {
        return new LocalTopicsDataSource(databaseProvider.get());
    }
}
