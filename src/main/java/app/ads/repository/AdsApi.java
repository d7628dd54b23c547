package app.ads.repository;

import app.ads.model.AdsConfig;

import f.a0.d_2;

/**
 * The path is relative to the base address AdsRepository passes to createRetrofit.
 */
public interface AdsApi {
    @d_2(
            "dit_ads.json")
    f.d_2<AdsConfig> fetchConfig();

}
