package com.bravono.cupphotoframes.helper;

import c.b.c.g;

import d.d0;

import f.u;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static d0 httpClient;

    static {
        d0.b_2 httpClient = new d0.b_2();
        httpClient.b(120L, TimeUnit.SECONDS);
        httpClient.a(120L, TimeUnit.SECONDS);

        ApiClient.httpClient = httpClient.a();
    }

    /**
     * Each call builds a new Gson and Retrofit for the given base URL; only the HTTP client is
     * reused.
     */
    public static u createRetrofit(String baseUrl) {

        g gsonBuilder = new g();
        gsonBuilder.b();
        c.b.c.f_2 gson = gsonBuilder.a();

        u.b_2 builder = new u.b_2();
        builder.a(baseUrl);
        builder.a(httpClient);
        builder.a(f.z.a.a_2.a(gson));

        return builder.a();
    }
}
