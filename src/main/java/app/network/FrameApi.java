/*
 * Retrofit GET endpoints: fetchToken exchanges an app id for a token string, and fetchPicInfo
 * sends a token as its Authorization header.
 */
package app.network;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import app.model.FrameList;

public interface FrameApi {

    @GET("pic/r2")
    retrofit2.Call<FrameList> fetchPicInfo(@Header("Authorization") String token, @Query("branch") String branch, @Query("type") String type);

    @GET("token")
    retrofit2.Call<String> fetchToken(@Query("appid") String appId);


}
