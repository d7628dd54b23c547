/*
 * Keeps the folder list in buckets, which loadFolders refills on create and on swipe refresh. The
 * list is shown by an adapter whose rows are built in code as a 72dp cover image and a label.
 * onActivityResult tells the results of the two started activities apart by request code, and a
 * successful pick or capture is passed to this activity's caller before it finishes. Permission
 * handling is split: loadFolders builds a listener for request code 113, and
 * onRequestPermissionsResult feeds it the combined grant result.
 */
package com.bravono.ditfx.ditgallery.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.gallery.util.GalleryConstants;
import app.gallery.util.MediaStoreUtils;
import app.lib.gallery.DrawableIds;
import app.res.StringIds;
import app.ui.base.AbstractBooleanListener;
import app.ui.binding.GalleryFolderBinding;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Lists the media store folders that hold images. A tap opens PhotosListActivity on that folder
 * with the action code this screen was given, and a photo picked there is handed back to the
 * caller. The camera button takes a new picture and hands it back the same way.
 */
public class FolderActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Request codes for the photo list and the camera, on which onActivityResult dispatches.
	 */
	private static final int RC_PHOTOS = 601, RC_CAMERA = 602;

	private GalleryFolderBinding binding;
	private final ArrayList<MediaStoreUtils.Bucket> buckets = new ArrayList<>();
	/**
	 * Stays -1 when the launching intent carries no action code. It is passed unchanged to
	 * PhotosListActivity.
	 */
	private int actionCode = -1;
	/**
	 * The media store entry created just before the camera starts. It is kept so that
	 * onActivityResult can return it or delete it.
	 */
	private Uri cameraUri;
	/**
	 * Held in a field so that onRequestPermissionsResult can reach the listener built by the
	 * latest loadFolders call that lacked permission.
	 */
	private AbstractBooleanListener permissionRequest;

	private final RecyclerView.Adapter<RecyclerView.ViewHolder> folderAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LinearLayout row = new LinearLayout(FolderActivity.this);
			row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Converts 72dp to pixels. At a density of 2.0 the cover is 144 px square.
			int size = (int) (72 * getResources().getDisplayMetrics().density);
			ImageView cover = new ImageView(FolderActivity.this);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(cover, new LinearLayout.LayoutParams(size, size));
			row.addView(new TextView(FolderActivity.this));
			// An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
			RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {};
			row.setOnClickListener(v -> {
				// The position is read at click time, not bind time, so it stays right after the
				// list changes. NO_POSITION shows up while updates are pending.
				if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
					openFolder(buckets.get(holder.getAdapterPosition()));
				}
			});
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			MediaStoreUtils.Bucket bucket = buckets.get(position);
			// Child 1 is the label and child 0 the cover, in the order that onCreateViewHolder
			// added them.
			LinearLayout row = (LinearLayout) holder.itemView;
			((TextView) row.getChildAt(1)).setText(bucket.name + " (" + bucket.count + ")");
			// The placeholder shows while Glide loads the cover. Glide cancels an earlier load
			// into the same ImageView when the row is rebound.
			Glide.with(FolderActivity.this).load(bucket.cover)
					.apply(new RequestOptions().placeholder(DrawableIds.dit_fx_placeholder_1))
					.into((ImageView) row.getChildAt(0));
		}

		@Override
		public int getItemCount() {
			return buckets.size();
		}
	};

	private void openFolder(MediaStoreUtils.Bucket bucket) {
		Intent intent = new Intent(this, PhotosListActivity.class);
		// The folder id, the folder name and the action code are the extras PhotosListActivity
		// receives.
		intent.putExtra("folder_id", bucket.id);
		intent.putExtra("folder_name", bucket.name);
		intent.putExtra(GalleryConstants.galleryIntentAction, actionCode);
		startActivityForResult(intent, RC_PHOTOS);
	}

	/**
	 * Asks for the storage permissions first; the hint shows while they are refused.
	 */
	private void loadFolders() {
		// The listener, built with request code 113, calls loadFolders again on grant. The return
		// keeps the media store query from running without permission.
		if (!AppUtils.hasPermissions(this, GalleryConstants.requiredPermissions)) {
			binding.swipeRefreshLayout.setRefreshing(false);
			permissionRequest = new AbstractBooleanListener(this, GalleryConstants.requiredPermissions, 113) {
				@Override
				public void setPermissionsGranted(boolean granted) {
					super.setPermissionsGranted(granted);
					if (granted) loadFolders();
					else binding.permsHintTextView.setVisibility(View.VISIBLE);
				}
			};
			return;
		}
		binding.permsHintTextView.setVisibility(View.GONE);
		// Cleared and refilled in place because the adapter reads this same list.
		// notifyDataSetChanged then redraws every row.
		buckets.clear();
		buckets.addAll(MediaStoreUtils.queryBuckets(this));
		folderAdapter.notifyDataSetChanged();
		binding.swipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * The picture goes into a new gallery entry, which is removed again when none is taken.
	 */
	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// If no app can take the picture, a toast is shown and no media store entry is created.
		if (intent.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(this, getResources().getString(StringIds.camera_not_working_err_msg), Toast.LENGTH_SHORT).show();
			return;
		}
		ContentValues values = new ContentValues();
		// The entry gets a timestamped JPEG name under DCIM/Camera. The URI returned by insert is
		// where the camera app writes through EXTRA_OUTPUT, and if insert returns null,
		// onActivityResult ignores the camera result.
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "Cam_" + AppUtils.currentTimestamp() + ".jpg");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
		cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, RC_CAMERA);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = GalleryFolderBinding.inflate(getLayoutInflater());
		setContentView(binding.getRootView());
		setSupportActionBar(binding.myActionbar);
		// getInt returns -1 when the extra is absent, which keeps the default.
		if (getIntent() != null && getIntent().getExtras() != null) {
			actionCode = getIntent().getExtras().getInt(GalleryConstants.galleryIntentAction, -1);
		}
		binding.myRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		binding.myRecyclerView.setAdapter(folderAdapter);
		binding.swipeRefreshLayout.setOnRefreshListener(this);
		binding.camFab.setOnClickListener(v -> takePicture());
		loadFolders();
	}

	@Override
	public void onRefresh() {
		loadFolders();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The photo list's result intent is passed through unchanged. A cancelled pick leaves this
		// screen open.
		if (requestCode == RC_PHOTOS && resultCode == RESULT_OK && data != null) {
			setResult(RESULT_OK, data);
			finish();
		} else if (requestCode == RC_CAMERA && cameraUri != null) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, new Intent().putExtra("_photo_path", cameraUri.toString()));
				finish();
			} else {
				getContentResolver().delete(cameraUri, null, null);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request 113 is handled, and only when a listener exists. Any denied permission
		// makes the whole request count as refused, while an empty grantResults array leaves
		// granted true.
		if (requestCode == 113 && permissionRequest != null) {
			boolean granted = true;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) granted = false;
			}
			permissionRequest.setPermissionsGranted(granted);
		}
	}
}
