/*
 * Declares the Retrofit calls to one server script. Every method requests the same relative path,
 * resolved against the Retrofit base URL, and only the query map decides which data comes back.
 * List fetches return RxJava Observables, which depend on the RxJava2 call adapter registered in
 * RetrofitClient. Single-object fetches return a plain Call that the caller must execute or
 * enqueue.
 */
package com.britetro.mydreamtv.api;

import com.britetro.mydreamtv.model.Category;
import com.britetro.mydreamtv.model.Channel;
import com.britetro.mydreamtv.model.Movie;
import com.britetro.mydreamtv.model.Series;

import com.britetro.mydreamtv.model.AccountInfo;
import com.britetro.mydreamtv.model.EpgResponse;
import com.britetro.mydreamtv.model.VodDetail;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface PlayerApi {

    @GET("player_api.php")
    Observable<List<Series>> fetchSeries(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Observable<List<Category>> fetchSeriesCategories(@QueryMap Map<String, String> params);
    @GET("player_api.php")
    Observable<List<Movie>> fetchVodStreams(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Observable<List<Category>> fetchLiveCategories(@QueryMap Map<String, String> params);

    /**
     * Returns a Call rather than an Observable, so no request is sent until the caller runs it.
     */
    @GET("player_api.php")
    Call<AccountInfo> fetchAccountInfo(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Observable<List<Category>> fetchVodCategories(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Observable<List<Channel>> fetchLiveStreams(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Call<EpgResponse> fetchShortEpg(@QueryMap Map<String, String> params);

    @GET("player_api.php")
    Call<VodDetail> fetchVodInfo(@QueryMap Map<String, String> params);
}
