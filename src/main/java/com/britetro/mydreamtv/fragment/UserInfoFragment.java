/*
 * Shows stored account details: username, expiry and creation dates, trial flag and MAC address
 * are read by key into text views, while the version line is the fixed text "2.7". populateInfo
 * runs once per view creation, right after binding.
 */
package com.britetro.mydreamtv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.utils.Prefs;

public class UserInfoFragment extends Fragment {


    @BindView(R.id.tv_userCode)
    TextView mUserCode;
    @BindView(R.id.tv_expireDate)
    TextView mExpireDate;
    @BindView(R.id.tv_createDate)
    TextView mCreateDate;
    @BindView(R.id.tv_isTrial)
    TextView mIsTrial;
    @BindView(R.id.tv_macAddress)
    TextView mMacAddress;
    @BindView(R.id.tv_version)
    TextView mVersion;

    /**
     * Needs the views bound; before ButterKnife.bind or after unbind the fields are null and the
     * first setText throws. It reads "username" with no slot suffix, a different key from
     * ServerFragment's per-slot "username0" to "username4".
     */
    public void populateInfo() {
        mUserCode.setText(Prefs.getString("username"));
        mExpireDate.setText(Prefs.getString("exp_date"));
        mCreateDate.setText(Prefs.getString("created_at"));
        mIsTrial.setText(Prefs.getString("is_trial"));
        mVersion.setText("2.7");
        mMacAddress.setText(Prefs.getString("mac_address"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, view);
        populateInfo();
        return view;
    }
}
