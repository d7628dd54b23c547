/*
 * Builds Retrofit instances that parse JSON with a lenient Gson and share one OkHttpClient,
 * created when the class loads. Each call makes a new Retrofit, but connections and the 120 second
 * read and connect timeouts come from the shared client.
 */
package app.ads.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class HttpClientFactory {

    private static OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(120, TimeUnit.SECONDS);
        builder.connectTimeout(120, TimeUnit.SECONDS);
        client = builder.build();
    }

    public static Retrofit createRetrofit(String url) {

        GsonBuilder gson = new GsonBuilder();
        gson.setLenient();

        Gson gsonInstance = gson.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in a slash.
        retrofitBuilder.baseUrl(url);
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gsonInstance));

        return retrofitBuilder.build();
    }
}
