/*
 * Shows a horizontal row of advertised apps and keeps a local copy of them in step with a remote
 * config. Creating the ViewModel starts a config fetch. Each config that reaches the fragment goes
 * through showAds, which may write the All branch into the database. The database-backed ads list
 * then refills the adapter, and tapping a row launches that app or its store page.
 */
package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.adapter.AdsAdapter;
import app.ads.adapter.AdsPrefs;
import app.ads.model.AdsConfig;
import app.ads.model.AdsConfig.Branch;
import app.ads.model.AppInfo;
import app.ads.viewmodel.AdsViewModel;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AdsFragment extends Fragment {

    /**
     * Assigned in onActivityCreated before the config observer is registered, so showAds, which
     * runs only from that observer, always finds it set.
     */
    private AdsViewModel viewModel;
    private AdsAdapter adapter;

    /**
     * Read from the arguments in onCreateView. It is null when the fragment was created without
     * arguments, and then showAds keeps every app in the list.
     */
    private String packageName;


    /**
     * Takes the leaves of the first branch named All, ignoring case. With no such branch the list
     * stays empty and nothing is stored. The list is written only when the config version is newer
     * than the saved one, and the saved version moves on only after a non-empty write. Example:
     * saved 2 and config 3 with five apps, so the apps are stored and saved becomes 3. A later
     * delivery of version 3, such as the last config replayed to a new observer, is skipped.
     */
    private void showAds(AdsConfig config) {
        ArrayList<Branch> branches = config.getInfo();
        ArrayList<AppInfo> appInfos = new ArrayList<>();

        for (int i = 0; i < branches.size(); i++) {
            if (branches.get(i).getName().equalsIgnoreCase("All")) {
                appInfos = branches.get(i).getLeaves();
                break;
            }
        }

        int version = config.getVersion();
        int cached = AdsPrefs.getAdsVersion(requireContext());


        if (version > cached) {
            if (appInfos.size() > 0) {
                // Do not advertise the host app itself
                if (packageName != null) {
                    for (int i = 0; i < appInfos.size(); i++) {
                        if (appInfos.get(i).getPackageName().equalsIgnoreCase(packageName)) {
                            // Removes only the first matching entry, and removes it from the
                            // branch's own leaves list, then stops.
                            appInfos.remove(i);
                            break;
                        }
                    }
                }

                viewModel.insertAds(appInfos);
                AdsPrefs.setAdsVersion(requireContext(), version);
            }
        }
    }

    /**
     * Pass the host package here so that showAds leaves it out of the stored list.
     */
    public static AdsFragment newInstance(String packageName) {
        AdsFragment fragment = new AdsFragment();
        Bundle args = new Bundle();
        args.putString("PARAM_APP_PKG", packageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            packageName = getArguments().getString("PARAM_APP_PKG");
        }

        adapter = new AdsAdapter(new ArrayList<AppInfo>(), new AdsAdapter.OnAdClickListener() {
            @Override
            public void onAdClick(AppInfo appInfo) {
                AppUtils.openApp(getActivity(), appInfo.getPackageName());
            }
        });


        View root = inflater.inflate(LayoutRes.dit_ad_fragment, container, false);

        RecyclerView recyclerView = root.findViewById(IdRes.ditAdsRc);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so a new ViewModel, and with it a new config fetch, is made
        // only when this fragment does not have one yet.
        viewModel = new ViewModelProvider(this).get(AdsViewModel.class);
        viewModel.getConfig().observe(getViewLifecycleOwner(), new Observer<AdsConfig>() {
            @Override
            public void onChanged(AdsConfig adConfig) {
                if (adConfig != null)
                    showAds(adConfig);
            }
        });

        viewModel.getAds().observe(getViewLifecycleOwner(), new Observer<List<AppInfo>>() {
            @Override
            public void onChanged(List<AppInfo> appInfos) {
                // A null or empty list leaves the current rows in place, so the row never blanks
                // out on an empty emission.
                if (appInfos != null && !appInfos.isEmpty() && adapter != null) {
                    adapter.setItems(appInfos);
                }
            }
        });
    }
}
