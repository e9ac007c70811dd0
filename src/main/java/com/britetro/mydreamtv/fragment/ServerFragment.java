/*
 * Edits login details for one of five server slots. The spinner picks a slot index, stored under
 * "activation_type_id"; selecting a slot loads that slot's domain, username and password into the
 * edit boxes, and the save button writes the boxes back into the current slot. Each value is
 * stored under its name plus the slot index, so slot 0 uses "domain0", "username0" and
 * "password0".
 */
package com.britetro.mydreamtv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.utils.Prefs;

import java.util.Arrays;
import java.util.List;

public class ServerFragment extends Fragment {

    @BindView(R.id.domain_editText)
    EditText domainEditBox;

    @BindView(R.id.username_editText)
    EditText usernameEditBox;

    @BindView(R.id.password_editText)
    EditText passwordEditBox;

    @BindView(R.id.spinner_live)
    Spinner mLiveSpinner;

    /**
     * A position in this list is the slot index used as the key suffix; five entries give slots 0
     * to 4.
     */
    private List<String> serverNames = Arrays.asList("Server 1", "Server 2", "Server 3", "Server 4", "Server 5");
    /**
     * Slot that the save button writes to; the spinner listener keeps it equal to the current
     * selection.
     */
    private int activationType = 0;

    private void initServerSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item, serverNames);
        mLiveSpinner.setAdapter(adapter);
        restoreActivationType();
    }


    private void restoreActivationType() {
        // Defaults to slot 0 when nothing is stored yet.
        activationType = Prefs.preferences.getInt("activation_type_id", 0);
        mLiveSpinner.setSelection(activationType);

        mLiveSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                activationType = position;
                Prefs.putInt("activation_type_id", position);
                // The edit boxes are filled only here, on a selection event, not by the
                // setSelection call above. Example: choosing "Server 3" gives position 2 and loads
                // "domain2", "username2" and "password2".
                domainEditBox.setText(Prefs.getString("domain" + position));
                usernameEditBox.setText(Prefs.getString("username" + position));
                passwordEditBox.setText(Prefs.getString("password" + position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mLiveSpinner.requestFocus();
    }

    @OnClick(R.id.save_btn)
    public void onSaveButtonClicked(View view) {
        // Values are trimmed before storing, and all three go to slot activationType, so the
        // intended slot must be selected before saving.
        Prefs.putString("username" + activationType, usernameEditBox.getText().toString().trim());
        Prefs.putString("password" + activationType, passwordEditBox.getText().toString().trim());
        Prefs.putString("domain" + activationType, domainEditBox.getText().toString().trim());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_server, container, false);
        // Binding comes before initServerSpinner because the listener and the save handler both
        // use the bound fields.
        ButterKnife.bind(this, view);

        initServerSpinner();

        return view;
    }
}
