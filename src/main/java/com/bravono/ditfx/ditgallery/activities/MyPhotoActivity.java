/*
 * Shows the photos of one folder as swipeable full-screen pages, opening at the photo whose URI
 * came in the intent, and offers properties, delete and share for the page on screen. onCreate
 * reads the folder name and photo URI, attaches the pager adapter, then loads photos either at
 * once or after the storage permission flow answers through onRequestPermissionsResult and the
 * listener built in checkStoragePermission. The adapter's photo list is the shared state:
 * properties, share and delete all index it by the pager's current item, so list order and pager
 * position must stay in step.
 */
package com.bravono.ditfx.ditgallery.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.PagerAdapter;

import app.util.AppUtils;
import app.ui.base.AbstractBooleanListener;
import app.res.AppId;
import app.res.AppLayout;
import app.lib.gallery.DrawableIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.lib.gallery.StyleIds;
import app.lib.gallery.core.model.Photo;
import app.gallery.util.GalleryConstants;
import app.gallery.util.MediaStoreUtils;
import app.ui.binding.GalleryMyPhotoBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bravono.ditbox.views.TouchImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MyPhotoActivity extends AppCompatActivity {
	
	private GalleryMyPhotoBinding binding;
	/**
	 * Empty when the intent carries no "folder_name" extra; it is passed as the bucket name to the
	 * MediaStore query.
	 */
	private String folderName = "";
	/**
	 * Null when there is no "_photo_path" extra; the pager then stays on its first page and the
	 * title stays empty.
	 */
	private Uri photoUri;
	/**
	 * Created only when a permission request is made, so every use in onRequestPermissionsResult
	 * checks it for null.
	 */
	private AbstractBooleanListener permissionRequest;
	
	/**
	 * Built with an empty list along with the activity object, so setupPager can attach it before
	 * any photos are loaded.
	 */
	PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(new ArrayList<Photo>());
	
	/**
	 * Both buttons share one listener, which tells them apart by its which argument.
	 */
	private void showAlertDialog(String dialogMessage, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(dialogMessage);
		builder.setPositiveButton(getResources().getString(StringIds.ok), listener);
		builder.setNegativeButton(getResources().getString(StringIds.cancel), listener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	
	/**
	 * Queries the folder's photos by bucket name with a null sort order, hands them to the
	 * adapter, then moves the pager to the photo whose URI equals photoUri. Uri.equals compares
	 * the full form, so the string from the intent must match the MediaStore URI exactly; with no
	 * match the pager keeps its position.
	 */
	private void loadPhotos() {
		ArrayList<Photo> photos = MediaStoreUtils.queryPhotosByBucketName(this,folderName, null);
		pagerAdapter.setPhotos(photos);
		// ViewPager expects this call whenever the adapter count changes, so it comes before
		// setCurrentItem uses the new range.
		pagerAdapter.notifyDataSetChanged();
		for (int i = 0; i < photos.size(); i++) {
			if (photoUri != null && photoUri.equals(photos.get(i).getUri())) {
				binding.viewPager.setCurrentItem(i);
				break;
			}
		}
	}
	
	
	/**
	 * Below Android M the photos load straight away. Otherwise request code 113 must match the
	 * check in onRequestPermissionsResult, which calls setPermissionsGranted on this listener. Only
	 * a true value loads photos.
	 */
	private void checkStoragePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!AppUtils.hasPermissions(this,GalleryConstants.requiredPermissions)) {
				permissionRequest = new AbstractBooleanListener(this,GalleryConstants.requiredPermissions, 113) {
					@Override
					public void setPermissionsGranted(boolean granted) {
						super.setPermissionsGranted(granted);
						if(granted) {
							loadPhotos();
						}
					}
				};
			} else {
				loadPhotos();
			}
		} else {
			loadPhotos();
		}
	}
	
	
	private void initPhotos() {
		checkStoragePermission();
	}
	
	
	private void setupPager() {
		binding.viewPager.setAdapter(pagerAdapter);
	}
	
	
	/**
	 * Sets the title once, from the display name of the photo first opened; swiping to other pages
	 * does not change it. Any exception skips setTitle and leaves the default title.
	 */
	private void setupToolbar() {
		Toolbar toolbar = findViewById(AppId.my_actionbar);
		setSupportActionBar(toolbar);
		try {
			String titleText = "";
			if(photoUri != null) {
				DocumentFile file = DocumentFile.fromSingleUri(this,photoUri);
				if(file != null) {
					titleText = file.getName();
				}
			}
			setTitle(titleText);
		} catch(Exception ignored) {
		
		}
	}
	
	
	/**
	 * Only the positive button acts; the negative one just closes the dialog. The row is deleted
	 * through the ContentResolver before the same index is removed from the adapter list, so both
	 * refer to the current page. A delete that removes no row leaves the page and shows the
	 * failure toast.
	 */
	private void confirmDelete() {
		DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// With no photo loaded there is nothing to delete, and that counts as a failure.
					int deletedRows = pagerAdapter.getPhotos().isEmpty() ? 0 : getContentResolver().delete(pagerAdapter.getPhotos().get(binding.viewPager.getCurrentItem()).getUri(), null, null);
					if(deletedRows > 0) {
						pagerAdapter.getPhotos().remove(binding.viewPager.getCurrentItem());
						pagerAdapter.notifyDataSetChanged();
						// Closes the screen when the pager holds no child views after the update,
						// which is the case once the last photo has been removed.
						if (binding.viewPager.getChildCount() == 0) {
							finish();
						}
					} else {
						Toast.makeText(this, getResources().getString(StringIds.dit_fx_operation_failed), Toast.LENGTH_SHORT).show();
					}
					break;
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(StringIds.are_you_sure_to_delete));
		builder.setPositiveButton("Yes", dialogClickListener);
		builder.setNegativeButton("No", dialogClickListener);
		builder.show();
	}
	
	
	/**
	 * Reads file facts from the DocumentFile of the current page and fills the properties dialog.
	 * Size is bytes divided by 1024 with two decimals, e.g. 2560 bytes gives "2.50 KB". If
	 * fromSingleUri returns null the dialog still shows with its layout defaults; any exception,
	 * such as indexing an empty list, shows the failure toast instead.
	 */
	private void showProperties() {
		try {
			final Photo cur = pagerAdapter.getPhotos().get(binding.viewPager.getCurrentItem());
			final Dialog dialog = new Dialog(this, StyleIds.DitFxNoTitleDialog);
			dialog.setContentView(AppLayout.dit_fx_my_photo_properties);
			final DecimalFormat df = new DecimalFormat("0.00");
			// Twelve-hour clock with an AM/PM marker, pinned to English so the marker text does
			// not follow the device locale.
			final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
			DocumentFile file = DocumentFile.fromSingleUri(this,cur.getUri());
			if(file != null) {
				String title = file.getName();
				float filesize = file.length() / 1024f;
				String size = df.format(filesize) + " KB";
				long timeStamp = file.lastModified();
				String lastModified = simpleDateFormat.format(timeStamp);
				String canRead = String.valueOf(file.canRead());
				String canWrite = String.valueOf(file.canWrite());
				String isHidden = String.valueOf(file.isVirtual());
				((TextView) dialog.findViewById(AppId.imgTitle)).setText(title);
				((TextView) dialog.findViewById(AppId.imgSize)).setText(size);
				((TextView) dialog.findViewById(AppId.imgModified)).setText(lastModified);
				((TextView) dialog.findViewById(AppId.imgReadable)).setText(canRead);
				((TextView) dialog.findViewById(AppId.imgWritable)).setText(canWrite);
				((TextView) dialog.findViewById(AppId.imgHidden)).setText(isHidden);
				
				dialog.findViewById(AppId.close).setOnClickListener(v -> dialog.dismiss());
				
				final ProgressBar progressBar = dialog.findViewById(AppId.progressBar3);
				// Uses the application context, so this thumbnail request is not bound to the
				// activity's lifecycle; override(100) asks for a 100 by 100 pixel image and the
				// placeholder shows until it is ready.
				RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext())
						.load(cur.getUri())
						.apply(new RequestOptions().override(100).placeholder(DrawableIds.dit_fx_placeholder_1));
				// Both callbacks only hide the progress bar and return false, so Glide still puts
				// the result or error drawable on the ImageView itself.
				requestBuilder.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(GlideException e,
									 Object model,
									 Target<Drawable> target,
									 boolean isFirstResource) {
						progressBar.setVisibility(View.GONE);
						return false;
					}
					
					@Override
					public boolean onResourceReady(Drawable resource,
									 Object model,
									 Target<Drawable> target,
									 DataSource dataSource,
									 boolean isFirstResource) {
						progressBar.setVisibility(View.GONE);
						return false;
					}
				});
				requestBuilder.into((ImageView) dialog.findViewById(AppId.img));
			}
			dialog.show();
		} catch (Exception e) {
			Toast.makeText(this, getResources().getString(StringIds.dit_fx_operation_failed), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Shares the current page's URI as a string; any exception, including an empty list, ends in
	 * the failure toast.
	 */
	private void sharePhoto() {
		try {
			AppUtils.shareImage(this,pagerAdapter.getPhotos().get(binding.viewPager.getCurrentItem()).getUri().toString());
		} catch (Exception e) {
			Toast.makeText(this, getResources().getString(StringIds.dit_fx_operation_failed), Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * The binding must exist before setupPager, and the adapter must be attached before initPhotos
	 * so loadPhotos can set the current page; photoUri is read before setupToolbar needs it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = GalleryMyPhotoBinding.inflate(getLayoutInflater());
		setContentView(binding.getRootView());
		if (getIntent() != null && getIntent().getExtras() != null) {
			folderName = getIntent().getExtras().getString("folder_name", "");
			if(getIntent().getExtras().getString("_photo_path") != null) {
				photoUri = Uri.parse(getIntent().getExtras().getString("_photo_path"));
			}
		}
		setupPager();
		initPhotos();
		setupToolbar();
	}
	
	
	/**
	 * Inflates one page per photo and loads it into a TouchImageView; getItemPosition forces every
	 * page to be rebuilt on each data change.
	 */
	private class PhotoPagerAdapter extends PagerAdapter {

		private ArrayList<Photo> photos = new ArrayList<>();
	
		/**
		 * Copies the given photos into the adapter's own list; an empty argument leaves that list
		 * empty.
		 */
		PhotoPagerAdapter(ArrayList<Photo> photos) {
			if(!photos.isEmpty()) {
				this.photos.clear();
				this.photos.addAll(photos);
			}
		}
	
		@Override
		public int getCount() {
			return photos.size();
		}
	
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching, then added to the container explicitly, since
			// instantiateItem must add its page itself.
			View view = LayoutInflater.from(MyPhotoActivity.this).inflate(AppLayout.dit_gallery_photo_act_pager_item, container, false);
			// Glide is tied to the activity here; the progress bar shows when loading starts and
			// hides on success or failure, and onLoadCleared leaves the current drawable as it is.
			Glide.with(MyPhotoActivity.this).load(photos.get(position).getUri()).into(new CustomTarget<Drawable>() {
				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
					((TouchImageView) view.findViewById(AppId.imageView105)).setImageDrawable(resource);
					view.findViewById(AppId.progressBar2).setVisibility(View.GONE);
				}
			
				@Override
				public void onLoadCleared(Drawable placeholder) {}
			
				@Override
				public void onLoadFailed(Drawable errorDrawable) {
					super.onLoadFailed(errorDrawable);
					view.findViewById(AppId.progressBar2).setVisibility(View.GONE);
				}
			
				@Override
				public void onLoadStarted(Drawable placeholder) {
					super.onLoadStarted(placeholder);
					view.findViewById(AppId.progressBar2).setVisibility(View.VISIBLE);
				}
			});
			container.addView(view);
			return view;
		}
	
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cast requires the page layout's root to be a RelativeLayout; any other root type
			// throws ClassCastException.
			container.removeView((RelativeLayout) object);
		}
	
		/**
		 * An empty list is ignored, so the earlier photos stay; otherwise the contents are copied
		 * into the adapter's own list.
		 */
		void setPhotos(ArrayList<Photo> photosList) {
			if (!photosList.isEmpty()) {
				this.photos.clear();
				this.photos.addAll(photosList);
			}
		}
	
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page key is the view itself, the same object instantiateItem returns.
			return view == object;
		}
	
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged destroy and rebuild the live pages,
			// which lets a deletion shift the following photos into place.
			return POSITION_NONE;
		}
	
		/**
		 * Returns the live list, not a copy; confirmDelete removes from it directly, so any change
		 * must be followed by notifyDataSetChanged.
		 */
		ArrayList<Photo> getPhotos() {
			return photos;
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.dit_gallery_my_photo_menu, menu);
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen, the three action items route to their helpers, and unknown ids
		// fall back to the superclass.
		final int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			this.finish();
			return true;
		} else if (itemId == AppId.dit_fx_action_properties) {
			showProperties();
			return true;
		} else if (itemId == AppId.dit_fx_action_delete) {
			confirmDelete();
			return true;
		} else if (itemId == AppId.dit_fx_action_share) {
			sharePhoto();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 113 is the code given in checkStoragePermission; other codes are left to the superclass.
		if (requestCode == 113) {
			boolean allPermGranted = true;
			// After the loop i is the index of the first denied permission, used below with
			// permissions[i]; -2 survives only on the empty path, which returns before i is read.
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
			// setPermissionsGranted(false) is sent before the dialog, so the listener learns of the
			// denial even if the dialog is dismissed.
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
					// Retrying asks again with code 113, so the answer comes back into this
					// method. setRetryChosen gets whether the user chose to retry.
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
				// All granted: the listener gets true, and its override in checkStoragePermission
				// then loads the photos.
				if(permissionRequest != null) {
					permissionRequest.setPermissionsGranted(true);
				}
			}
		}
	}
}
