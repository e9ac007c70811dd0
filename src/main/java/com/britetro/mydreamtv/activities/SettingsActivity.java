/*
 * Settings screen whose navigation menu swaps one of four fragments into fragment_container.
 * onCreate shows the user info fragment first and then listens for menu taps. selectMenuFragment
 * maps the item id to a new fragment instance, and showFragment replaces the container's content.
 * showFragment returns whether anything was shown, which is the value the navigation view receives
 * for the tapped item.
 */
package com.britetro.mydreamtv.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.fragment.PlayerFragment;
import com.britetro.mydreamtv.fragment.ServerFragment;
import com.britetro.mydreamtv.fragment.UserInfoFragment;
import com.britetro.mydreamtv.fragment.UserSettingsFragment;

import dagger.android.AndroidInjection;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.settings_navigation)
    NavigationView settingsNavigation;

    private boolean selectMenuFragment(MenuItem item) {
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.menu_user_info:
                fragment = new UserInfoFragment();
                break;
            case R.id.menu_user_settings:
                fragment = new UserSettingsFragment();
                break;
            case R.id.menu_player:
                fragment = new PlayerFragment();
                break;
            case R.id.menu_server:
                fragment = new ServerFragment();
                break;
        }
        return showFragment(fragment);
    }

    private boolean showFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        } else {
            return false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AndroidInjection.inject(this);
        ButterKnife.bind(this);
        // Runs on every creation, so it replaces whichever fragment was in the container with user
        // info.
        showFragment(new UserInfoFragment());

        settingsNavigation.setNavigationItemSelectedListener(menuItem -> selectMenuFragment(menuItem));
    }
}
