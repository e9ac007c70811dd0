/*
 * Lets Dagger build an injector for a VodActivity, seeded with that activity through the builder
 * before build.
 */
package com.britetro.mydreamtv.di.module;

import com.britetro.mydreamtv.activities.VodActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface VodActivitySubcomponent extends AndroidInjector<VodActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VodActivity> {
    }
}
