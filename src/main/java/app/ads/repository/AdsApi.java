/*
 * Retrofit endpoint; dit_ads.json is resolved against the base URL given to Retrofit.
 */
package app.ads.repository;

import app.ads.model.AdsConfig;

import retrofit2.http.GET;

public interface AdsApi {
    @GET(
            "dit_ads.json")
    retrofit2.Call<AdsConfig> fetchConfig();

}
