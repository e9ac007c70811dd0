/*
 * Declares the app-wide injector: a builder that takes the Application and AppModule, and
 * inject(), which wires a QuickPlayerApp.
 */
package com.britetro.mydreamtv.di.component;

import android.app.Application;

import com.britetro.mydreamtv.QuickPlayerApp;
import com.britetro.mydreamtv.di.module.AppModule;

public interface AppComponent {

    void inject(QuickPlayerApp app);

    interface Builder {
        AppComponent build();

        Builder application(Application application);

        Builder module(AppModule appModule);
    }

}
