package com.britetro.mydreamtv.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import d.a.c_2;

public class BaseActivity extends AppCompatActivity {

    c_2<Fragment> fragmentInjector;

    /**
     * True when the package name contains "rea" anywhere; the match is case-sensitive.
     */
    public boolean hasPackageTag() {
        return getPackageName().contains("rea");
    }
}
