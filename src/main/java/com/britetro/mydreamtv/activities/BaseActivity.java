/*
 * Base activity for the app's screens; holds a fragment injector filled in from outside and tests
 * the package name for a fixed substring.
 */
package com.britetro.mydreamtv.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public class BaseActivity extends AppCompatActivity {

    DispatchingAndroidInjector<Fragment> fragmentInjector;

    public boolean hasPackageTag() {
        return getPackageName().contains("rea");
    }
}
