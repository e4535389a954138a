/*
 * Builds a Room database file named news.db from the injected context; each get() makes a new
 * builder and a new database object.
 */
package app.repository.database;

import android.content.Context;

import androidx.room.Room;

import javax.inject.Provider;

import no.pririno.newsapp.repository.database.AppDatabase;

public final class AppDatabaseProvider implements Provider<AppDatabase> {
    public final Provider<Context> contextProvider;

    public AppDatabaseProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppDatabase get() {
        return Room.databaseBuilder(contextProvider.get(), AppDatabase.class, "news.db").build();
    }
}
