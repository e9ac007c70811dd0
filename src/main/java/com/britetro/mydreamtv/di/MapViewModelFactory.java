/*
 * Creates ViewModels for a ViewModelProvider by looking up a provider keyed by the requested
 * class. An exact key is tried first, then any registered subtype, and the result is whatever that
 * provider's get() returns.
 */
package com.britetro.mydreamtv.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public class MapViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    public MapViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The exact match comes first, so a class registered under its own key wins over any
        // subtype entry.
        Provider<? extends ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            // fall back to the first creator registered for a subtype of the requested class
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        try {
            // This cast is unchecked, and any exception the provider throws is rethrown wrapped in
            // a RuntimeException.
            return (T) creator.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
