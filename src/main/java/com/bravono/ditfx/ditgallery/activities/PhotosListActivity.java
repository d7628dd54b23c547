/*
 * Lists the photos of one folder in a grid, chosen by bucket id or else by bucket name and sorted
 * by a stored choice, and on a tap either opens the full-screen viewer or returns the photo's URI
 * to the caller, depending on an action code in the intent. The adapter and grid layout manager
 * are shared state: loadPhotos refills the adapter, and onPrepareOptionsMenu reads its count and
 * the span count to decide which column buttons show. GallerySettings keeps the sort index, span
 * count and file-info flag. The first load is posted from setup and may wait on the permission
 * flow; later loads come from swipe-refresh, the menu, the sort dialog and each resume after the
 * first.
 */
package com.bravono.ditfx.ditgallery.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.AppUtils;
import app.ui.base.AbstractBooleanListener;
import app.res.AppId;
import app.res.AppLayout;
import app.res.AttrRes;
import app.res.MenuIds;
import app.res.StringIds;
import app.gallery.adapter.PhotoGridAdapter;
import app.lib.gallery.core.listener.PhotoResultListener;
import app.gallery.util.GalleryConstants;
import app.gallery.util.GallerySettings;
import app.gallery.util.MediaStoreUtils;
import app.ui.binding.GalleryPhotosListBinding;

public class PhotosListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, PhotoResultListener {
	
	private GalleryPhotosListBinding binding;
	/**
	 * Built in the constructor with this activity as both context and result listener, so taps
	 * arrive in onPhotoResult.
	 */
	private PhotoGridAdapter photoAdapter;
	private GridLayoutManager layoutManager;
	/**
	 * Set in onCreate so the resume right after creation does not load a second time, since
	 * setupRecyclerView already posts a load.
	 */
	private boolean ignoreNextResume;
	/**
	 * 500 opens the viewer and 501 returns the URI; any other value, including -1 for a missing
	 * extra and the default 0 when there are no extras, makes taps do nothing.
	 */
	private int actionCode;
	/**
	 * -1 means no bucket id; folderName is used instead, and if that is empty too no query is
	 * made.
	 */
	private int folderId = -1;
	private String folderName = "";
	private String customTitle;
	private AbstractBooleanListener permissionRequest;
	
	
	public PhotosListActivity() {
		photoAdapter = new PhotoGridAdapter(this,this);
	}
	
	
	private void showAlertDialog(String dialogMessage, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(dialogMessage);
		builder.setPositiveButton(getResources().getString(StringIds.ok), listener);
		builder.setNegativeButton(getResources().getString(StringIds.cancel), listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	
	/**
	 * Shows the refresh indicator, queries by bucket id or name, submits the result and stops the
	 * indicator. When permission is missing and requestPermission is true, it creates the
	 * permission listener and returns early, leaving the indicator on; when permission is missing
	 * and requestPermission is false, it makes no query and just stops the indicator.
	 */
	private void loadPhotos(boolean requestPermission) {
		// The stored sort index picks an entry of photoSortOptions; final so the listener below
		// can capture it.
		final String sortOrder = GalleryConstants.photoSortOptions[GallerySettings.getPhotoGridSort(this)];
		binding.swipeRefreshLayout.setRefreshing(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!AppUtils.hasPermissions(this, GalleryConstants.requiredPermissions)) {
				if (requestPermission) {
					// Code 113 must match onRequestPermissionsResult, which calls
					// setPermissionsGranted here with the outcome.
					permissionRequest = new AbstractBooleanListener(this, GalleryConstants.requiredPermissions, 113) {
						@Override
						public void setPermissionsGranted(boolean granted) {
							super.setPermissionsGranted(granted);
							if(granted) {
								if(folderId != -1) {
									photoAdapter.submitList(MediaStoreUtils.queryPhotosByBucketId(PhotosListActivity.this, folderId, sortOrder));
								} else {
									if(!folderName.equals("")) {
										photoAdapter.submitList(MediaStoreUtils.queryPhotosByBucketName(PhotosListActivity.this, folderName, sortOrder));
									}
								}
							}
							// Runs whether or not permission was granted, so a denial still stops
							// the indicator and refreshes the menu.
							binding.swipeRefreshLayout.setRefreshing(false);
							invalidateOptionsMenu();
						}
					};
					// the refresh indicator is stopped once the permission result arrives
					return;
				}
			} else {
				// The bucket id wins over the name whenever it is set.
				if(folderId == -1) {
					if(!folderName.equals("")) {
						photoAdapter.submitList(MediaStoreUtils.queryPhotosByBucketName(this, folderName, sortOrder));
					}
				} else {
					photoAdapter.submitList(MediaStoreUtils.queryPhotosByBucketId(this, folderId, sortOrder));
				}
			}
		} else {
			if(folderId == -1) {
				if(!folderName.equals("")) {
					photoAdapter.submitList(MediaStoreUtils.queryPhotosByBucketName(this, folderName, sortOrder));
				}
			} else {
				photoAdapter.submitList(MediaStoreUtils.queryPhotosByBucketId(this, folderId, sortOrder));
			}
		}
		binding.swipeRefreshLayout.setRefreshing(false);
		// The column items follow the list, so the menu is prepared again after each load.
		invalidateOptionsMenu();
	}
	
	
	private void setupRecyclerView() {
		// Starts with the stored span count, which the column menu items later change.
		layoutManager = new GridLayoutManager(this, GallerySettings.getPhotoGridSpanCount(this));
		binding.myRecyclerView.setLayoutManager(layoutManager);
		binding.myRecyclerView.setAdapter(photoAdapter);
		photoAdapter.setShowFileInfo(GallerySettings.getPhotoGridFileInfo(this));
		binding.swipeRefreshLayout.setColorSchemeResources(
				AttrRes.ditFxColorPrimary,
				android.R.color.holo_green_dark,
				android.R.color.holo_orange_dark,
				android.R.color.holo_blue_dark);
		binding.swipeRefreshLayout.setOnRefreshListener(this);
		// Posted, so the first load runs after onCreate returns and after setupToolbar.
		binding.swipeRefreshLayout.post(() -> loadPhotos(true));
	}
	
	
	private void setupToolbar() {
		Toolbar toolbar = findViewById(AppId.my_actionbar);
		setSupportActionBar(toolbar);
		if (toolbar != null) {
			// customTitle, when given, replaces folderName as the title. Set on the activity, so
			// AppCompat's onPostCreate does not put the label back on the bar.
			setTitle(customTitle != null ? customTitle : folderName);
		}
	}
	
	
	/**
	 * Radio buttons are matched to the stored sort index by child position, the same index that
	 * picks a sort string in loadPhotos. The change listener acts only when the button at the
	 * stored index is no longer checked, i.e. the user picked a different one; it then stores the
	 * new child index, reloads and closes the dialog.
	 */
	private void showSortDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(AppLayout.dit_fx_sort_dialog);
		dialog.setTitle(getResources().getString(StringIds.dit_fx_sort_by));
		RadioGroup radioGroup = dialog.findViewById(AppId.sort_radio_group);
		if (radioGroup != null) {
			for (int i = 0;i < radioGroup.getChildCount();i++) {
				if (i == GallerySettings.getPhotoGridSort(this)) {
					((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
				} else {
					((RadioButton) radioGroup.getChildAt(i)).setChecked(false);
				}
			}
		}
		if (radioGroup != null) {
			radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
				if (!((RadioButton) radioGroup.getChildAt(GallerySettings.getPhotoGridSort(PhotosListActivity.this))).isChecked()) {
					GallerySettings.setPhotoGridSort(this, radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())));
					loadPhotos(true);
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}
	
	
	@Override
	public void onRefresh() {
		loadPhotos(true);
	}
	
	
	@Override
	public void onPhotoResult(Uri uri) {
		// Taps are ignored unless the intent set a known action code.
		if (actionCode != -1) {
			if (actionCode == 500) {
				Intent intent = new Intent(this, MyPhotoActivity.class);
				intent.putExtra("folder_name", folderName);
				// These keys match what MyPhotoActivity reads; it gets only folderName, never
				// folderId, and queries by bucket name.
				intent.putExtra("_photo_path", uri.toString());
				startActivity(intent);
			} else if (actionCode == 501) {
				Intent intent = new Intent();
				intent.putExtra("_photo_path", uri.toString());
				// The caller receives the chosen URI as a string under "_photo_path".
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ignoreNextResume = true;
		binding = GalleryPhotosListBinding.inflate(getLayoutInflater());
		setContentView(binding.getRootView());
		if (getIntent() != null && getIntent().getExtras() != null) {
			// Extras are read before setupRecyclerView posts the first load, which depends on
			// folderId and folderName.
			actionCode = getIntent().getExtras().getInt(GalleryConstants.galleryIntentAction, -1);
			folderId = getIntent().getExtras().getInt("folder_id", -1);
			folderName = getIntent().getExtras().getString("folder_name", "");
			customTitle = getIntent().getExtras().getString("custom_title", null);
		}
		setupRecyclerView();
		setupToolbar();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.dit_gallery_menu, menu);
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			this.finish();
			return true;
		} else if (itemId == AppId.fileInfo) {
			// The flag is flipped in storage, then read back and applied to the adapter.
			GallerySettings.setPhotoGridFileInfo(this, !GallerySettings.getPhotoGridFileInfo(this));
			photoAdapter.setShowFileInfo(GallerySettings.getPhotoGridFileInfo(this));
			return true;
		} else if (itemId == AppId.sort) {
			showSortDialog();
			return true;
		} else if (itemId == AppId.refresh) {
			loadPhotos(true);
			return true;
		} else if (itemId == AppId.inc_column_count) {
			// Grows only while there are items and the span is below 8; e.g. span 3 becomes 4, is
			// stored, then applied, and the menu is rebuilt so the buttons match the new bounds.
			if (layoutManager != null && photoAdapter.getItemCount() > 0) {
				if (layoutManager.getSpanCount() < 8) {
					GallerySettings.setPhotoGridSpanCount(this, layoutManager.getSpanCount() + 1);
					layoutManager.setSpanCount(GallerySettings.getPhotoGridSpanCount(this));
					invalidateOptionsMenu();
				}
			}
			return true;
		} else if (itemId == AppId.dec_column_count) {
			if (layoutManager != null && photoAdapter.getItemCount() > 0){
				// Shrinks only while the span is above 1; e.g. span 2 becomes 1, after which only
				// the increase button shows.
				if (layoutManager.getSpanCount() > 1) {
					GallerySettings.setPhotoGridSpanCount(this, layoutManager.getSpanCount() - 1);
					layoutManager.setSpanCount(GallerySettings.getPhotoGridSpanCount(this));
					invalidateOptionsMenu();
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// With no items neither column button shows; otherwise increase shows below 8 and decrease
		// above 1, e.g. span 8 shows only decrease.
		menu.findItem(AppId.fileInfo).setVisible(true);
		menu.findItem(AppId.showPhotoListView).setVisible(false);
		menu.findItem(AppId.showAlbumView).setVisible(false);
		// 0 is MenuItem.SHOW_AS_ACTION_NEVER, which keeps sort in the overflow menu.
		menu.findItem(AppId.sort).setShowAsActionFlags(0);
		boolean showInc = true, showDec = false;
		if (photoAdapter.getItemCount() <= 0) {
			showInc = false;
		} else if (layoutManager != null) {
			showInc = layoutManager.getSpanCount() < 8;
			showDec = layoutManager.getSpanCount() > 1;
		} else {
			showDec = true;
		}
		// A missing column item would throw on setVisible; the catch skips it and leaves the menu
		// otherwise prepared.
		try {
			MenuItem incBtn = menu.findItem(AppId.inc_column_count);
			MenuItem decBtn = menu.findItem(AppId.dec_column_count);
			incBtn.setVisible(showInc);
			decBtn.setVisible(showDec);
		} catch (Exception ignored){}
		return super.onPrepareOptionsMenu(menu);
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 113 is the code given in loadPhotos; other codes are left to the superclass.
		if (requestCode == 113) {
			boolean allPermGranted = true;
			// After the loop i is the first denied index, read below via permissions[i]; -2
			// remains only on the empty path, which returns first.
			int i = -2;
			if (grantResults.length > 0) {
				for (i = 0; i < grantResults.length; i++) {
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						allPermGranted = false;
						break;
					}
				}
			} else {
				// An interrupted request comes back empty and counts as a cancellation.
				if(permissionRequest != null) {
					permissionRequest.setPermissionsGranted(false);
				}
				return;
			}
			if (!allPermGranted) {
				if(permissionRequest != null) {
					permissionRequest.setPermissionsGranted(false);
				}
				String dialogMessage;
				
				DialogInterface.OnClickListener listener;
				//Checks for ActivityCompat#shouldShowRequestPermissionRationale returns true if the
				// user has previously deined the permission
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
					dialogMessage = getResources().getString(StringIds.app_perms_hint_do_you_want_to_try_again);
					// Retrying asks again with code 113, so the answer re-enters this method.
					// setRetryChosen gets whether the user chose to retry.
					listener = (dialog, which) -> {
						boolean retry = false;
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								retry = true;
								AppUtils.requestPermissions(this,GalleryConstants.requiredPermissions, 113);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								break;
						}
						if(permissionRequest != null) {
							permissionRequest.setRetryChosen(retry);
						}
					};
				} else {
					dialogMessage = getResources().getString(StringIds.app_perms_open_sett_hint);
					// Opens this app's details page in system settings with request code 112.
					// setSettingsOpened gets whether the user went there.
					listener = (dialog, which) -> {
						boolean openSettings = false;
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								openSettings = true;
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package", getPackageName(), null);
								intent.setData(uri);
								startActivityForResult(intent, 112);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								break;
						}
						if(permissionRequest != null) {
							permissionRequest.setSettingsOpened(openSettings);
						}
					};
				}
				showAlertDialog(dialogMessage, listener);
			} else {
				// All granted: the listener queries the folder, stops the indicator and refreshes
				// the menu.
				if(permissionRequest != null) {
					permissionRequest.setPermissionsGranted(true);
				}
			}
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Skips the resume that follows onCreate; later resumes reload without requesting
		// permission, so a return from settings reloads only if permission is now held and
		// otherwise just stops the indicator.
		if (ignoreNextResume) {
			ignoreNextResume = false;
		} else {
			loadPhotos(false);
		}
	}
}
