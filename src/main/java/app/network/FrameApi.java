package app.network;

import f.a0.d_2;
import f.a0.g;
import f.a0.p;

import app.model.FrameList;

public interface FrameApi {

    /**
     * The token is passed under the name "Authorization".
     */
    @d_2("pic/r2")
    f.d_2<FrameList> fetchPicInfo(@g("Authorization") String token, @p("branch") String branch, @p("type") String type);

    @d_2("token")
    f.d_2<String> fetchToken(@p("appid") String appId);


}
