/*
 * Settings screen where each of four content kinds (live, movies, series, on demand) gets a player
 * choice from a spinner. onCreateView inflates the layout and binds the views, then initSpinners
 * fills the option lists, attaches adapters and calls restoreSelections. restoreSelections applies
 * the indices stored under "live_player", "movies_player", "series_player" and "ondemand_player",
 * then installs listeners that write each new index back under the same key. The stored value is a
 * list position, not a player name, so it keeps its meaning only while the option order stays
 * fixed.
 */
package com.britetro.mydreamtv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class PlayerFragment extends Fragment {

    @BindView(R.id.spinner_live)
    Spinner mLiveSpinner;

    @BindView(R.id.spinner_movies)
    Spinner mMoviesSpinner;

    @BindView(R.id.spinner_series)
    Spinner mSeriesSpinner;
    @BindView(R.id.spinner_ondemand)
    Spinner mOnDemandSpinner;

    /**
     * Backs only the live spinner and holds a single entry, so position 0 is its only selectable
     * index.
     */
    private List<String> liveOptions = new ArrayList<>();
    /**
     * One list shared by the movies, series and on-demand adapters; changing it changes the
     * entries of all three spinners at once.
     */
    private List<String> playerOptions = new ArrayList<>();

    /**
     * Options are appended before the adapters are built, to lists emptied first because the view
     * can be made again for the same fragment. Their order fixes what a stored index means: 0 is
     * EXOPlayer, 1 is MX Player.
     */
    private void initSpinners() {
        playerOptions.clear();
        liveOptions.clear();
        playerOptions.add("EXOPlayer");
        playerOptions.add("MX Player");
        liveOptions.add("EXOPlayer");


        ArrayAdapter<String> liveAdapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item, liveOptions);
        mLiveSpinner.setAdapter(liveAdapter);


        ArrayAdapter<String> moviesAdapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item, playerOptions);
        mMoviesSpinner.setAdapter(moviesAdapter);


       ArrayAdapter<String> seriesAdapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item, playerOptions);
        mSeriesSpinner.setAdapter(seriesAdapter);


        ArrayAdapter<String> onDemandAdapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item, playerOptions);
        mOnDemandSpinner.setAdapter(onDemandAdapter);

        // Selections are restored only after every adapter is set, since setSelection picks from
        // the adapter's items.
        restoreSelections();
    }

    private void restoreSelections() {
        // Keys missing from storage fall back to 0, so on a first run every spinner selects its
        // first entry, EXOPlayer.
        int liveIndex = Prefs.preferences.getInt("live_player", 0);
        int movieIndex = Prefs.preferences.getInt("movies_player", 0);
        int seriesIndex = Prefs.preferences.getInt("series_player", 0);
        int onDemandIndex = Prefs.preferences.getInt("ondemand_player", 0);

        mLiveSpinner.setSelection(liveIndex);
        mMoviesSpinner.setSelection(movieIndex);
        mSeriesSpinner.setSelection(seriesIndex);
        mOnDemandSpinner.setSelection(onDemandIndex);


        // Listeners are attached only after the selections are set; if the spinner reports its
        // initial selection on layout, the listener just stores the restored index again.
        mLiveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is stored as is; for example, picking "MX Player" in the movies
                // spinner stores 1 under "movies_player".
                Prefs.putInt("live_player", i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mMoviesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Prefs.putInt("movies_player", i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSeriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Prefs.putInt("series_player", i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mOnDemandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Prefs.putInt("ondemand_player", i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mLiveSpinner.requestFocus();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        // Binding must come before initSpinners, which dereferences all four bound spinner fields.
        ButterKnife.bind(this, view);
        initSpinners();
        return view;
    }
}
