/*
 * Builds a settings screen that edits locally stored preferences (a run-on-start flag, an
 * adult-content flag, the output format and a local password) and can wipe the app's stored login
 * data. onCreateView inflates the layout and lets ButterKnife fill the view fields. It then loads
 * the checkboxes and spinner from Prefs, and each checkbox tap or spinner choice writes straight
 * back to Prefs. Reset starts in onResetAppClicked, which asks for the stored password first when
 * one is set. showResetConfirmDialog then clears login keys and all database tables and opens
 * SplashScreen.
 */
package com.britetro.mydreamtv.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.activities.SplashScreen;
import com.britetro.mydreamtv.database.AppDatabase;
import com.britetro.mydreamtv.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

public class UserSettingsFragment extends Fragment {

    /**
     * Replaced by Prefs.outputFormats in setupOutputSpinner; the adapter and the spinner
     * listener's position lookups use this same list, so each spinner position maps to the format
     * at that index.
     */
    private List<String> outputFormats = new ArrayList<>();
    private Handler handler=new Handler();

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and are null before that
     * call and after the binding's unbind.
     */
    @BindView(R.id.old_password)
    EditText mOldPassword;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.confirm_password)
    EditText mConformPassword;
    @BindView(R.id.loading)
    ProgressBar mLoading;
    @BindView(R.id.runOnStart)
    CheckBox mRunOnStartCheckBox;
    @BindView(R.id.hideAdult)
    CheckBox mHideAdultCheckBox;
    @BindView(R.id.save_password)
    Button mSaveButton;
    @BindView(R.id.spinner_output)
    Spinner mOutputSpinner;

    /**
     * Only reached from onResetAppClicked when a password is stored. An empty entry is rejected
     * before comparing, so the entry must match the stored value exactly: with "1234" stored, only
     * "1234" opens the confirmation.
     */
    private void showEnterPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflate the dialog layout
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_enter_password, null);
        EditText passwordInput = dialogView.findViewById(R.id.password);
        Button enterPasswordButton = dialogView.findViewById(R.id.enter_password);

        builder.setView(dialogView);

        // Create the dialog
        AlertDialog dialog = builder.create();
        // Removes the default window background so only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        // Set up the Enter Password button listener
        enterPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get the entered password
                String enteredPassword = passwordInput.getText().toString();
                // Retrieve the stored password
                String storedPassword = Prefs.getString("user_password");

                // Check if the password is correct
                if (!enteredPassword.isEmpty() && enteredPassword.equals(storedPassword)) {
                    // If correct, show the confirmation dialog for resetting the app
                    showResetConfirmDialog();
                } else {
                    // If incorrect, show "Wrong Password" message
                    showToast("Wrong Password");
                }
                // Dismissed after either outcome, so a wrong password means tapping reset again;
                // on success the confirmation has already been opened as a separate dialog.
                dialog.dismiss();
            }
        });
    }

    // Setup output format spinner and its listener
    private void setupOutputSpinner() {
        outputFormats = Prefs.outputFormats;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, outputFormats);
        // The adapter must be set before setupOutputSpinnerListener runs, since that call selects
        // a position among this adapter's items.
        mOutputSpinner.setAdapter(adapter);

        // Set up listener for spinner item selection
        setupOutputSpinnerListener();
    }

    // Setup checkboxes based on saved preferences
    private void setupCheckBoxes() {
        // Equivalent to setChecked with the stored value; a missing key counts as false.
        if (Prefs.preferences.getBoolean("runOnStartUp", false)) {
            mRunOnStartCheckBox.setChecked(true);
        } else {
            mRunOnStartCheckBox.setChecked(false);
        }
        // By the time the click listener runs the box has already toggled, so isChecked() is the
        // new state and it is saved at once, with no separate save step.
        mRunOnStartCheckBox.setOnClickListener(
                view -> Prefs.setBoolean("runOnStartUp", mRunOnStartCheckBox.isChecked()));


        // The checked state mirrors the "show_adults" key directly, and checking the box stores
        // true.
        if (Prefs.preferences.getBoolean("show_adults", false)) {
            mHideAdultCheckBox.setChecked(true);
        } else {
            mHideAdultCheckBox.setChecked(false);
        }
        mHideAdultCheckBox.setOnClickListener(
                view -> Prefs.setBoolean("show_adults", mHideAdultCheckBox.isChecked()));

        // Gives the save button initial focus instead of the first password field.
        mSaveButton.requestFocus();
    }


    private void setupOutputSpinnerListener() {
        // Get saved output format and find its index
        String savedOutputFormat = Prefs.preferences.getString("outputFormat", "ts");
        // With nothing saved, "ts" is looked up. For example, with a list ["ts", "m3u8"] and
        // "m3u8" saved, position 1 is selected. indexOf yields -1 when the saved value is not in
        // the list.
        int spinnerPosition = outputFormats.indexOf(savedOutputFormat);
        mOutputSpinner.setSelection(spinnerPosition);

        mOutputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also calls this once after the initial selection is laid out, which
                // rewrites the currently selected format.
                String selectedFormat = outputFormats.get(position);
                Prefs.putString("outputFormat", selectedFormat);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // Show keyboard when a view is clicked
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    // Show a confirmation dialog before resetting the app
    public void showResetConfirmDialog() {
        // Shown directly when no password is stored, or after the password dialog accepts the
        // entry.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_message, null);
        Button confirm = dialogView.findViewById(R.id.yes_button);
        Button cancel = dialogView.findViewById(R.id.cancel_button);
        TextView title = dialogView.findViewById(R.id.dialog_title);
        TextView dialogText = dialogView.findViewById(R.id.dialog_text);

        // Set titles and messages
        confirm.setText(getResources().getString(R.string.reset));
        dialogText.setText(getResources().getString(R.string.reset_text));
        title.setText(getResources().getString(R.string.reset_app));

        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear stored login data and user password
                Prefs.putString("username", null);
                // All four keys are nulled before the database is wiped, so SplashScreen starts
                // with no saved credentials.
                Prefs.putString("password", null);
                Prefs.putString("user_password", null);
                Prefs.putString("Active code", null);

                // Clear database
                AppDatabase.getInstance(getContext()).clearAllTables();

                // The dialog is dismissed before SplashScreen starts; the current activity is not
                // finished here, so it stays in the back stack beneath SplashScreen.
                dialog.dismiss();

                // Restart the app
                Intent i = new Intent(getActivity(), SplashScreen.class);
                startActivity(i);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // Show a toast message
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    // Show keyboard when confirm password field is clicked
    @OnClick
    public void onConfirmPasswordClicked(View view) {
        showKeyboard(view);
    }

    // Show keyboard when new password field is clicked
    @OnClick
    public void onNewPasswordClicked(View view) {
        showKeyboard(view);
    }

    // Show keyboard when old password field is clicked
    @OnClick
    public void onOldPasswordClicked(View view) {
        showKeyboard(view);
    }

    @OnClick
    public void onResetAppClicked() {
        // Check if the user has a saved password
        String savedPassword = Prefs.getString("user_password");

        // An empty stored value means no password was set, so reset needs no check.
        if (savedPassword.isEmpty()) {
            // If no password is set, show the reset confirmation dialog directly
            showResetConfirmDialog();
        } else {
            // Otherwise, prompt the user to enter the password
            showEnterPasswordDialog();
        }
    }

    // Save the password after validation
    @OnClick
    public void savePassword() {
        // Checks run in this order, and the first failure shows its toast and stops. The old
        // password must equal the stored one, both new fields must be non-empty and at least 4
        // characters long, and then they must be equal.
        String newPassword = mPassword.getText().toString();
        String confirmPassword = mConformPassword.getText().toString();
        String oldPassword = mOldPassword.getText().toString();

        // When the stored value is "", the old-password field must be left empty to pass.
        if (!Prefs.getString("user_password").equals(oldPassword)) {
            showToast(getString(R.string.wrong_old_password));
            return;
        }

        if (newPassword.isEmpty() || confirmPassword.isEmpty()) {
            showToast(getString(R.string.pass_not_empty));
            return;
        }

        // Only length is checked, not character type: "abcd" passes and "123" fails.
        if (newPassword.length() < 4 || confirmPassword.length() < 4) {
            showToast(getString(R.string.pass_only_4_digits));
            return;
        }

        // For example, "1234" and "1235" pass the length check but stop here.
        if (!newPassword.equals(confirmPassword)) {
            showToast(getString(R.string.pass_must_be_same));
            return;
        }

        // Fields are cleared and the new value stored only after every check passes; nothing is
        // saved on any failure.
        showToast(getString(R.string.password_saved));
        mOldPassword.setText("");
        mPassword.setText("");
        mConformPassword.setText("");
        Prefs.putString("user_password", newPassword);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_settings, container, false);
        // Binding must come before the setup calls, which read and write the bound views.
        ButterKnife.bind(this, view);
        setupCheckBoxes();
        setupOutputSpinner();
        return view;
    }
}
