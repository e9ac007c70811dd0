package com.britetro.mydreamtv.di;

import androidx.lifecycle.ViewModel;

import d.b.c_2;

import java.util.Map;

/**
 * Each get() builds a new MapViewModelFactory rather than returning a shared one.
 */
public final class MapViewModelFactory_Factory implements c_2<MapViewModelFactory> {
  private final f.a.a_2<Map<Class<? extends ViewModel>, f.a.a_2<ViewModel>>> creatorsProvider;

  public MapViewModelFactory_Factory(f.a.a_2<Map<Class<? extends ViewModel>, f.a.a_2<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  public static MapViewModelFactory_Factory create(f.a.a_2<Map<Class<? extends ViewModel>, f.a.a_2<ViewModel>>> creatorsProvider) {
    return new MapViewModelFactory_Factory(creatorsProvider);
  }

  public static MapViewModelFactory newInstance(f.a.a_2<Map<Class<? extends ViewModel>, f.a.a_2<ViewModel>>> creatorsProvider) {
    // The creator map is read once here, when the factory is built, not on each create() call.
    return new MapViewModelFactory(creatorsProvider.get());
  }

  @Override
  public MapViewModelFactory get() {
    return newInstance(creatorsProvider);
  }
}
