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
import com.britetro.mydreamtv.database.movies.VodDao;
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

import java.util.Collections;
import java.util.Map;

/**
 * Built only through builder(), whose build() runs initialize once, so every provider below is
 * assigned before inject can be called.
 */
@SuppressWarnings("ALL")
public final class DaggerAppComponent implements AppComponent {
    private f.a.a_2<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

    private f.a.a_2<SplashScreenSubcomponent.Builder> splashScreenSubcomponentBuilderProvider;

    private f.a.a_2<MoviesActivitySubcomponent.Builder> moviesActivitySubcomponentBuilderProvider;

    private f.a.a_2<SeriesActivitySubcomponent.Builder> seriesActivitySubcomponentBuilderProvider;

    private f.a.a_2<MovieDetailsActivitySubcomponent.Builder> movieDetailsActivitySubcomponentBuilderProvider;

    private f.a.a_2<SeriesDetailsActivitySubcomponent.Builder> seriesDetailsActivitySubcomponentBuilderProvider;

    private f.a.a_2<VodActivitySubcomponent.Builder> vodActivitySubcomponentBuilderProvider;

    private f.a.a_2<VodVlcActivitySubcomponent.Builder> vodVlcActivitySubcomponentBuilderProvider;

    private f.a.a_2<LiveActivitySubcomponent.Builder> liveActivitySubcomponentBuilderProvider;

    private f.a.a_2<SettingsActivitySubcomponent.Builder> settingsActivitySubcomponentBuilderProvider;

    /**
     * Creator for ChannelViewModel, fed by channelDaoProvider; it is the value registered for
     * ChannelViewModel.class in the creators map.
     */
    private ChannelViewModel_Factory channelRepository;

    /**
     * Creator for CategoryViewModel, fed by movieDaoProvider, which supplies the
     * CategoryDataSource.
     */
    private CategoryViewModel_Factory movieRepository;

    /**
     * Creator for MovieViewModel, fed by seriesDaoProvider, which supplies the VodDao.
     */
    private MovieViewModel_Factory seriesRepository;

    /**
     * Creator for SeriesViewModel, fed by epgDaoProvider, which supplies the SeriesDao.
     */
    private SeriesViewModel_Factory epgRepository;

    /**
     * Creator for SettingsViewModel, fed by settingsDaoProvider.
     */
    private SettingsViewModelFactory settingsRepository;

    /**
     * Maps each of the five view model classes to its creator; MapViewModelFactory looks requested
     * classes up in this map.
     */
    private f.a.a_2<Map<Class<? extends ViewModel>, f.a.a_2<ViewModel>>> viewModelCreatorsProvider;

    private f.a.a_2<MapViewModelFactory> mapViewModelFactoryProvider;

    private f.a.a_2<Application> applicationProvider;

    private f.a.a_2<AppDatabase> appDatabaseProvider;

    /**
     * All five data providers from here down take appDatabaseProvider, so it must be assigned
     * before any of them.
     */
    private f.a.a_2<ItemCache> channelDaoProvider;

    private f.a.a_2<CategoryDataSource> movieDaoProvider;

    private f.a.a_2<VodDao> seriesDaoProvider;

    private f.a.a_2<SeriesDao> epgDaoProvider;

    private f.a.a_2<SettingsDataSource> settingsDaoProvider;

    /**
     * Reachable only from Builder.build(), after its checks on application and module have passed.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * The only way to obtain a component; callers must set application and module before build().
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Rebuilt from the activity map on every call; the second map passed is empty.
     */
    private d.a.c_2<Activity> activityInjector() {
        return d.a.d_2.a(
                activityInjectorMap(), Collections.emptyMap());
    }

    /**
     * Pairs each of the ten activity classes with its subcomponent builder provider. A new
     * activity needs an entry here, a provider field, and its assignment in initialize.
     */
    private Map<Class<? extends Activity>, f.a.a_2<d.a.b_2.b_3<? extends Activity>>>
    activityInjectorMap() {
        // The 10 equals the number of c() entries below. The raw casts mean the compiler does not
        // check that each class is paired with its own builder provider.
        return d.b.e_2.<Class<? extends Activity>, f.a.a_2<d.a.b_2.b_3<? extends Activity>>>b(10)
                .c(
                        MainActivity.class,
                        (f.a.a_2) mainActivitySubcomponentBuilderProvider)
                .c(
                        SplashScreen.class,
                        (f.a.a_2) splashScreenSubcomponentBuilderProvider)
                .c(
                        MoviesActivity.class,
                        (f.a.a_2) moviesActivitySubcomponentBuilderProvider)
                .c(
                        SeriesActivity.class,
                        (f.a.a_2) seriesActivitySubcomponentBuilderProvider)
                .c(
                        MovieDetailsActivity.class,
                        (f.a.a_2) movieDetailsActivitySubcomponentBuilderProvider)
                .c(
                        SeriesDetailsActivity.class,
                        (f.a.a_2) seriesDetailsActivitySubcomponentBuilderProvider)
                .c(
                        VodActivity.class,
                        (f.a.a_2) vodActivitySubcomponentBuilderProvider)
                .c(
                        VodVlcActivity.class,
                        (f.a.a_2) vodVlcActivitySubcomponentBuilderProvider)
                .c(
                        LiveActivity.class,
                        (f.a.a_2) liveActivitySubcomponentBuilderProvider)
                .c(
                        SettingsActivity.class,
                        (f.a.a_2) settingsActivitySubcomponentBuilderProvider)
                .a();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Each provider returns a new builder on every get(), so no builder state is shared
        // between two activity injections.
        this.mainActivitySubcomponentBuilderProvider =
                new f.a.a_2<MainActivitySubcomponent.Builder>() {
                    @Override
                    public MainActivitySubcomponent.Builder get() {
                        return new MainActivitySubcomponentBuilder();
                    }
                };
        this.splashScreenSubcomponentBuilderProvider =
                new f.a.a_2<SplashScreenSubcomponent.Builder>() {
                    @Override
                    public SplashScreenSubcomponent.Builder get() {
                        return new SplashScreenSubcomponentBuilder();
                    }
                };
        this.moviesActivitySubcomponentBuilderProvider =
                new f.a.a_2<MoviesActivitySubcomponent.Builder>() {
                    @Override
                    public MoviesActivitySubcomponent.Builder get() {
                        return new MoviesActivitySubcomponentBuilder();
                    }
                };
        this.seriesActivitySubcomponentBuilderProvider =
                new f.a.a_2<SeriesActivitySubcomponent.Builder>() {
                    @Override
                    public SeriesActivitySubcomponent.Builder get() {
                        return new SeriesActivitySubcomponentBuilder();
                    }
                };
        this.movieDetailsActivitySubcomponentBuilderProvider =
                new f.a.a_2<MovieDetailsActivitySubcomponent.Builder>() {
                    @Override
                    public MovieDetailsActivitySubcomponent.Builder get() {
                        return new MovieDetailsActivitySubcomponentBuilder();
                    }
                };
        this.seriesDetailsActivitySubcomponentBuilderProvider =
                new f.a.a_2<SeriesDetailsActivitySubcomponent.Builder>() {
                    @Override
                    public SeriesDetailsActivitySubcomponent.Builder get() {
                        return new SeriesDetailsActivitySubcomponentBuilder();
                    }
                };
        this.vodActivitySubcomponentBuilderProvider =
                new f.a.a_2<VodActivitySubcomponent.Builder>() {
                    @Override
                    public VodActivitySubcomponent.Builder get() {
                        return new VodActivitySubcomponentBuilder();
                    }
                };
        this.vodVlcActivitySubcomponentBuilderProvider =
                new f.a.a_2<VodVlcActivitySubcomponent.Builder>() {
                    @Override
                    public VodVlcActivitySubcomponent.Builder get() {
                        return new VodVlcActivitySubcomponentBuilder();
                    }
                };
        this.liveActivitySubcomponentBuilderProvider =
                new f.a.a_2<LiveActivitySubcomponent.Builder>() {
                    @Override
                    public LiveActivitySubcomponent.Builder get() {
                        return new LiveActivitySubcomponentBuilder();
                    }
                };
        this.settingsActivitySubcomponentBuilderProvider =
                new f.a.a_2<SettingsActivitySubcomponent.Builder>() {
                    @Override
                    public SettingsActivitySubcomponent.Builder get() {
                        return new SettingsActivitySubcomponentBuilder();
                    }
                };
        // This must come first, because appDatabaseProvider below takes this field, and reading it
        // before assignment would pass null.
        this.applicationProvider =
                d.b.d_2.a(builder.application);

        // Every module-backed provider uses builder.defaultAppModule, never the module given to
        // module().
        this.appDatabaseProvider =
                d.b.b_2.a(
                        AppDatabaseFactory.create(builder.defaultAppModule, applicationProvider));

        this.channelDaoProvider =
                d.b.b_2.a(
                        ItemCacheFactory.create(builder.defaultAppModule, appDatabaseProvider));

        // Each view model creator comes right after the data provider it takes; swapping a pair
        // would pass a null provider into create().
        this.channelRepository =
                ChannelViewModel_Factory.create(channelDaoProvider);

        this.movieDaoProvider =
                d.b.b_2.a(
                        CategoryDataSourceFactory.create(builder.defaultAppModule, appDatabaseProvider));

        this.movieRepository =
                CategoryViewModel_Factory.create(movieDaoProvider);

        this.seriesDaoProvider =
                d.b.b_2.a(
                        VodDaoFactory.create(builder.defaultAppModule, appDatabaseProvider));

        this.seriesRepository =
                MovieViewModel_Factory.create(seriesDaoProvider);

        this.epgDaoProvider =
                d.b.b_2.a(
                        SeriesDaoFactory.create(builder.defaultAppModule, appDatabaseProvider));

        this.epgRepository =
                SeriesViewModel_Factory.create(epgDaoProvider);

        this.settingsDaoProvider =
                d.b.b_2.a(
                        SettingsDataSourceFactory.create(builder.defaultAppModule, appDatabaseProvider));

        this.settingsRepository =
                SettingsViewModelFactory.of(settingsDaoProvider);

        // The 5 equals the five entries below. All five creators must already be assigned, since
        // each field's value is read at this call.
        this.viewModelCreatorsProvider =
                d.b.f_2
                        .<Class<? extends ViewModel>, ViewModel>a(5)
                        .b(
                                ChannelViewModel.class,
                                (f.a.a_2) channelRepository)
                        .b(
                                CategoryViewModel.class,
                                (f.a.a_2) movieRepository)
                        .b(
                                MovieViewModel.class,
                                (f.a.a_2) seriesRepository)
                        .b(
                                SeriesViewModel.class,
                                (f.a.a_2) epgRepository)
                        .b(
                                SettingsViewModel.class,
                                (f.a.a_2) settingsRepository)
                        .a();

        // This is the last step, because it needs viewModelCreatorsProvider, which in turn needs
        // all five creators above.
        this.mapViewModelFactoryProvider =
                d.b.b_2.a(
                        MapViewModelFactory_Factory.create(
                                viewModelCreatorsProvider));
    }

    /**
     * Sets the activity injector on the app, freshly built from the ten-entry map on each call.
     */
    private QuickPlayerApp injectApplication(QuickPlayerApp instance) {
        ActivityInjectorSetter.setActivityInjector(instance, activityInjector());
        return instance;
    }

    @Override
    public void inject(QuickPlayerApp app) {
        injectApplication(app);
    }

    /**
     * b() throws IllegalStateException unless c() was called first; the same rule holds for every
     * builder below.
     */
    private final class MainActivitySubcomponentBuilder
            extends MainActivitySubcomponent.Builder {
        private MainActivity activity;

        @Override
        public MainActivitySubcomponent b() {
            if (activity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainActivitySubcomponentImpl(this);
        }

        @Override
        public void c(MainActivity instance) {
            // b() tests only that this field is set; a second c() replaces the stored activity.
            this.activity = d.b.g_2.a(instance);
        }
    }

    /**
     * MainActivity receives the view model factory but, unlike the other nine activities, no
     * fragment injector.
     */
    private final class MainActivitySubcomponentImpl
            implements MainActivitySubcomponent {
        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
        }

        private MainActivity injectMainActivity(MainActivity instance) {
            // Takes a MapViewModelFactory from mapViewModelFactoryProvider on every injection.
            MainActivityInjector.setMainActivityInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void a(MainActivity activity) {
            injectMainActivity(activity);
        }
    }

    private final class SplashScreenSubcomponentBuilder
            extends SplashScreenSubcomponent.Builder {
        private SplashScreen activity;

        @Override
        public SplashScreenSubcomponent b() {
            if (activity == null) {
                throw new IllegalStateException(SplashScreen.class.getCanonicalName() + " must be set");
            }
            return new SplashScreenSubcomponentImpl(this);
        }

        @Override
        public void c(SplashScreen instance) {
            this.activity = d.b.g_2.a(instance);
        }
    }

    /**
     * SplashScreen receives a fragment injector first, then the view model factory.
     */
    private final class SplashScreenSubcomponentImpl
            implements SplashScreenSubcomponent {
        private SplashScreenSubcomponentImpl(SplashScreenSubcomponentBuilder builder) {
        }

        /**
         * Both maps are empty, so no fragment class is registered for this activity; every
         * fragmentInjector below is built the same way.
         */
        private d.a.c_2<Fragment> fragmentInjector() {
            return d.a.d_2.a(Collections.emptyMap(), Collections.emptyMap());
        }

        private SplashScreen injectSplashScreen(SplashScreen instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            SplashScreenInjector.setSplashScreenInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void a(SplashScreen splashScreen) {
            injectSplashScreen(splashScreen);
        }
    }

    private final class MoviesActivitySubcomponentBuilder
            extends MoviesActivitySubcomponent.Builder {
        private MoviesActivity activity;

        @Override
        public MoviesActivitySubcomponent b() {
            if (activity == null) {
                throw new IllegalStateException(MoviesActivity.class.getCanonicalName() + " must be set");
            }
            return new MoviesActivitySubcomponentImpl(this);
        }

        @Override
        public void c(MoviesActivity instance) {
            this.activity = d.b.g_2.a(instance);
        }
    }

    /**
     * MoviesActivity gets both the fragment injector and the view model factory, in that order.
     */
    private final class MoviesActivitySubcomponentImpl
            implements MoviesActivitySubcomponent {
        private MoviesActivitySubcomponentImpl(MoviesActivitySubcomponentBuilder builder) {
        }

        private d.a.c_2<Fragment> fragmentInjector() {
            return d.a.d_2.a(Collections.emptyMap(), Collections.emptyMap());
        }

        private MoviesActivity injectMoviesActivity(MoviesActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            MoviesActivityInjector.setMoviesInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void a(MoviesActivity moviesActivity) {
            injectMoviesActivity(moviesActivity);
        }
    }

    private final class SeriesActivitySubcomponentBuilder
            extends SeriesActivitySubcomponent.Builder {
        private SeriesActivity activity;

        @Override
        public SeriesActivitySubcomponent b() {
            if (activity == null) {
                throw new IllegalStateException(SeriesActivity.class.getCanonicalName() + " must be set");
            }
            return new SeriesActivitySubcomponentImpl(this);
        }

        @Override
        public void c(SeriesActivity instance) {
            this.activity = d.b.g_2.a(instance);
        }
    }

    /**
     * SeriesActivity gets both the fragment injector and the view model factory, in that order.
     */
    private final class SeriesActivitySubcomponentImpl
            implements SeriesActivitySubcomponent {
        private SeriesActivitySubcomponentImpl(SeriesActivitySubcomponentBuilder builder) {
        }

        private d.a.c_2<Fragment> fragmentInjector() {
            return d.a.d_2.a(Collections.emptyMap(), Collections.emptyMap());
        }

        private SeriesActivity injectSeriesActivity(SeriesActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            SeriesActivityInjector.setSeriesInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void a(SeriesActivity seriesActivity) {
            injectSeriesActivity(seriesActivity);
        }
    }

    private final class MovieDetailsActivitySubcomponentBuilder
            extends MovieDetailsActivitySubcomponent.Builder {
        private MovieDetailsActivity activity;

        @Override
        public MovieDetailsActivitySubcomponent b() {
            if (activity == null) {
                throw new IllegalStateException(MovieDetailsActivity.class.getCanonicalName() + " must be set");
            }
            return new MovieDetailsActivitySubcomponentImpl(this);
        }

        @Override
        public void c(MovieDetailsActivity instance) {
            this.activity = d.b.g_2.a(instance);
        }
    }

    /**
     * MovieDetailsActivity gets both the fragment injector and the view model factory, in that
     * order.
     */
    private final class MovieDetailsActivitySubcomponentImpl
            implements MovieDetailsActivitySubcomponent {
        private MovieDetailsActivitySubcomponentImpl(MovieDetailsActivitySubcomponentBuilder builder) {
        }

        private d.a.c_2<Fragment> fragmentInjector() {
            return d.a.d_2.a(Collections.emptyMap(), Collections.emptyMap());
        }

        private MovieDetailsActivity injectMovieDetailsActivity(MovieDetailsActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            MovieDetailsActivityInjector.setMovieDetailsInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void a(MovieDetailsActivity movieDetailsActivity) {
            injectMovieDetailsActivity(movieDetailsActivity);
        }
    }

    private final class SeriesDetailsActivitySubcomponentBuilder
            extends SeriesDetailsActivitySubcomponent.Builder {
        private SeriesDetailsActivity activity;

        @Override
        public SeriesDetailsActivitySubcomponent b() {
            if (activity == null) {
                throw new IllegalStateException(SeriesDetailsActivity.class.getCanonicalName() + " must be set");
            }
            return new SeriesDetailsActivitySubcomponentImpl(this);
        }

        @Override
        public void c(SeriesDetailsActivity instance) {
            this.activity = d.b.g_2.a(instance);
        }
    }

    /**
     * SeriesDetailsActivity gets both the fragment injector and the view model factory, in that
     * order.
     */
    private final class SeriesDetailsActivitySubcomponentImpl
            implements SeriesDetailsActivitySubcomponent {
        private SeriesDetailsActivitySubcomponentImpl(SeriesDetailsActivitySubcomponentBuilder builder) {
        }

        private d.a.c_2<Fragment> fragmentInjector() {
            return d.a.d_2.a(Collections.emptyMap(), Collections.emptyMap());
        }

        private SeriesDetailsActivity injectSeriesDetailsActivity(SeriesDetailsActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            SeriesDetailsActivityInjector.setSeriesDetailsInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void a(SeriesDetailsActivity moviesActivity) {
            injectSeriesDetailsActivity(moviesActivity);
        }
    }

    private final class VodActivitySubcomponentBuilder
            extends VodActivitySubcomponent.Builder {
        private VodActivity activity;

        @Override
        public VodActivitySubcomponent b() {
            if (activity == null) {
                throw new IllegalStateException(VodActivity.class.getCanonicalName() + " must be set");
            }
            return new VodActivitySubcomponentImpl(this);
        }

        @Override
        public void c(VodActivity instance) {
            this.activity = d.b.g_2.a(instance);
        }
    }

    /**
     * VodActivity receives only the fragment injector; this component gives it no
     * MapViewModelFactory.
     */
    private final class VodActivitySubcomponentImpl
            implements VodActivitySubcomponent {
        private VodActivitySubcomponentImpl(VodActivitySubcomponentBuilder builder) {
        }

        private d.a.c_2<Fragment> fragmentInjector() {
            return d.a.d_2.a(Collections.emptyMap(), Collections.emptyMap());
        }

        private VodActivity injectVodActivity(VodActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            return instance;
        }

        @Override
        public void a(VodActivity moviesActivity) {
            injectVodActivity(moviesActivity);
        }
    }

    private final class VodVlcActivitySubcomponentBuilder
            extends VodVlcActivitySubcomponent.Builder {
        private VodVlcActivity activity;

        @Override
        public VodVlcActivitySubcomponent b() {
            if (activity == null) {
                throw new IllegalStateException(VodVlcActivity.class.getCanonicalName() + " must be set");
            }
            return new VodVlcActivitySubcomponentImpl(this);
        }

        @Override
        public void c(VodVlcActivity instance) {
            this.activity = d.b.g_2.a(instance);
        }
    }

    /**
     * VodVlcActivity receives only the fragment injector; this component gives it no
     * MapViewModelFactory.
     */
    private final class VodVlcActivitySubcomponentImpl
            implements VodVlcActivitySubcomponent {
        private VodVlcActivitySubcomponentImpl(VodVlcActivitySubcomponentBuilder builder) {
        }

        private d.a.c_2<Fragment> fragmentInjector() {
            return d.a.d_2.a(Collections.emptyMap(), Collections.emptyMap());
        }

        private VodVlcActivity injectVodVlcActivity(VodVlcActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            return instance;
        }

        @Override
        public void a(VodVlcActivity moviesActivity) {
            injectVodVlcActivity(moviesActivity);
        }
    }

    private final class LiveActivitySubcomponentBuilder
            extends LiveActivitySubcomponent.Builder {
        private LiveActivity activity;

        @Override
        public LiveActivitySubcomponent b() {
            if (activity == null) {
                throw new IllegalStateException(LiveActivity.class.getCanonicalName() + " must be set");
            }
            return new LiveActivitySubcomponentImpl(this);
        }

        @Override
        public void c(LiveActivity instance) {
            this.activity = d.b.g_2.a(instance);
        }
    }

    /**
     * LiveActivity gets both the fragment injector and the view model factory, in that order.
     */
    private final class LiveActivitySubcomponentImpl
            implements LiveActivitySubcomponent {
        private LiveActivitySubcomponentImpl(LiveActivitySubcomponentBuilder builder) {
        }

        private d.a.c_2<Fragment> fragmentInjector() {
            return d.a.d_2.a(Collections.emptyMap(), Collections.emptyMap());
        }

        private LiveActivity injectLiveActivity(LiveActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            LiveActivityInjector.setLiveActivityInjector(instance, mapViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void a(LiveActivity moviesActivity) {
            injectLiveActivity(moviesActivity);
        }
    }

    private final class SettingsActivitySubcomponentBuilder
            extends SettingsActivitySubcomponent.Builder {
        private SettingsActivity activity;

        @Override
        public SettingsActivitySubcomponent b() {
            if (activity == null) {
                throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
            }
            return new SettingsActivitySubcomponentImpl(this);
        }

        @Override
        public void c(SettingsActivity instance) {
            this.activity = d.b.g_2.a(instance);
        }
    }

    /**
     * SettingsActivity receives only the fragment injector; this component gives it no
     * MapViewModelFactory, even though a SettingsViewModel creator is registered.
     */
    private final class SettingsActivitySubcomponentImpl
            implements SettingsActivitySubcomponent {
        private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {
        }

        private d.a.c_2<Fragment> fragmentInjector() {
            return d.a.d_2.a(Collections.emptyMap(), Collections.emptyMap());
        }

        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            FragmentInjectorSetter.setFragmentInjector(instance, fragmentInjector());
            return instance;
        }

        @Override
        public void a(SettingsActivity settingsActivity) {
            injectSettingsActivity(settingsActivity);
        }
    }

    /**
     * Both application and module are required. defaultAppModule is made on the first build() and
     * reused by later builds from the same Builder.
     */
    private static final class Builder implements AppComponent.Builder {
        private AppModule appModule;

        private Application application;

        private AppModule defaultAppModule;

        private Builder() {
        }

        @Override
        public AppComponent build() {
            // the component is wired with this default module; the one passed to module() is only checked
            if (defaultAppModule == null) {
                // This is set before the checks, so a build() that then throws still leaves this
                // module in place.
                this.defaultAppModule = new AppModule();
            }
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // The component reads application and defaultAppModule from this builder in
            // initialize.
            return new DaggerAppComponent(this);
        }

        @Override
        public Builder application(Application application) {
            // A second call replaces the stored application.
            this.application = d.b.g_2.a(application);
            return this;
        }

        @Override
        public Builder module(AppModule appModule) {
            // A second call replaces the stored module.
            this.appModule = d.b.g_2.a(appModule);
            return this;
        }
    }
}
