/*
 * Writes a given fragment injector into a BaseActivity's package-private field, so code outside
 * the activity can fill it.
 */
package com.britetro.mydreamtv.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class FragmentInjectorSetter {

    public static void setFragmentInjector(BaseActivity baseActivity, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        baseActivity.fragmentInjector = fragmentInjector;
    }
}
