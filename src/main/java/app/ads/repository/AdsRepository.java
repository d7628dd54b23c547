/*
 * Process-wide source of ads data, made of a config downloaded over HTTP and the ad apps kept in
 * the local database. fetchConfig posts each successful config to configLiveData. insertAds writes
 * apps on a background thread. The ads LiveData from the DAO passes those writes on to its
 * observers.
 */
package app.ads.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ads.adapter.HttpClientFactory;
import app.ads.model.AdsConfig;
import app.ads.model.AppInfo;

import com.bravono.ditad.db.DitAdDatabase;
import com.bravono.ditad.db.dao.AppDao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdsRepository {

    /**
     * Created by the first getInstance call; any Application passed in later calls is ignored.
     */
    private static AdsRepository instance;

    private AppDao dao;
    private LiveData<List<AppInfo>> ads;
    /**
     * A single thread runs the inserts one batch at a time, in the order they were submitted.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    private MutableLiveData<AdsConfig> configLiveData = new MutableLiveData<>();

    private AdsRepository(Application application) {
        DitAdDatabase db = DitAdDatabase.getInstance(application);
        dao = db.getAppDao();
        if (ads == null) {
            ads = dao.getAllApps();
        }
    }

    public static AdsRepository getInstance(Application application) {
        if (instance == null) {
            instance = new AdsRepository(application);
        }
        return instance;
    }

    public void fetchConfig() {
        // A new Retrofit is built for each fetch but shares the factory's HTTP client. The config
        // base URL ends in a slash, as Retrofit requires.
        Retrofit retrofit = HttpClientFactory.createRetrofit(
                System.getProperty("ads.host", "https://ads.adhost.example") + "/data/ads/config/");
        AdsApi api = retrofit.create(AdsApi.class);
        api.fetchConfig().enqueue(new Callback<AdsConfig>() {
            @Override
            public void onResponse(Call<AdsConfig> call, Response<AdsConfig> response) {
                // Only a 200 response that Retrofit counts as successful is posted. postValue may
                // be called from any thread and delivers on the main thread.
                if (response != null &&
                        response.code() == HttpURLConnection.HTTP_OK &&
                        response.isSuccessful()) {
                    configLiveData.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<AdsConfig> call, Throwable t) {

            }
        });
    }

    /**
     * Returns at once. Each app is then inserted through the DAO on the executor thread, in list
     * order.
     */
    public void insertAds(final ArrayList<AppInfo> appInfos) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (AppInfo info : appInfos) {
                        dao.insert(info);
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    public LiveData<List<AppInfo>> getAds() {
        return ads;
    }

    public MutableLiveData<AdsConfig> getConfigLiveData() {
        return configLiveData;
    }
}
