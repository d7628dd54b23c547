package app.ads.adapter;

import c.b.c.f_2;
import c.b.c.g;

import d.d0;

import f.u;

import java.util.concurrent.TimeUnit;

/**
 * One HTTP client is built once in the static block and shared by every instance createRetrofit
 * returns.
 */
public class HttpClientFactory {

    private static d0 client;

    static {
        d0.b_2 builder = new d0.b_2();
        // Both limits set here are 120 seconds.
        builder.b(120, TimeUnit.SECONDS);
        builder.a(120, TimeUnit.SECONDS);
        client = builder.a();
    }

    public static u createRetrofit(String url) {

        g gson = new g();
        gson.b();

        f_2 gsonInstance = gson.a();

        u.b_2 retrofitBuilder = new u.b_2();
        retrofitBuilder.a(url);
        retrofitBuilder.a(client);
        retrofitBuilder.a(f.z.a.a_2.a(gsonInstance));

        return retrofitBuilder.a();
    }
}
