/*
 * Runs app start-up, from granted permissions to MainActivity. initialize reads or derives a
 * device address, and fetchServers sends it to a servers endpoint and shows the returned servers
 * in a picker; saveServerInfo stores the chosen server's credentials and domain in Prefs.
 * startActivate then checks the account through PlayerApi in hideControls. An active account leads
 * to readIntentExtras, which downloads content, hands it to the injected view models and opens
 * MainActivity. Every step shares state through the static Prefs, and attachVideoView and
 * setLoadingState switch the screen between the loading bar, the server picker and the message
 * text.
 */
package com.britetro.mydreamtv.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.error.ANError;
import com.britetro.mydreamtv.R;
import com.britetro.mydreamtv.adapter.ServerAdapter;
import com.britetro.mydreamtv.api.ContentLists;
import com.britetro.mydreamtv.api.PlayerApi;
import com.britetro.mydreamtv.api.RetrofitClient;
import com.britetro.mydreamtv.model.Category;
import com.britetro.mydreamtv.model.ServerInfo;
import com.britetro.mydreamtv.database.category.CategoryViewModel;
import com.britetro.mydreamtv.database.items.ChannelViewModel;
import com.britetro.mydreamtv.database.movies.MovieViewModel;
import com.britetro.mydreamtv.database.series.SeriesViewModel;
import com.britetro.mydreamtv.database.settings.SettingsViewModel;
import com.britetro.mydreamtv.di.MapViewModelFactory;
import com.britetro.mydreamtv.model.AccountInfo;
import com.britetro.mydreamtv.utils.ConnectivityReceiver;
import com.britetro.mydreamtv.utils.LinkUtils;
import com.britetro.mydreamtv.utils.Prefs;
import com.britetro.mydreamtv.utils.Requests;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ConnectivityListener so that a ConnectivityReceiver can be built with this activity
 * as its listener.
 */
public class SplashScreen extends BaseActivity implements ConnectivityReceiver.ConnectivityListener{
    /**
     * Registered in initialize and released in onStop; it is null whenever no receiver is
     * registered.
     */
    ConnectivityReceiver mNetworkReceiver;
    /**
     * The address sent to the servers endpoint and shown in the activation text. It is read from
     * Prefs or, on first run, taken from the eth0 interface.
     */
    private String macAddress;
    @Inject
    MapViewModelFactory mViewModelFactory;
    ChannelViewModel channelViewModel;
    CategoryViewModel categoryViewModel;
    MovieViewModel movieViewModel;
    SeriesViewModel seriesViewModel;
    SettingsViewModel settingsViewModel;
    /**
     * Returned by setupRootClick when no eth0 interface is found or listing the interfaces fails.
     */
    public static String defaultMacAddress = "02:00:00:00:00:00";

    /**
     * Connectivity changes after start-up are not acted on; only checkNetwork's one-time result
     * steers the flow.
     */
    @Override
    public void onConnectionChanged(boolean isConnected) {
    }

    /**
     * Filled by fetchServers; choosing an entry saves that server's credentials and domain.
     */
    @BindView(R.id.spinner_activation)
    Spinner mActivationSpinner;
    @BindView(R.id.mac_address)
    TextView macAdressTxtview;
    @BindView(R.id.activation_message)
    TextView activateMessageTxtView;
    /**
     * Holds the server picker and the activate button. setLoadingState(true) shows it and every
     * other state hides it.
     */
    @BindView(R.id.activation_layout)
    ConstraintLayout act_layout;
    @BindView(R.id.error_message)
    TextView errorMessageTxtView;
    /**
     * Visible only from attachVideoView until the next setLoadingState call.
     */
    @BindView(R.id.loading)
    ProgressBar mLoading;

    /**
     * Views are bound before anything touches them, and injection comes before the
     * ViewModelProviders calls because they need mViewModelFactory. Nothing further runs until the
     * permission result arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        ButterKnife.bind(this);
        AndroidInjection.inject(this);
        // All five view models come from the same factory and are scoped to this activity.
        channelViewModel = ViewModelProviders.of(this,mViewModelFactory).get(ChannelViewModel.class);
        categoryViewModel = ViewModelProviders.of(this,mViewModelFactory).get(CategoryViewModel.class);
        movieViewModel = ViewModelProviders.of(this,mViewModelFactory).get(MovieViewModel.class);
        seriesViewModel = ViewModelProviders.of(this,mViewModelFactory).get(SeriesViewModel.class);
        settingsViewModel = ViewModelProviders.of(this,mViewModelFactory).get(SettingsViewModel.class);
        requestStartupPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the one passed in requestStartupPermissions. An empty grantResults,
        // which happens when the request is interrupted, also finishes the activity.
        if (requestCode == 1) {
            if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initialize();
            } else {
                finish();
            }
        }
    }

    /**
     * Checks the saved account against the saved domain. The base URL is reset from the Prefs
     * domain before PlayerApi is created, so saveServerInfo must have run first. A reply with no
     * body shows the offline error with the picker, and an active account stores its details and
     * continues to readIntentExtras. Other accounts show a message with the username and the
     * picker, and a network failure shows the server error text without the picker.
     */
    private void hideControls() {
        RetrofitClient.setBaseUrl(Prefs.getString("domain"));
        RetrofitClient .getRetrofit().create(PlayerApi.class)
                .fetchAccountInfo(LinkUtils.buildAccountRequest())
                .enqueue(new Callback<AccountInfo>() {
                    @Override
                    public void onResponse(Call<AccountInfo> call, Response<AccountInfo> response) {
                        response.raw().request().url().toString();
                        if (response.body() == null) {
                            showError(getString(R.string.not_online));
                            setLoadingState(true);
                            return;
                        }
                        String userAuth =response.body().getUserInfo().getAuth();
                        // Any auth value other than "1" is handled as an account that does not
                        // exist.
                        if(userAuth.equals("1")){
                            String status = response.body().getUserInfo().getStatus();
                            // A status other than the four listed matches no case, so the loading
                            // bar stays visible and nothing else on screen changes.
                            switch (status){
                                case "Active":
                                    Prefs.putString("status", response.body().getUserInfo().getStatus());
                                    Prefs.putString("message", response.body().getUserInfo().getMessage());
                                    // Replaces the device zone that setTimeZone stored with the
                                    // server's zone.
                                    Prefs.timeZone =response.body().getServerInfo().getTimezone();
                                    Prefs.outputFormats=response.body().getUserInfo().getAllowedOutputFormats();
                                    // The first allowed output format becomes the stored default.
                                    Prefs.putString("outputFormat",(String) response.body().getUserInfo().getAllowedOutputFormats().get(0));
                                    // An empty expiry is stored as "Forever", and no exp_date_long
                                    // is written in that case.
                                    if(!response.body().getUserInfo().getExpDate().equals("")){
                                        Prefs.putString("exp_date", formatTimestamp(response.body().getUserInfo().getExpDate(), "yyyy/MM/dd"));
                                        Prefs.putString("exp_date_long", response.body().getUserInfo().getExpDate());
                                    }else{
                                        Prefs.putString("exp_date", "Forever");
                                    }
                                    // createdAt must be a numeric string of seconds, because
                                    // formatTimestamp parses it with Long.parseLong.
                                    Prefs.putString("created_at", formatTimestamp(response.body().getUserInfo().getCreatedAt(), "yyyy/MM/dd"));
                                    Prefs.putString("created_at_long", response.body().getUserInfo().getCreatedAt());
                                    // "0" is stored as "no"; any other value is stored as "yes".
                                    Prefs.putString("is_trial", response.body().getUserInfo().getIsTrial().equals("0") ? "no":"yes");
                                    // readIntentExtras calls RetrofitClient.getRetrofit() without
                                    // setting the base URL again, so it relies on the setBaseUrl
                                    // call at the top of this method.
                                    readIntentExtras();
                                    break;
                                case "Expired":
                                    errorMessageTxtView.setVisibility(View.VISIBLE);
                                    errorMessageTxtView.setText(getResources().getString(R.string.activate_expired)+", Username: "+Prefs.getString("username"));
                                    setLoadingState(true);
                                    break;
                                case "Disabled":
                                    errorMessageTxtView.setVisibility(View.VISIBLE);
                                    errorMessageTxtView.setText(getResources().getString(R.string.activate_disabled)+", Username: "+Prefs.getString("username"));
                                    setLoadingState(true);
                                    break;
                                case "Banned":
                                    errorMessageTxtView.setVisibility(View.VISIBLE);
                                    errorMessageTxtView.setText(getResources().getString(R.string.activate_banned)+", Username: "+Prefs.getString("username"));
                                    setLoadingState(true);
                                    break;
                            }
                        }else{
                            errorMessageTxtView.setVisibility(View.VISIBLE);
                            errorMessageTxtView.setText(getResources().getString(R.string.account_notexist)+", Username: "+Prefs.getString("username"));
                            setLoadingState(true);
                        }
                    }
                    @Override
                    public void onFailure(Call<AccountInfo> call, Throwable t) {
                        t.getLocalizedMessage();
                        // false hides the picker and shows the message view, which then receives
                        // the server error text.
                        setLoadingState(false);
                        showColoredMessage(getString(R.string.server_error_message,macAddress), "panel.example",13);
                    }
                });
    }

    /**
     * Runs only after the first permission is granted. Prefs.preferences and Prefs.editor are
     * assigned first because every Prefs read and write below goes through them. A stored address
     * is reused; otherwise the address is read once and saved, so it stays the same across
     * launches.
     */
    private void initialize() {
        Prefs.preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        Prefs.editor = Prefs.preferences.edit();

        // If startPlayback returns an empty string, that empty string is stored, so the next
        // launch reads the interface again.
        if(Prefs.getString("mac_address").length() == 0){
            macAddress = startPlayback();
            Prefs.putString("mac_address", macAddress);
        }else{
            macAddress = Prefs.getString("mac_address");
        }
        // The activation text includes the address, and showColoredMessage colors a 13-character
        // substring of it red.
        showColoredMessage(getString(R.string.activation_message,macAddress), "panel.example",13);
        if(Prefs.getString("user_password").length() == 0){
            Prefs.putString("user_password", "8876");
        }
        macAdressTxtview.setText(macAddress);

        //Set time Zone
        setTimeZone();
        registerNetworkReceiver();
        //Check network
        checkNetwork();
    }

    /**
     * Bound to the activate button, and also called by fetchServers when exactly one server
     * exists. It shows the loading bar and a loading text, then checks the account with whatever
     * server saveServerInfo stored last.
     */
    @OnClick(R.id.activate_btn)
    public void startActivate(){
        attachVideoView();
        errorMessageTxtView.setVisibility(View.VISIBLE);
        errorMessageTxtView.setText(getResources().getString(R.string.loading));
        hideControls();
    }

    /**
     * Takes seconds since the epoch as a decimal string and multiplies them by 1000 for Calendar.
     * The result is formatted in the device's default zone with English names. For example,
     * "86400" becomes 86400000 ms, one day after the epoch. A non-numeric string makes
     * Long.parseLong throw NumberFormatException.
     */
    public static String formatTimestamp(String timeStamp, String timeFormat){
        SimpleDateFormat format = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        long l = Long.parseLong(timeStamp);
        calendar.setTimeInMillis(l * 1000);
        return format.format(calendar.getTime());
    }

    /**
     * Posts the address to the servers endpoint. A status of 100 counts as success: the servers
     * fill the spinner and the picker is shown. Any other status shows the reply's message. A
     * failed request, or a reply missing a field that is read, shows the server error text without
     * the picker.
     */
    private void fetchServers(String macAddress) {
        attachVideoView();
        Requests.getInstance().postJson(LinkUtils.buildServersRequest(macAddress), new Requests.RequestCallback() {
            @Override public void onFailure(ANError error) {
                setLoadingState(false);
                showColoredMessage(getString(R.string.server_error_message,macAddress), "panel.example",13);
                error.printStackTrace();
            }
            @Override public void onSuccess(JSONObject responseJson) {
                try {
                    int status = responseJson.getInt("status");
                    // getString throws when message or details is absent, which sends the reply to
                    // the JSONException branch.
                    String message = "" + responseJson.getString("message");
                    String details = "" + responseJson.getString("details");

                    if (status == 100) {
                        setLoadingState(true);
                        List<ServerInfo> serversList = new ArrayList<>();
                        JSONArray jsonArray = responseJson.getJSONArray("servers");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each server needs name, scheme, host, an integer port, user and
                            // pass. If any one of them is missing, the whole list fails.
                            serversList.add(new ServerInfo(jsonArray.getJSONObject(i).getString("name"), jsonArray.getJSONObject(i).getString("scheme"), jsonArray.getJSONObject(i).getString("host"),
                                    jsonArray.getJSONObject(i).getInt("port"), jsonArray.getJSONObject(i).getString("user"),jsonArray.getJSONObject(i).getString("pass")));
                        }

                        ServerAdapter adapter = new ServerAdapter(getApplicationContext(),serversList);
                        mActivationSpinner.setAdapter(adapter);
                        // Each selection overwrites the saved username, password and domain, and
                        // the account check uses whatever was saved last.
                        mActivationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                                       int position, long arg3) {
                                ServerInfo server = (ServerInfo) adapter.getItem(position);
                                saveServerInfo(server);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {

                            }

                        });

                        // With exactly one server there is nothing to choose, so it is saved and
                        // activation starts at once. With none, the picker is shown empty.
                        if(serversList.size() == 1){
                            ServerInfo server = serversList.get(0);
                            saveServerInfo(server);
                            startActivate();
                        }
                    }else {
                        setLoadingState(false);
                        showError(message);
                    }

                } catch (JSONException e) {
                    setLoadingState(false);
                    showColoredMessage(getString(R.string.server_error_message,macAddress), "panel.example",13);
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Request code 1 ties this request to onRequestPermissionsResult, where only the first
     * permission's result decides whether start-up continues.
     */
    private void requestStartupPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED}, 1);
    }

    /**
     * Reads the connection state once; the receiver registered just before does not feed back into
     * this flow.
     */
    private void checkNetwork() {
        boolean isConnected = ConnectivityReceiver.isConnected(getApplicationContext());
        onNetworkChecked(isConnected);
    }

    private void showActivationMessage(String message) {
        activateMessageTxtView.setText(message);
    }

    /**
     * Colors sub_length characters red, starting where sub first appears in msg. For example, if
     * sub is found at index 40 and sub_length is 13, indexes 40 to 52 are colored. msg must
     * contain sub: otherwise indexOf returns -1 and setSpan rejects the negative start.
     */
    private void showColoredMessage(String msg, String sub, int sub_length){
        final SpannableString text = new SpannableString(msg);
        int start = msg.indexOf(sub);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), start,start+sub_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activateMessageTxtView.setText(text);
    }

    private void showError(String message) {
        errorMessageTxtView.setText(message);
        errorMessageTxtView.setVisibility(View.VISIBLE);
    }

    private void saveServerInfo(ServerInfo server){
        Prefs.putString("username", server.getUser());
        Prefs.putString("password", server.getPass());
        Prefs.putString("domain", server.getScheme() +"://"+server.getHost()+":"+server.getPort()+"/");
    }

    /**
     * Busy state: hides the picker and the activation message, and shows the loading bar with
     * focus.
     */
    private void attachVideoView() {
        mLoading.setVisibility(View.VISIBLE);
        mLoading.requestFocus();
        act_layout.setVisibility(View.GONE);
        activateMessageTxtView.setVisibility(View.GONE);
    }

    /**
     * Leaves the busy state. true shows the server picker and hides the activation message; false
     * hides the picker and shows the message.
     */
    private void setLoadingState(boolean state){
        mLoading.setVisibility(View.GONE);
        if (state) {
            activateMessageTxtView.setVisibility(View.GONE);
            act_layout.setVisibility(View.VISIBLE);
        } else {
            activateMessageTxtView.setVisibility(View.VISIBLE);
            act_layout.setVisibility(View.GONE);
        }
    }

    /**
     * When offline at start-up, shows the not-online text instead of asking for servers.
     */
    private void onNetworkChecked(boolean state) {
        if (state) {
            fetchServers(macAddress);
        } else {
            setLoadingState(false);
            showActivationMessage(getResources().getString(R.string.not_online));
        }
    }

    /**
     * Downloads live, movie and series streams and their categories, and stores them through the
     * view models. MainActivity opens only from onComplete, which follows onNext. activation_type
     * records the current time in seconds.
     */
    public void readIntentExtras(){
        Prefs.putString("activation_type", String.valueOf(System.currentTimeMillis()/1000));

        PlayerApi service = RetrofitClient.getRetrofit().create(PlayerApi.class);
        // zip emits once, after all six requests succeed. If any request fails, onError shows the
        // offline message with the server picker, and MainActivity is not opened.
        Observable.zip(service.fetchLiveStreams(LinkUtils.buildActionParams("get_live_streams")),
                service.fetchLiveCategories(LinkUtils.buildActionParams("get_live_categories")),
                service.fetchVodStreams(LinkUtils.buildActionParams("get_vod_streams")),
                service.fetchVodCategories(LinkUtils.buildActionParams("get_vod_categories")),
                service.fetchSeries(LinkUtils.buildActionParams("get_series")),
                service.fetchSeriesCategories(LinkUtils.buildActionParams("get_series_categories")),
                ContentLists::new).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer<ContentLists>() {

                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ContentLists contentLists) {
                        movieViewModel.insertItems(contentLists.getMovies());
                        seriesViewModel.insertItems(contentLists.getSeries());
                        channelViewModel.insertItems(contentLists.getLiveStreams());

                        // A Favorite category with id "-1" leads the list. The other categories
                        // are tagged live, movie or series by the loop that reads them, so all of
                        // them go in a single insert.
                        Category unknwon_cat = new Category("-1", "Favorite", Category.CategoryType.TYPE_UNKNOWN.getValue());
                        List<Category> listCats = new ArrayList<>();
                        listCats.add(unknwon_cat);
                        for(Category cat :contentLists.getLiveCategories() ){
                            cat.setType(Category.CategoryType.TYPE_LIVE.getValue());
                            listCats.add(cat);
                        }
                        for(Category cat :contentLists.getMovieCategories() ){
                            cat.setType(Category.CategoryType.TYPE_MOVIE.getValue());
                            listCats.add(cat);
                        }
                        for(Category cat :contentLists.getSeriesCategories() ){
                            cat.setType(Category.CategoryType.TYPE_SERIES.getValue());
                            listCats.add(cat);
                        }
                        categoryViewModel.insertCategories(listCats);
                    }


                    @Override
                    public void onError(Throwable e) {
                        e.getLocalizedMessage();
                        showError(getString(R.string.not_online));
                        setLoadingState(true);
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after onNext has handed over the inserts. finish removes
                        // the splash screen from the back stack.
                        Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    // The device's zone until the account reply sets the server's.
    public static void setTimeZone() {
        Prefs.timeZone = TimeZone.getDefault().getID();
    }

    // Hardware address of the eth0 interface, or the default address when it is not found.
    public static String setupRootClick(){
        try {
            // Only the interface named eth0, in any letter case, is read; all others are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.getName().equalsIgnoreCase("eth0")) {
                    continue;
                }
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                // An eth0 without a hardware address yields an empty string, not the default
                // address.
                if (hardwareAddress == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : hardwareAddress) {
                    // Masking with 0xff turns a negative byte into 0 to 255: (byte) 0xAB is -85,
                    // and -85 & 0xff is 171, which is "ab". Single digits get a leading zero, so
                    // the bytes 0x0A and 0xAB give "0a:ab" once the trailing colon is cut.
                    String hex = Integer.toHexString(b & 0xff);
                    if (hex.length() == 1) {
                        hex = "0" + hex;
                    }
                    builder.append(hex + ":");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return defaultMacAddress;
    }

    /**
     * Returns setupRootClick's result unchanged: the eth0 address, an empty string or the default
     * address.
     */
    public static String startPlayback(){
        String rootClickResult= setupRootClick();
        if(!rootClickResult.equals(defaultMacAddress)){
            return rootClickResult;
        }
        return defaultMacAddress;
    }

    /**
     * Listens for the CONNECTIVITY_ACTION broadcast with this activity as the listener; it is
     * registered once, from initialize.
     */
    public void registerNetworkReceiver() {

            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetworkReceiver = new ConnectivityReceiver(this);
            registerReceiver(mNetworkReceiver, filter);
    }

    @Override
    protected void onStop() {
        // The null check covers a stop before initialize ran, and clearing the field keeps a later
        // onStop from unregistering the receiver twice.
        if(mNetworkReceiver!=null){
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }

        super.onStop();
    }
}
