/*
 * Shows a grid of frames for one branch, built from FrameUtils.getFrameList, from rows kept by
 * PicaDbHelper and, when online, from a remote list that refreshes those rows. onCreate wires
 * services, ads, intent extras and the grid. loadPicas then shows local items at once and reloads
 * them after most remote replies. Tapping a PicaItem that is not downloaded opens a ShareDialog to
 * fetch it, and the download and save callbacks update that row in place through adapter payloads.
 * Tapping a Frame or a downloaded PicaItem stores it and, after an optional interstitial, hands it
 * to the caller or to the next activity.
 */
package com.bravono.cupphotoframes.pica.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.ui.base.AbstractBooleanListener;
import app.gallery.util.GalleryConstants;
import lib.kit.gallery.share.ShareCallback;
import lib.kit.gallery.share.ShareDialog;
import app.request.PicaSaveRequest;
import app.core.pica.data.adapter.PicaAdapter;
import app.network.FrameApi;
import app.model.Frame;
import app.model.FrameList;
import app.model.PicaItem;
import app.model.PicaMessage;
import app.frames.FrameAssets;
import app.frames.FrameUtils;
import app.frames.PrefsStore;
import app.viewmodel.FrameViewModel;

import com.bravono.cupphotoframes.R;
import com.bravono.cupphotoframes.helper.ApiClient;
import com.bravono.cupphotoframes.pica.db.PicaDbHelper;
import com.bravono.cupphotoframes.ui.Er;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PicaActivity extends AppCompatActivity implements PicaAdapter.PicaAdapterListener, ShareCallback{
	
    /**
     * Branch used as the database filter, API query, save folder name and title. readIntentExtras
     * overwrites it from pica_branch whenever the intent has extras, so it is null if that key is
     * absent.
     */
    private String branch = "Frames";
    /**
     * When true, returnToCaller sets a result for the caller instead of starting newActivityClass.
     */
    private boolean returnResult = false;
    /**
     * Activity that returnToCaller starts when no result is requested; the new_activity_class
     * extra replaces it.
     */
    private Class<?> newActivityClass = Er.class;
    /**
     * Set by onPicaItemClick to the chosen Frame or PicaItem; returnToCaller puts it in the
     * MyPicaRes extra.
     */
    private Object selectedItem = null;
    private FrameViewModel viewModel;
    private PicaDbHelper dbHelper;
    private PicaAdapter adapter;
    /**
     * Static, so all instances share one client; initServices replaces it on each onCreate.
     */
    private static FrameApi apiService;
    private InterstitialAd interstitialAd;
	/**
	 * When true, the grid has one column and AdView entries are mixed into the item list.
	 */
	private boolean showAds = true;
	private int spanCount = 1;
    /**
     * Only the most recently created listener receives results forwarded from
     * onRequestPermissionsResult.
     */
    private AbstractBooleanListener permissionRequest;

    /**
     * When there is an interstitial and isLoaded() holds, returnToCaller is reached only through the
     * listener set in setupInterstitialAd. Otherwise it runs at once.
     */
    private void showAdThenFinish() {
        boolean pending = true;

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            pending = false;
            interstitialAd.show();
        }
        if (pending) returnToCaller();
    }

    /**
     * Fetches a new token, saves it with PrefsStore, then repeats the branch info request with it.
     * A token response that is not successful, or that has no body, falls back to loading local
     * items.
     */
    private void requestAccessToken() {
        apiService.fetchToken("com.example.cupphotoframes").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    final String token = response.body();
					// Must save token.
                    PrefsStore.setToken(PicaActivity.this, token);
                    // Send pic request
                    apiService.fetchPicInfo("Bearer " + token, branch, "png").enqueue(new Callback<FrameList>() {
                        @Override
                        public void onResponse(Call<FrameList> call, Response<FrameList> response) {
                            // Only HTTP 200 is handled on this retry. A 401 with the fresh token
                            // does not start another renewal, so token renewal cannot loop.
                            switch (response.code()) {
                                case HttpURLConnection.HTTP_OK:
                                    applyPicaResponse(response);
                                    break;
                            }
                        }

                        @Override
                        public void onFailure(Call<FrameList> call, Throwable t) {}
                    });
                }else checkStoragePermissionAndLoad();
            }

            // A network failure here adds nothing; the grid keeps what the earlier local load
            // showed.
            @Override
            public void onFailure(Call<String> call, Throwable t) {}
        });
    }

    /**
     * Turns the remote list into PicaItem rows for this branch, and stores them when the server
     * version is newer than the saved one. It then reloads the grid from local data.
     */
    private void applyPicaResponse(Response<FrameList> response) {
        // -1 stays the version when no entry matches the branch; names then stays empty, so
        // nothing is stored.
        int version = -1;
        String url = "";
        String format = "";
        String previewUrl = "";
        String previewFormat = "";
        List<String> names = new ArrayList<>();
        ArrayList<PicaItem> resList = new ArrayList<>();

        if (response.isSuccessful() && response.body() != null) {
            ArrayList<FrameList.FrameInfo> info = response.body().getInfo();
            for (int i = 0; i < info.size(); i++) {
                FrameList.FrameInfo frameInfo = info.get(i);
                // Case-insensitive match; only the first matching entry is used.
                if (frameInfo.getBranch().equalsIgnoreCase(branch)) {
                    version = frameInfo.getVersion();
                    names = frameInfo.getLeaves();
                    url = frameInfo.getUrl();
                    format = frameInfo.getFormat();
                    previewUrl = frameInfo.getPreviewUrl();
                    previewFormat = frameInfo.getPreviewFormat();
                    break;
                }
            }

            for (int j = 0; j < names.size(); j++) {
                // picaId is the branch plus a falling index. With branch Frames and three names
                // the ids are Frames2, Frames1 and Frames0, so the first name gets the highest
                // number.
                resList.add(new PicaItem(branch + (names.size() - (j + 1)), names.get(j), branch, url, format, previewUrl, previewFormat));
            }

            // if new version is greater than existing version, update database
            if (PrefsStore.getVersion(this, branch) < version && (names.size() > 0)) {
                // The saved version moves forward only if the whole batch commits. After a failed
                // write the old version stays, so the next response tries the write again.
                if (dbHelper.insertPicas(resList)) PrefsStore.setVersion(this, branch, version);
            }
        }

        // Runs on every path through this method, including a failed or empty response, so the
        // grid is always rebuilt from local data.
        checkStoragePermissionAndLoad();
    }

    /**
     * Must run after readIntentExtras so the title uses the branch from the intent.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(FrameUtils.toSelectLabel(branch));
        }
    }

    private void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(FrameViewModel.class);
        // Results of viewModel.saveBitmap arrive here. SUCCESS marks the named row downloaded with
        // its file path and the new label, ERROR only clears loading, and any other status is
        // ignored.
        viewModel.getDownloads().observe(this, picaSaveRequestResource -> {
            if (picaSaveRequestResource != null) {
                if(picaSaveRequestResource.getData()!=null) {
                    PicaSaveRequest downloadInfo = picaSaveRequestResource.getData();
                    switch (picaSaveRequestResource.getStatus()) {
                        case SUCCESS:
                            updateItemState(downloadInfo.getName(), false, true, true, downloadInfo.getFile().getPath());
                            break;
                        case ERROR:
                            updateItemState(downloadInfo.getName(), false, false, false, null);
                            break;
                    }
                }
            }
        });
    }

    private void initServices() {
        dbHelper = new PicaDbHelper(this);
        // The host comes from the frames.host system property when set. The base URL ends in a
        // slash, as Retrofit requires of base URLs.
        apiService = ApiClient.createRetrofit(
                System.getProperty("frames.host", "https://frames.example") + "/api/v1/").create(FrameApi.class);
    }

    /**
     * The onAdClosed() override of the listener calls returnToCaller, which finishes this activity.
     */
    private void setupInterstitialAd() {
        com.bravono.cupphotoframes.helper.AppUtils.initAds(this);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.adm_interst));
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("03BF638C7E2F8A1E68C93BF57D5041F4");
        // Loading starts here; showAdThenFinish shows the ad only if loading has finished by the
        // time of the tap.
        interstitialAd.loadAd(requestBuilder.build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                PicaActivity.this.returnToCaller();
            }
        });
    }

    /**
     * Any extras bundle overwrites all five settings, so missing keys become null, false or 0
     * rather than keeping the field defaults. For example, an intent without show_ads turns ads
     * off, and one without SPAN_COUNT gives a spanCount of 0.
     */
    private void readIntentExtras(final Intent intent) {
		if (intent != null) {
			final Bundle extras = intent.getExtras();
			if (extras != null) {
				branch = extras.getString("pica_branch");
				returnResult = extras.getBoolean("is_act_for_result");
				showAds = extras.getBoolean("show_ads");
				newActivityClass = (Class<?>) extras.getSerializable("new_activity_class");
				spanCount = extras.getInt("SPAN_COUNT");
			}
		}
		// With ads on, the grid is forced to a single column whatever SPAN_COUNT said.
		if (showAds)
			spanCount = 1;
	}

    private void setupRecyclerView() {
        adapter = new PicaAdapter(this);
        RecyclerView rv = findViewById(R.id.picaRecyclerView);
        rv.setAdapter(adapter);
        // spanCount is read here, so readIntentExtras must already have run.
        rv.setLayoutManager(new GridLayoutManager(this, spanCount, RecyclerView.VERTICAL, false));
    }

    /**
     * Rebuilds the whole list in this order: FrameUtils.getFrameList items, then stored rows whose
     * file is cached locally, then stored rows not yet downloaded. Loading and new-label flags are
     * cleared on every stored row on each rebuild.
     */
    private void loadLocalPicas() {
        List<Object> items = new ArrayList<>();
        // Our downloaded files.
        List<PicaItem> downloadedItems = new ArrayList<>();
        // Our not downloaded files.
        List<PicaItem> notDownloadedItems = new ArrayList<>();

        List<Object> cachedItems = new ArrayList<>(Arrays.asList(FrameUtils.getFrameList(branch)));
        // Our retrieved data list.
        List<PicaItem> retrievedItems = dbHelper.queryByBranch(branch);
        // split retrieved items into downloaded and not downloaded ones
        for (int i = 0; i < retrievedItems.size(); i++) {
            PicaItem item = retrievedItems.get(i);
            // A non-null cached file means downloaded. The name comes from FrameUtils.getFileName,
            // the same key that updateItemState matches rows by.
            File downloadedResourceFile = FrameUtils.getCachedFile(this, branch, FrameUtils.getFileName(item));
            // reset flags
            item.setLoading(false);
            item.setNewLabel(false);
            if (downloadedResourceFile != null) { // downloaded
                item.setDownloaded(true);
                item.setLocalPath(downloadedResourceFile.getPath());
                downloadedItems.add(item);
            } else { // not downloaded
                item.setDownloaded(false);
                item.setLocalPath(null);
                notDownloadedItems.add(item);
            }
        }
        // we add cached items to the top.
        items.addAll(cachedItems);
        // we add found downloads to the list.
        items.addAll(downloadedItems);
		// we add not downloaded items to the end of the results.
		items.addAll(notDownloadedItems);

        showItems(items);
    }

    /**
     * Does nothing until setupRecyclerView has created the adapter.
     */
    private void showItems(List<Object> items) {
        if (adapter != null) {
			if (showAds) {
				// Ads go into the same list handed to setItems, so banner entries take up adapter
				// positions.
				insertBannerAds(items);
				adapter.setItems(items);
				// Banner loading starts only after the adapter holds the list, because
				// loadBannerAd reads positions from adapter.getItems().
				showFirstBannerAd();
			}else{
				adapter.setItems(items);
			}
        }
    }

	/**
	 * Inserts AdViews in place at indexes 8, 16, 24 and onward, re-reading the size after each
	 * insert. With 16 items, an ad at 8 makes the size 17, an ad at 16 makes it 18, and 24 is past
	 * 18, so two ads are added. The first ad follows 8 items and each later one follows 7 more.
	 */
	private List<Object> insertBannerAds(List<Object> items) {
		for (int i = 8; i <= items.size(); i += 8) {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			adView.setAdUnitId(getResources().getString(R.string.adm_bnr_k));
			items.add(i, adView);
		}
		return items;
	}

	/**
	 * Opens a ShareDialog that downloads this item's remote file. On Android M and later without
	 * the needed permissions, the dialog is deferred to a listener, and it opens only if
	 * onRequestPermissionsResult later reports a grant to that listener.
	 */
	private void downloadPica(final PicaItem item) {
        // loadLocalPicas clears this flag on every stored row it rebuilds.
        if (item.isLoading()) return;

        // check network
        if (AppUtils.isNetworkAvailable(this)) {
            ShareDialog dialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!AppUtils.hasPermissions(this, GalleryConstants.requiredPermissions)) {
                    // Replaces any earlier listener, so only this one hears the next
                    // request-code-113 result.
                    permissionRequest = new AbstractBooleanListener(this, GalleryConstants.requiredPermissions, 113) {
                        @Override
                        public void setPermissionsGranted(boolean granted) {
                            super.setPermissionsGranted(granted);
                            if (granted) {
                                ShareDialog dialog = new ShareDialog(PicaActivity.this);
                                // Name and URL come from the captured item, so the dialog is for
                                // the row tapped before the prompt.
                                dialog.setFileName(FrameUtils.getFileName(item));
                                dialog.setUrl(FrameUtils.getFullRemoteUrl(item));
                                dialog.setCallback(PicaActivity.this);
                                dialog.show();
                            }
                        }
                    };
                }else{
                    dialog = new ShareDialog(PicaActivity.this);
                    dialog.setFileName(FrameUtils.getFileName(item));
                    dialog.setUrl(FrameUtils.getFullRemoteUrl(item));
                    dialog.setCallback(PicaActivity.this);
                    dialog.show();
                }
            }else{
                dialog = new ShareDialog(PicaActivity.this);
                dialog.setFileName(FrameUtils.getFileName(item));
                dialog.setUrl(FrameUtils.getFullRemoteUrl(item));
                dialog.setCallback(PicaActivity.this);
                dialog.show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_inet_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Frames and downloaded PicaItems are selected and end the activity; a PicaItem not yet
     * downloaded starts a download instead. Any other entry returns at once, except a PicaMessage
     * with the GRANT PERMS action, which re-runs the permission check and reload.
     */
    @Override
    public void onPicaItemClick(Object item, int position) {
        if (!(item instanceof Frame)) {
            if (item instanceof PicaItem) {
                PicaItem frame = (PicaItem) item;
                if (!frame.isDownloaded()) {
                    downloadPica(frame);
                    return;
                }
            } else {
                // The retry message added in checkStoragePermissionAndLoad carries this action.
                if (item instanceof PicaMessage && ((PicaMessage) item).getAction().equals("GRANT PERMS")) {
                    checkStoragePermissionAndLoad();
                }
                return;
            }
        }
        selectedItem = item;
        showAdThenFinish();
    }

    @Override
    public void onDownloadStarted(String file) {
        // file is the name updateItemState uses to find the row, which is marked as loading.
        updateItemState(file, true, false, false, null);
    }

    @Override
    public void onShareImage(String filename, Bitmap bitmap) {
        // The target folder is the branch name with a leading dot, for example .Frames for the
        // default branch.
        File savePath = FrameUtils.ensureDir(this, "." + branch);
        // The outcome comes back through the downloads LiveData observed in setupViewModel.
        viewModel.saveBitmap(new PicaSaveRequest(filename, savePath, bitmap, null));
    }

    @Override
    public void onDownloadFinished(String downloadId) {
        // Only clears loading; the downloaded state comes from a successful save reported in
        // setupViewModel.
        updateItemState(downloadId, false, false, false, null);
    }

    /**
     * Finds a row by a case-insensitive match of FrameUtils.getFileName and sends a partial update
     * as a Bundle payload. AdViews and messages are skipped by the type check. If several rows
     * match, the last one wins, and with no match or no adapter nothing happens.
     */
    private void updateItemState(String file, boolean isLoading, boolean hasNewLabel, boolean downloaded, String localPath) {
        if (adapter != null) {
            List<Object> items = adapter.getItems();
            int position = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof PicaItem) {
                    if (FrameUtils.getFileName(items.get(i)).equalsIgnoreCase(file))
                        position = i;
                }
            }
            if (position != -1) {
                Bundle payload = new Bundle();
                payload.putBoolean("PAYLOAD_PICA_LOADING", isLoading);
                payload.putBoolean("PAYLOAD_PICA_HAS_NEW_LABEL", hasNewLabel);
                payload.putBoolean("PAYLOAD_PICA_DOWNLOADED", downloaded);
                payload.putString("PAYLOAD_REMOTE_PICA_LOCAL_PATH", localPath);
                adapter.notifyItemChanged(position, payload);
            }
        }
    }

	/**
	 * Loads local items at once below Android M or when the permissions are held. Otherwise it
	 * only installs a listener and returns: a grant loads the list, and a denial replaces any
	 * earlier PicaMessage with a single retry message at the end.
	 */
	private void checkStoragePermissionAndLoad() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!AppUtils.hasPermissions(this, FrameAssets.permissions)) {
				permissionRequest = new AbstractBooleanListener(this, FrameAssets.permissions, 113) {
					@Override
					public void setPermissionsGranted(boolean granted) {
						super.setPermissionsGranted(granted);
						if (granted) {
							loadLocalPicas();
						}else{
							// Before setupRecyclerView the adapter is null and the denial leaves
							// nothing on screen.
							if (adapter != null) {
								// remove any old injected messages firstly.
								for (int i = adapter.getItems().size() - 1; i >= 0; i--) {
									// Walking from the end means removing index i never shifts the
									// entries still to be checked.
									if (adapter.getItems().get(i) instanceof PicaMessage) {
										adapter.getItems().remove(i);
										adapter.notifyItemRemoved(i);
									}
								}
								// then add the retry message below.
								adapter.getItems().add(new PicaMessage("Permission denied, CLICK HERE TO TRY AGAIN", "GRANT PERMS"));
								// The message was appended, so its position is the item count
								// minus one.
								adapter.notifyItemInserted(adapter.getItemCount() - 1);
							}
						}
					}
				};
				return;
			}
		}
		loadLocalPicas();
	}

	/**
	 * Reached from showAdThenFinish or the interstitial's onAdClosed. Both paths pass pica_branch
	 * and, when set, the chosen item under MyPicaRes. The casts pick the putExtra overload for
	 * each type, and finish runs in both cases.
	 */
	private void returnToCaller() {
		if (returnResult) {
			final Intent intent = new Intent();
			intent.putExtra("pica_branch", branch);
			if (selectedItem != null) {
				if (selectedItem instanceof Frame)
					intent.putExtra("MyPicaRes", (Frame) selectedItem);
				else if (selectedItem instanceof PicaItem)
					intent.putExtra("MyPicaRes", (PicaItem) selectedItem);
			}
			setResult(RESULT_OK, intent);
		} else {
			final Intent intent = new Intent(this, newActivityClass);
			intent.putExtra("pica_branch", branch);
			if (selectedItem != null) {
				if (selectedItem instanceof Frame)
					intent.putExtra("MyPicaRes", (Frame) selectedItem);
				else if (selectedItem instanceof PicaItem)
					intent.putExtra("MyPicaRes", (PicaItem) selectedItem);
			}
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Shows local items first, then, if online, asks the API for this branch with the saved token,
	 * or requests a token first when none is saved. A 200 stores the reply and reloads, a 401 or
	 * 500 renews the token and retries once, and other codes reload local items. Offline, a toast
	 * appears and local items are loaded a second time.
	 */
	private void loadPicas() {
		checkStoragePermissionAndLoad();
		if (AppUtils.isNetworkAvailable(this)) {
			final String token = PrefsStore.getToken(this);
			// if we dont have a token, request a new one.
			if (token != null) {
				apiService.fetchPicInfo("Bearer " + token, branch, "png").enqueue(new Callback<FrameList>() {
					@Override
					public void onResponse(Call<FrameList> call, Response<FrameList> response) {
						switch (response.code()) {
							case HttpURLConnection.HTTP_OK:
								applyPicaResponse(response);
								break;
							case HttpURLConnection.HTTP_UNAUTHORIZED:
							case HttpURLConnection.HTTP_INTERNAL_ERROR:
								// so we renew the token and create new request.
								requestAccessToken();
								break;
							default:
								checkStoragePermissionAndLoad();
						}
					}
					
					@Override
					public void onFailure(Call<FrameList> call, Throwable t) {}
				});
			} else {
				requestAccessToken();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_inet_conn), Toast.LENGTH_SHORT).show();
			// load local pica, ignore remote picas.
			checkStoragePermissionAndLoad();
		}
	}

	private void showFirstBannerAd() {
		// 8 is the index of the first AdView placed by insertBannerAds.
		loadBannerAd(8);
	}

	/**
	 * Loads banners one at a time, stepping 8 entries. Each ad's failure or onAdLoaded() callback starts
	 * the next one. The chain stops at the first index past the end or at an entry that is not an
	 * AdView.
	 */
	private void loadBannerAd(final int index) {
		// return if index is out of bounds.
		if (index >= adapter.getItems().size()) {
			return;
		}
		// search for banner ad view object in the items.
		Object item = adapter.getItems().get(index);
		if (item instanceof AdView) {
			AdView adView = (AdView) item;
			// set banner ad listener
			final int nextIndex = index + 8;
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// we load the next banner ad.
					Log.e("PicaActivity", "The previous banner ad failed to load. Attempting to load the next banner ad in the items list.");
					loadBannerAd(nextIndex);
				}

				@Override
				public void onAdLoaded() {
					// we load the next banner ad.
					super.onAdLoaded();
					loadBannerAd(nextIndex);
				}
			});
			// load banner ad
			AdRequest.Builder requestBuilder = new AdRequest.Builder();
			requestBuilder.addTestDevice("03BF638C7E2F8A1E68C93BF57D5041F4");
			// The next banner starts only from this ad's callbacks, so banners load one after
			// another rather than all at once.
			adView.loadAd(requestBuilder.build());
		}
	}

	/**
	 * Order matters. readIntentExtras must come before setupActionBar and setupRecyclerView, which
	 * use branch and spanCount. loadPicas needs dbHelper, apiService and the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pica);
		initServices();
		setupViewModel();
		setupInterstitialAd();
		readIntentExtras(getIntent());
		setupActionBar();
		setupRecyclerView();
		loadPicas();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow closes without setting a result and without the interstitial.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    /**
     * Handles only request code 113. An empty grantResults, from an interrupted request, only tells
     * the listener false. On denial, the listener hears false first. Then a dialog offers a retry
     * when a rationale may be shown, and otherwise offers the app settings screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = true;
        // The -2 is never read, because reqIndex is only used after a denial, and every denial
        // sets it.
        int reqIndex = -2;

        // Both permission listeners in this activity use code 113.
        if (requestCode != 113) return;

        if (grantResults.length > 0) {
            // search for the first denied permission.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    reqIndex = i;
                    granted = false;
                    break;
                }
            }
        } else {
            // an interrupted request comes back empty and counts as a cancellation.
            if (permissionRequest != null)
                permissionRequest.setPermissionsGranted(false);
            return;
        }
        if (!granted) {
            // report the denial.
            if (permissionRequest != null)
                permissionRequest.setPermissionsGranted(false);

            String message;
            DialogInterface.OnClickListener listener;
            // Only the first denied permission is checked. A false answer typically means the
            // system won't show the prompt again, so the settings page is offered instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[reqIndex])) {
                message = getResources().getString(R.string.app_perms_hint_do_you_want_to_try_again);
                listener = (dialog, which) -> {
                    // Set the flag.
                    boolean flag = false;
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            flag = true;
                            // The new result comes back here with code 113 and goes to whichever
                            // listener permissionRequest holds then.
                            AppUtils.requestPermissions(this, GalleryConstants.requiredPermissions, 113);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                    if (permissionRequest != null)
                        permissionRequest.setRetryChosen(flag);
                };
            } else {
                message = getResources().getString(R.string.app_perms_open_sett_hint);
                listener = (dialog, which) -> {
                    // Set the flag.
                    boolean flag = false;
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            flag = true;
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                            intent.setData(uri);
                            // Opens this app's details page in system settings under request code
                            // 112.
                            startActivityForResult(intent, 112);
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                    if (permissionRequest != null)
                        permissionRequest.setSettingsOpened(flag);
                };
            }
            showConfirmDialog(message, listener);

        } else {
            if (permissionRequest != null)
                permissionRequest.setPermissionsGranted(true);
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument,
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(this.getResources().getString(R.string.ok), onClickListener);
        builder.setNegativeButton(this.getResources().getString(R.string.cancel), onClickListener);
        builder.create().show();
    }
}
