/*
 * Gives Dagger an injector per VodVlcActivity; the builder receives the activity instance, and
 * build returns its injector.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.activities.VodVlcActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface VodVlcActivitySubcomponent extends AndroidInjector<VodVlcActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VodVlcActivity> {
    }
}
