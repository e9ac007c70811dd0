package com.britetro.mydreamtv.activities;

import androidx.fragment.app.Fragment;

import d.a.c_2;

public final class FragmentInjectorSetter {

    /**
     * Writes the package-private field directly, replacing any earlier injector.
     */
    public static void setFragmentInjector(BaseActivity baseActivity, c_2<Fragment> fragmentInjector) {
        baseActivity.fragmentInjector = fragmentInjector;
    }
}
