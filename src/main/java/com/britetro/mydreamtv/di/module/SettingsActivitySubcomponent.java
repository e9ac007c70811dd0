/*
 * Dagger injector for a SettingsActivity: the builder receives the activity instance, and build
 * makes the injector that fills its fields.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.activities.SettingsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {
    }
}
