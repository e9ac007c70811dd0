/*
 * Supplies an AppDatabase to Dagger: on every get it asks applicationProvider for the Application
 * and passes it to AppModule.provideAppDatabase.
 */
package com.britetro.mydreamtv.di.module;

import android.app.Application;

import com.britetro.mydreamtv.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public AppDatabaseFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static AppDatabaseFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new AppDatabaseFactory(module, applicationProvider);
    }

    @Override
    public AppDatabase get() {
        // A null from the module stops here with a NullPointerException carrying the message
        // below, instead of reaching an injected field.
        return Preconditions.checkNotNull(module.provideAppDatabase(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
