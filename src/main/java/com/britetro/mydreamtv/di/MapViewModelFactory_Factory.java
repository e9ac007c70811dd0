/*
 * Dagger factory for MapViewModelFactory: it keeps the provider of the ViewModel creator map and
 * reads that map only when an instance is built.
 */
package com.britetro.mydreamtv.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MapViewModelFactory_Factory implements Factory<MapViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public MapViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  public static MapViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new MapViewModelFactory_Factory(creatorsProvider);
  }

  /**
   * Calls creatorsProvider.get() on every call and builds a new MapViewModelFactory from the
   * result; DaggerAppComponent wraps this factory in DoubleCheck, so it runs once per component.
   */
  public static MapViewModelFactory newInstance(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new MapViewModelFactory(creatorsProvider.get());
  }

  @Override
  public MapViewModelFactory get() {
    return newInstance(creatorsProvider);
  }
}
