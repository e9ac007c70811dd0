/*
 * Builds the app's object graph and hands it to the application and its activities. The Builder
 * collects an Application and an AppModule, and initialize() turns them into providers in
 * dependency order: the application, one DoubleCheck-cached AppDatabase, five cached data sources
 * built on it, five ViewModel factories over those, a class-keyed map of the factories, and one
 * cached MapViewModelFactory. inject(QuickPlayerApp) gives the app a dispatching activity injector
 * keyed by ten activity classes. Each activity's subcomponent builder must be seeded before
 * build(). Its inject() sets an empty fragment injector on nine of the activities and the shared
 * MapViewModelFactory on seven.
 */
package com.britetro.mydreamtv.di.component;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.britetro.mydreamtv.ActivityInjectorSetter;
import com.britetro.mydreamtv.QuickPlayerApp;
import com.britetro.mydreamtv.activities.FragmentInjectorSetter;
import com.britetro.mydreamtv.activities.LiveActivity;
import com.britetro.mydreamtv.activities.LiveActivityInjector;
import com.britetro.mydreamtv.activities.MainActivity;
import com.britetro.mydreamtv.activities.MainActivityInjector;
import com.britetro.mydreamtv.activities.MovieDetailsActivity;
import com.britetro.mydreamtv.activities.MovieDetailsActivityInjector;
import com.britetro.mydreamtv.activities.MoviesActivity;
import com.britetro.mydreamtv.activities.MoviesActivityInjector;
import com.britetro.mydreamtv.activities.SeriesActivity;
import com.britetro.mydreamtv.activities.SeriesActivityInjector;
import com.britetro.mydreamtv.activities.SeriesDetailsActivity;
import com.britetro.mydreamtv.activities.SeriesDetailsActivityInjector;
import com.britetro.mydreamtv.activities.SettingsActivity;
import com.britetro.mydreamtv.activities.SplashScreen;
import com.britetro.mydreamtv.activities.SplashScreenInjector;
import com.britetro.mydreamtv.activities.VodActivity;
import com.britetro.mydreamtv.activities.VodVlcActivity;
import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.database.category.CategoryDataSource;
import com.britetro.mydreamtv.database.category.CategoryViewModel;
import com.britetro.mydreamtv.database.category.CategoryViewModel_Factory;
import com.britetro.mydreamtv.database.items.ChannelViewModel;
import com.britetro.mydreamtv.database.items.ChannelViewModel_Factory;
import com.britetro.mydreamtv.database.items.ItemCache;
import com.britetro.mydreamtv.database.movies.MovieViewModel;
import com.britetro.mydreamtv.database.movies.MovieViewModel_Factory;
import com.britetro.mydreamtv.database.vod.VodDao;
import com.britetro.mydreamtv.database.series.SeriesDao;
import com.britetro.mydreamtv.database.series.SeriesViewModel;
import com.britetro.mydreamtv.database.series.SeriesViewModel_Factory;
import com.britetro.mydreamtv.database.settings.SettingsDataSource;
import com.britetro.mydreamtv.database.settings.SettingsViewModel;
import com.britetro.mydreamtv.database.settings.SettingsViewModelFactory;
import com.britetro.mydreamtv.di.MapViewModelFactory;
import com.britetro.mydreamtv.di.MapViewModelFactory_Factory;
import com.britetro.mydreamtv.di.module.AppDatabaseFactory;
import com.britetro.mydreamtv.di.module.AppModule;
import com.britetro.mydreamtv.di.module.CategoryDataSourceFactory;
import com.britetro.mydreamtv.di.module.ItemCacheFactory;
import com.britetro.mydreamtv.di.module.LiveActivitySubcomponent;
import com.britetro.mydreamtv.di.module.MainActivitySubcomponent;
import com.britetro.mydreamtv.di.module.MovieDetailsActivitySubcomponent;
import com.britetro.mydreamtv.di.module.MoviesActivitySubcomponent;
import com.britetro.mydreamtv.di.module.SeriesActivitySubcomponent;
import com.britetro.mydreamtv.di.module.SeriesDaoFactory;
import com.britetro.mydreamtv.di.module.SeriesDetailsActivitySubcomponent;
import com.britetro.mydreamtv.di.module.SettingsActivitySubcomponent;
import com.britetro.mydreamtv.di.module.SettingsDataSourceFactory;
import com.britetro.mydreamtv.di.module.SplashScreenSubcomponent;
import com.britetro.mydreamtv.di.module.VodActivitySubcomponent;
import com.britetro.mydreamtv.di.module.VodDaoFactory;
import com.britetro.mydreamtv.di.module.VodVlcActivitySubcomponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Every provider field is assigned once by initialize(), which the private constructor runs, so
 * all of them are non-null before inject() or any subcomponent can be reached.
 */
@SuppressWarnings("ALL")
public final class DaggerAppComponent implements AppComponent {
    /**
     * Each of the ten builder-provider fields creates a fresh, unseeded subcomponent builder on
     * every get(), so builders are never shared between activity instances.
     */
    private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

    private Provider<SplashScreenSubcomponent.Builder> splashScreenSubcomponentBuilderProvider;

    private Provider<MoviesActivitySubcomponent.Builder> moviesActivitySubcomponentBuilderProvider;

    private Provider<SeriesActivitySubcomponent.Builder> seriesActivitySubcomponentBuilderProvider;

    private Provider<MovieDetailsActivitySubcomponent.Builder> movieDetailsActivitySubcomponentBuilderProvider;

    private Provider<SeriesDetailsActivitySubcomponent.Builder> seriesDetailsActivitySubcomponentBuilderProvider;

    private Provider<VodActivitySubcomponent.Builder> vodActivitySubcomponentBuilderProvider;

    private Provider<VodVlcActivitySubcomponent.Builder> vodVlcActivitySubcomponentBuilderProvider;

    private Provider<LiveActivitySubcomponent.Builder> liveActivitySubcomponentBuilderProvider;

    private Provider<SettingsActivitySubcomponent.Builder> settingsActivitySubcomponentBuilderProvider;

    /**
     * channelRepository, movieRepository, seriesRepository, epgRepository and settingsRepository
     * hold ChannelViewModel_Factory, CategoryViewModel_Factory, MovieViewModel_Factory,
     * SeriesViewModel_Factory and SettingsViewModelFactory respectively; unlike the data-source
     * providers, they are not DoubleCheck-wrapped.
     */
    private ChannelViewModel_Factory channelRepository;

    private CategoryViewModel_Factory movieRepository;

    private MovieViewModel_Factory seriesRepository;

    private SeriesViewModel_Factory epgRepository;

    private SettingsViewModelFactory settingsRepository;

    /**
     * Class-keyed map of those five factories; MapViewModelFactory looks requested ViewModel
     * classes up in it.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelCreatorsProvider;

    /**
     * DoubleCheck-cached, so every subcomponent that asks for it within this component gets the
     * same MapViewModelFactory.
     */
    private Provider<MapViewModelFactory> mapViewModelFactoryProvider;

    /**
     * Returns the Application given to Builder.application(); besides the module, it is the only
     * input the database factory receives.
     */
    private Provider<Application> applicationProvider;

    /**
     * DoubleCheck makes the database lazy and single per component: it is created on the first
     * get(), and the same instance is returned afterwards.
     */
    private Provider<AppDatabase> appDatabaseProvider;

    /**
     * These five supply ItemCache, CategoryDataSource, VodDao, SeriesDao and SettingsDataSource.
     * Each is built from builder.appModule and appDatabaseProvider and cached by DoubleCheck, so
     * all of them draw on the one cached database provider.
     */
    private Provider<ItemCache> channelDaoProvider;

    private Provider<CategoryDataSource> movieDaoProvider;

    private Provider<VodDao> seriesDaoProvider;

    private Provider<SeriesDao> epgDaoProvider;

    private Provider<SettingsDataSource> settingsDaoProvider;

    /**
     * Private: instances come only from Builder.build(), which has already rejected a missing
     * application or module.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Callers chain application(...) and module(...) in either order, then call build(); both
     * setters are required.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new DispatchingAndroidInjector on each call from activityInjectorMap() and an empty
     * second map. It is called once for each inject(QuickPlayerApp), so injecting the app twice
     * yields two separate injectors over the same builder providers.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                activityInjectorMap(), Collections.emptyMap());
    }

    /**
     * Builds a new map on each call. It holds the builder providers themselves, so no subcomponent
     * builder is created here; one is made only when a provider's get() is called.
     */
    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
    activityInjectorMap() {
        // The 10 equals the number of put() entries below. The raw casts mean the compiler does not
        // check that each class is paired with its own builder provider.
        return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(10)
                .put(
                        MainActivity.class,
                        (Provider) mainActivitySubcomponentBuilderProvider)
                .put(
                        SplashScreen.class,
                        (Provider) splashScreenSubcomponentBuilderProvider)
                .put(
                        MoviesActivity.class,
                        (Provider) moviesActivitySubcomponentBuilderProvider)
                .put(
                        SeriesActivity.class,
                        (Provider) seriesActivitySubcomponentBuilderProvider)
                .put(
                        MovieDetailsActivity.class,
                        (Provider) movieDetailsActivitySubcomponentBuilderProvider)
                .put(
                        SeriesDetailsActivity.class,
                        (Provider) seriesDetailsActivitySubcomponentBuilderProvider)
                .put(
                        VodActivity.class,
                        (Provider) vodActivitySubcomponentBuilderProvider)
                .put(
                        VodVlcActivity.class,
                        (Provider) vodVlcActivitySubcomponentBuilderProvider)
                .put(
                        LiveActivity.class,
                        (Provider) liveActivitySubcomponentBuilderProvider)
                .put(
                        SettingsActivity.class,
                        (Provider) settingsActivitySubcomponentBuilderProvider)
                .build();
    }

    /**
     * Order matters: each factory is created from fields assigned above it (application, then
     * database, then data sources, then ViewModel factories, then the map, then
     * MapViewModelFactory). Moving a step earlier would hand it a still-null field.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The ten anonymous providers differ only in the builder class they return. They and the
        // builders are inner classes of this component, which is how the subcomponent
        // implementations reach mapViewModelFactoryProvider without it being passed in.
        this.mainActivitySubcomponentBuilderProvider =
                new Provider<MainActivitySubcomponent.Builder>() {
                    @Override
                    public MainActivitySubcomponent.Builder get() {
                        return new MainActivitySubcomponentBuilder();
                    }
                };
        this.splashScreenSubcomponentBuilderProvider =
                new Provider<SplashScreenSubcomponent.Builder>() {
                    @Override
                    public SplashScreenSubcomponent.Builder get() {
                        return new SplashScreenSubcomponentBuilder();
                    }
                };
        this.moviesActivitySubcomponentBuilderProvider =
                new Provider<MoviesActivitySubcomponent.Builder>() {
                    @Override
                    public MoviesActivitySubcomponent.Builder get() {
                        return new MoviesActivitySubcomponentBuilder();
                    }
                };
        this.seriesActivitySubcomponentBuilderProvider =
                new Provider<SeriesActivitySubcomponent.Builder>() {
                    @Override
                    public SeriesActivitySubcomponent.Builder get() {
                        return new SeriesActivitySubcomponentBuilder();
                    }
                };
        this.movieDetailsActivitySubcomponentBuilderProvider =
                new Provider<MovieDetailsActivitySubcomponent.Builder>() {
                    @Override
                    public MovieDetailsActivitySubcomponent.Builder get() {
                        return new MovieDetailsActivitySubcomponentBuilder();
                    }
                };
        this.seriesDetailsActivitySubcomponentBuilderProvider =
                new Provider<SeriesDetailsActivitySubcomponent.Builder>() {
                    @Override
                    public SeriesDetailsActivitySubcomponent.Builder get() {
                        return new SeriesDetailsActivitySubcomponentBuilder();
                    }
                };
        this.vodActivitySubcomponentBuilderProvider =
                new Provider<VodActivitySubcomponent.Builder>() {
                    @Override
                    public VodActivitySubcomponent.Builder get() {
                        return new VodActivitySubcomponentBuilder();
                    }
                };
        this.vodVlcActivitySubcomponentBuilderProvider =
                new Provider<VodVlcActivitySubcomponent.Builder>() {
                    @Override
                    public VodVlcActivitySubcomponent.Builder get() {
                        return new VodVlcActivitySubcomponentBuilder();
                    }
                };
        this.liveActivitySubcomponentBuilderProvider =
                new Provider<LiveActivitySubcomponent.Builder>() {
                    @Override
                    public LiveActivitySubcomponent.Builder get() {
                        return new LiveActivitySubcomponentBuilder();
                    }
                };
        this.settingsActivitySubcomponentBuilderProvider =
                new Provider<SettingsActivitySubcomponent.Builder>() {
                    @Override
                    public SettingsActivitySubcomponent.Builder get() {
                        return new SettingsActivitySubcomponentBuilder();
                    }
                };
        // InstanceFactory wraps the Application from the builder, which build() has already
        // checked for null, and returns that same object on every get().
        this.applicationProvider =
                InstanceFactory.create(builder.application);

        // Every module-backed provider uses the module given to module().
        this.appDatabaseProvider =
                DoubleCheck.provider(
                        AppDatabaseFactory.create(builder.appModule, applicationProvider));

        // Each data source is paired with one ViewModel factory assigned right after it, and that
        // factory receives the data source's provider; here ItemCache feeds
        // ChannelViewModel_Factory.
        this.channelDaoProvider =
                DoubleCheck.provider(
                        ItemCacheFactory.create(builder.appModule, appDatabaseProvider));

        // The factory object is held directly, not wrapped in DoubleCheck. The map below exposes
        // it as a Provider through a raw cast, so whatever it returns is not cached by this
        // component.
        this.channelRepository =
                ChannelViewModel_Factory.create(channelDaoProvider);

        this.movieDaoProvider =
                DoubleCheck.provider(
                        CategoryDataSourceFactory.create(builder.appModule, appDatabaseProvider));

        // Any CategoryDataSource this factory obtains from movieDaoProvider is the one cached
        // instance for this component.
        this.movieRepository =
                CategoryViewModel_Factory.create(movieDaoProvider);

        this.seriesDaoProvider =
                DoubleCheck.provider(
                        VodDaoFactory.create(builder.appModule, appDatabaseProvider));

        // seriesRepository's MovieViewModel_Factory draws on the cached VodDao provider in the
        // same way.
        this.seriesRepository =
                MovieViewModel_Factory.create(seriesDaoProvider);

        this.epgDaoProvider =
                DoubleCheck.provider(
                        SeriesDaoFactory.create(builder.appModule, appDatabaseProvider));

        // epgRepository's SeriesViewModel_Factory draws on the cached SeriesDao provider.
        this.epgRepository =
                SeriesViewModel_Factory.create(epgDaoProvider);

        this.settingsDaoProvider =
                DoubleCheck.provider(
                        SettingsDataSourceFactory.create(builder.appModule, appDatabaseProvider));

        // settingsRepository's SettingsViewModelFactory draws on the cached SettingsDataSource
        // provider and becomes the fifth map entry.
        this.settingsRepository =
                SettingsViewModelFactory.create(settingsDaoProvider);

        // The 5 equals the number of put() entries below. For a ViewModel class not listed,
        // MapViewModelFactory falls back to a subtype key and otherwise throws
        // IllegalArgumentException. As in activityInjectorMap, the raw casts leave the
        // key-to-factory pairing unchecked by the compiler.
        this.viewModelCreatorsProvider =
                MapProviderFactory
                        .<Class<? extends ViewModel>, ViewModel>builder(5)
                        .put(
                                ChannelViewModel.class,
                                (Provider) channelRepository)
                        .put(
                                CategoryViewModel.class,
                                (Provider) movieRepository)
                        .put(
                                MovieViewModel.class,
                                (Provider) seriesRepository)
                        .put(
                                SeriesViewModel.class,
                                (Provider) epgRepository)
                        .put(
                                SettingsViewModel.class,
                                (Provider) settingsRepository)
                        .build();

        // The cached MapViewModelFactory keeps the map of providers, not ViewModels, so each
        // create() on it still goes through the matching factory.
        this.mapViewModelFactoryProvider =
                DoubleCheck.provider(
                        MapViewModelFactory_Factory.create(
                                viewModelCreatorsProvider));
    }

    /**
     * Builds a new activity injector and passes it to the app through ActivityInjectorSetter; none
     * of the DoubleCheck providers is asked for a value here.
     */
    private QuickPlayerApp injectApplication(QuickPlayerApp instance) {
        ActivityInjectorSetter.setActivityInjector(instance, activityInjector());
        return instance;
    }

    /**
     * This is the only entry point of AppComponent; activities reach their subcomponents through
     * the injector it gives the app.
     */
    @Override
    public void inject(QuickPlayerApp app) {
        injectApplication(app);
    }

    /**
     * build() throws IllegalStateException unless seedInstance() was called first; the same rule holds for every
     * builder below.
     */
    private final class MainActivitySubcomponentBuilder
            extends MainActivitySubcomponent.Builder {
        private MainActivity activity;

        @Override
        public MainActivitySubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MainActivity instance) {
            // build() tests only that this field is set; a second seedInstance() replaces the stored activity.
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Unlike the other nine activity subcomponents, this one sets no fragment injector; it only
     * gives MainActivity the shared MapViewModelFactory.
     */
    private final class MainActivitySubcomponentImpl
            implements MainActivitySubcomponent {
        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
        }

        private MainActivity injectMainActivity(MainActivity instance) {
            // The first get() builds the MapViewModelFactory; later calls from any activity
            // subcomponent return that same instance.
            MainActivityInjector.setMainActivityInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }
    }

    private final class SplashScreenSubcomponentBuilder
            extends SplashScreenSubcomponent.Builder {
        private SplashScreen activity;

        @Override
        public SplashScreenSubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(SplashScreen.class.getCanonicalName() + " must be set");
            }
            return new SplashScreenSubcomponentImpl(this);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException here, so a null activity fails at
         * seeding, not at build().
         */
        @Override
        public void seedInstance(SplashScreen instance) {
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Sets two things on the splash screen: an empty fragment injector and the shared
     * MapViewModelFactory.
     */
    private final class SplashScreenSubcomponentImpl
            implements SplashScreenSubcomponent {
        private SplashScreenSubcomponentImpl(SplashScreenSubcomponentBuilder builder) {
        }

        /**
         * Both maps are empty, so this injector has no fragment class to dispatch to, and a new
         * one is built on each injectSplashScreen() call. The other subcomponents'
         * fragmentInjector() methods are the same.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap());
        }

        private SplashScreen injectSplashScreen(SplashScreen instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            SplashScreenInjector.setSplashScreenInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(SplashScreen splashScreen) {
            injectSplashScreen(splashScreen);
        }
    }

    private final class MoviesActivitySubcomponentBuilder
            extends MoviesActivitySubcomponent.Builder {
        private MoviesActivity activity;

        @Override
        public MoviesActivitySubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(MoviesActivity.class.getCanonicalName() + " must be set");
            }
            return new MoviesActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MoviesActivity instance) {
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Same wiring as the splash screen, with the factory handed over through
     * MoviesActivityInjector.setMoviesInjector.
     */
    private final class MoviesActivitySubcomponentImpl
            implements MoviesActivitySubcomponent {
        private MoviesActivitySubcomponentImpl(MoviesActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap());
        }

        private MoviesActivity injectMoviesActivity(MoviesActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            MoviesActivityInjector.setMoviesInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(MoviesActivity moviesActivity) {
            injectMoviesActivity(moviesActivity);
        }
    }

    private final class SeriesActivitySubcomponentBuilder
            extends SeriesActivitySubcomponent.Builder {
        private SeriesActivity activity;

        @Override
        public SeriesActivitySubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(SeriesActivity.class.getCanonicalName() + " must be set");
            }
            return new SeriesActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SeriesActivity instance) {
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Same wiring as MoviesActivity: an empty fragment injector, then the shared
     * MapViewModelFactory via SeriesActivityInjector.
     */
    private final class SeriesActivitySubcomponentImpl
            implements SeriesActivitySubcomponent {
        private SeriesActivitySubcomponentImpl(SeriesActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap());
        }

        private SeriesActivity injectSeriesActivity(SeriesActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            SeriesActivityInjector.setSeriesInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(SeriesActivity seriesActivity) {
            injectSeriesActivity(seriesActivity);
        }
    }

    private final class MovieDetailsActivitySubcomponentBuilder
            extends MovieDetailsActivitySubcomponent.Builder {
        private MovieDetailsActivity activity;

        @Override
        public MovieDetailsActivitySubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(MovieDetailsActivity.class.getCanonicalName() + " must be set");
            }
            return new MovieDetailsActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MovieDetailsActivity instance) {
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Same two steps for MovieDetailsActivity; its ViewModels come from the same cached factory
     * used for MoviesActivity and SeriesActivity.
     */
    private final class MovieDetailsActivitySubcomponentImpl
            implements MovieDetailsActivitySubcomponent {
        private MovieDetailsActivitySubcomponentImpl(MovieDetailsActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap());
        }

        private MovieDetailsActivity injectMovieDetailsActivity(MovieDetailsActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            MovieDetailsActivityInjector.setMovieDetailsInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(MovieDetailsActivity movieDetailsActivity) {
            injectMovieDetailsActivity(movieDetailsActivity);
        }
    }

    private final class SeriesDetailsActivitySubcomponentBuilder
            extends SeriesDetailsActivitySubcomponent.Builder {
        private SeriesDetailsActivity activity;

        @Override
        public SeriesDetailsActivitySubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(SeriesDetailsActivity.class.getCanonicalName() + " must be set");
            }
            return new SeriesDetailsActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SeriesDetailsActivity instance) {
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Same two steps for SeriesDetailsActivity, through SeriesDetailsActivityInjector.
     */
    private final class SeriesDetailsActivitySubcomponentImpl
            implements SeriesDetailsActivitySubcomponent {
        private SeriesDetailsActivitySubcomponentImpl(SeriesDetailsActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap());
        }

        private SeriesDetailsActivity injectSeriesDetailsActivity(SeriesDetailsActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            SeriesDetailsActivityInjector.setSeriesDetailsInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(SeriesDetailsActivity moviesActivity) {
            injectSeriesDetailsActivity(moviesActivity);
        }
    }

    private final class VodActivitySubcomponentBuilder
            extends VodActivitySubcomponent.Builder {
        private VodActivity activity;

        @Override
        public VodActivitySubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(VodActivity.class.getCanonicalName() + " must be set");
            }
            return new VodActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(VodActivity instance) {
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Only the empty fragment injector is set; VodActivity receives no MapViewModelFactory from
     * this subcomponent.
     */
    private final class VodActivitySubcomponentImpl
            implements VodActivitySubcomponent {
        private VodActivitySubcomponentImpl(VodActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap());
        }

        private VodActivity injectVodActivity(VodActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(VodActivity moviesActivity) {
            injectVodActivity(moviesActivity);
        }
    }

    private final class VodVlcActivitySubcomponentBuilder
            extends VodVlcActivitySubcomponent.Builder {
        private VodVlcActivity activity;

        @Override
        public VodVlcActivitySubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(VodVlcActivity.class.getCanonicalName() + " must be set");
            }
            return new VodVlcActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(VodVlcActivity instance) {
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Like VodActivity, this sets only the empty fragment injector and no MapViewModelFactory.
     */
    private final class VodVlcActivitySubcomponentImpl
            implements VodVlcActivitySubcomponent {
        private VodVlcActivitySubcomponentImpl(VodVlcActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap());
        }

        private VodVlcActivity injectVodVlcActivity(VodVlcActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(VodVlcActivity moviesActivity) {
            injectVodVlcActivity(moviesActivity);
        }
    }

    private final class LiveActivitySubcomponentBuilder
            extends LiveActivitySubcomponent.Builder {
        private LiveActivity activity;

        @Override
        public LiveActivitySubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(LiveActivity.class.getCanonicalName() + " must be set");
            }
            return new LiveActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LiveActivity instance) {
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Sets an empty fragment injector plus the shared MapViewModelFactory, through
     * LiveActivityInjector.
     */
    private final class LiveActivitySubcomponentImpl
            implements LiveActivitySubcomponent {
        private LiveActivitySubcomponentImpl(LiveActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap());
        }

        private LiveActivity injectLiveActivity(LiveActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            LiveActivityInjector.setLiveActivityInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(LiveActivity moviesActivity) {
            injectLiveActivity(moviesActivity);
        }
    }

    private final class SettingsActivitySubcomponentBuilder
            extends SettingsActivitySubcomponent.Builder {
        private SettingsActivity activity;

        @Override
        public SettingsActivitySubcomponent build() {
            if (activity == null) {
                throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
            }
            return new SettingsActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SettingsActivity instance) {
            this.activity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Only the fragment injector is set; no MapViewModelFactory is handed to SettingsActivity
     * here.
     */
    private final class SettingsActivitySubcomponentImpl
            implements SettingsActivitySubcomponent {
        private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap());
        }

        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(SettingsActivity settingsActivity) {
            injectSettingsActivity(settingsActivity);
        }
    }

    /**
     * Both application and module are required; the component is wired with that module.
     */
    private static final class Builder implements AppComponent.Builder {
        private AppModule appModule;

        private Application application;

        /**
         * Private: obtain a builder through DaggerAppComponent.builder().
         */
        private Builder() {
        }

        /**
         * application is checked first, so with neither input set the exception names Application.
         * A second build() makes a separate component with its own cached database and factories.
         */
        @Override
        public AppComponent build() {
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // The component reads application and appModule from this builder in initialize.
            return new DaggerAppComponent(this);
        }

        /**
         * checkNotNull rejects null at once; calling again replaces the stored Application, and
         * the last value set before build() is used.
         */
        @Override
        public Builder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        /**
         * Same rule as application(): null is rejected here, and the last module set before
         * build() is the one initialize() reads.
         */
        @Override
        public Builder module(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
