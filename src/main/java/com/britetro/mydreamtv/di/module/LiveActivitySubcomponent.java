/*
 * Lets Dagger inject a LiveActivity: the builder takes the activity instance, then build yields
 * the injector for its fields.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.activities.LiveActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LiveActivitySubcomponent extends AndroidInjector<LiveActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LiveActivity> {
    }
}
