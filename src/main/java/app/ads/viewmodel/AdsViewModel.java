/*
 * Connects the ads screen to the shared repository, and creating the model starts one config
 * fetch. getConfig and getAds return the repository's LiveData, so every model instance observes
 * the same config and the same app list.
 */
package app.ads.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ads.model.AdsConfig;
import app.ads.model.AppInfo;
import app.ads.repository.AdsRepository;

import java.util.ArrayList;
import java.util.List;

public class AdsViewModel extends AndroidViewModel {

    private AdsRepository repository;

    public AdsViewModel(Application application) {
        super(application);
        repository = AdsRepository.getInstance(application);
        repository.fetchConfig();
    }

    public void insertAds(ArrayList<AppInfo> appInfos) {
        repository.insertAds(appInfos);
    }

    public LiveData<List<AppInfo>> getAds() {
        return repository.getAds();
    }

    public MutableLiveData<AdsConfig> getConfig() {
        return repository.getConfigLiveData();
    }
}
