/*
 * Builds Retrofit instances for any base URL. They all share one OkHttpClient with 120-second
 * connect and read timeouts, built once in the static initializer, and they parse bodies with a
 * lenient Gson converter.
 */
package com.bravono.cupphotoframes.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static OkHttpClient httpClient;

    static {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(120L, TimeUnit.SECONDS);
        httpClient.connectTimeout(120L, TimeUnit.SECONDS);

        ApiClient.httpClient = httpClient.build();
    }

    public static Retrofit createRetrofit(String baseUrl) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(httpClient);
        builder.addConverterFactory(GsonConverterFactory.create(gson));

        return builder.build();
    }
}
