/*
 * Runs a photo-frame editor: a frame image fills the canvas view, the user's photo is drawn over
 * it as an overlay, and a tiled border image and any number of image or text sticker views are
 * stacked above them inside one FrameLayout. Tool buttons fill one horizontal option list by
 * branch (Frames, Borders or Stickers), and picks from that list, the folder gallery, the pica
 * browser or the text editor arrive through onPicaItemClick and onActivityResult. Saving captures
 * the canvas layout as a bitmap and then opens a preview. Permission requests share one listener
 * field that onRequestPermissionsResult reports to.
 */
package com.bravono.cupphotoframes.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.util.GalleryConstants;
import app.gallery.util.MediaStoreUtils;
import app.core.pica.data.adapter.PicaAdapter;
import app.frames.FrameUtils;
import app.model.Frame;
import app.model.PicaItem;
import app.viewmodel.FrameViewModel;
import app.request.PicaSaveRequest;
import app.core.sticker.DrawableSticker;
import app.core.sticker.Sticker;
import app.core.sticker.StickerView;
import app.core.sticker.TextSticker;
import app.ui.base.AbstractBooleanListener;
import app.ui.base.BooleanListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bravono.cupphotoframes.R;
import com.bravono.cupphotoframes.helper.AppUtils;
import com.bravono.cupphotoframes.helper.Permissions;
import com.bravono.cupphotoframes.helper.TransformImageView;
import com.bravono.cupphotoframes.pica.db.PicaDbHelper;
import com.bravono.cupphotoframes.pica.view.PicaActivity;
import com.bravono.ditfx.ditgallery.activities.FolderActivity;
import com.bravono.dittxt.DitText;
import com.bravono.dittxt.DitTextConfig;
import com.bravono.dittxt.DitTextPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click listener for the tool buttons, the sticker listener for every StickerView it
 * creates and the item listener for the option adapter, so all three event streams land in the
 * methods below and share the fields here.
 */
public class Er extends AppCompatActivity implements View.OnClickListener
        , StickerView.OnStickerListener, PicaAdapter.PicaAdapterListener {

    /**
     * Request codes must stay distinct so onActivityResult and onRequestPermissionsResult can tell
     * flows apart. GALLERY_ACTION_RETURN_PHOTO is only sent as the gallery's action code extra,
     * never used as a request code here.
     */
    private static final int RC_ADD_TEXT = 7001,
            RC_PERMISSION = 7002,
            GALLERY_ACTION_RETURN_PHOTO = 501,
            RC_APP_PERMS_OPEN_APP_SETTINGS = 7000,
            RC_OPEN_PHOTO_CHANGE = 7003,
            RC_OPEN_PHOTO_GALLERY = 7004,
            RC_OPEN_BORDER_PHOTO_GALLERY = 7005,
            RC_PICA = 7006;
    /**
     * Static, so sticker view ids keep rising across every instance of this activity in the
     * process: the first sticker gets 1550 and the next 1551. Selection, removal and text editing
     * all find a view in stickerViews by this id.
     */
    private static int nextViewId = 1550;
    /**
     * photoPath is the overlay image path from the launch intent or the last photo-change pick.
     * outputFileName is set by saveImage, and the save observer matches results against it, so
     * results for any other file name are ignored.
     */
    private String photoPath, outputFileName;
    private CoordinatorLayout rootLayout;
    private TransformImageView canvasView;
    private FrameLayout canvasLayout;
    private RelativeLayout progressLayout;
    private ImageView progressImage, borderImage;
    private LinearLayout addPhotoTip;
    private PicaDbHelper frameDb;
    private PicaAdapter optionAdapter;
    private TextView branchLabel;
    private Spinner borderSizeSpinner;
    /**
     * Last border passed to applyBorder, either an Integer drawable resource id or a String path.
     * The size spinner reapplies it on change, and picking the no-border tile sets it to null so
     * the spinner stops redrawing.
     */
    private Object selectedBorder;
    /**
     * Holds the listener for the latest permission request and is replaced by each request from
     * requestSaveAccess or openFolderForResult. onRequestPermissionsResult reports only to this
     * field, so a newer request overwrites the handler of an older pending one.
     */
    private BooleanListener permissionHandler;

    /**
     * Every sticker view added to the canvas, in creation order. The loops below find a view by
     * comparing getId with the sticker id passed by the StickerView callbacks.
     */
    private ArrayList<StickerView> stickerViews = new ArrayList<>();


    /**
     * Decides what loadBranchItems lists and how onPicaItemClick treats a tap. The values set here
     * are Frames, Borders and Stickers; the switch in onPicaItemClick compares them
     * case-sensitively, while the other checks ignore case.
     */
    private String currentBranch = "Frames";
    private RecyclerView picaRecycler;

    private FrameViewModel saveViewModel;
    /**
     * Set by the save and share buttons before saving, and read by openPhotoPreview to decide
     * whether to add the share extra.
     */
    private boolean shareAfterSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_er);

        AppUtils.initAds(this);

        // Order matters: initViews creates canvasView and the other views that handleIntent's
        // loads use, and observeSaveResult attaches the view model observer before any save can
        // post results.
        initDatabase();
        initViews();
        observeSaveResult();
        handleIntent(getIntent());
    }

    private void initDatabase() {
        frameDb = new PicaDbHelper(this);
    }

    /**
     * Handles results of saveViewModel.saveBitmap, which saveImage uses below Android 10. A result
     * counts only when its file name equals outputFileName, ignoring case. LOADING shows the
     * spinner, and SUCCESS with a file scans it into the media store and opens the preview with
     * its absolute path. ERROR, or SUCCESS without a file, hides the spinner and shows the generic
     * error toast.
     */
    private void observeSaveResult() {
        saveViewModel = new ViewModelProvider(this).get(FrameViewModel.class);
        saveViewModel.getDownloads().observe(this, result -> {
            if (outputFileName != null && result != null && result.getData() != null) {
                if (result.getData().getFileName().equalsIgnoreCase(outputFileName)) {
                    PicaSaveRequest saveData = result.getData();
                    switch (result.getStatus()) {
                        case SUCCESS:
                            hideProgress();
                            if (saveData.getFile() != null) {
                                MediaStoreUtils.scanMediaFile(this, saveData.getFile());
                                openPhotoPreview(saveData.getFile().getAbsolutePath());
                            } else {
                                Toast.makeText(this, getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case ERROR:
                            hideProgress();
                            Toast.makeText(this, getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
                            break;
                        case LOADING:
                            showProgress();
                            break;
                    }
                }
            }
        });
    }


    /**
     * Builds the editor view tree. The canvas FrameLayout gets canvasView first and borderImage
     * second, so the border draws over the frame and photo; sticker views added later draw above
     * both.
     */
    private void initViews() {
        optionAdapter = new PicaAdapter(this);
        optionAdapter.setItemAnimation(AnimationUtils.loadAnimation(this, R.anim.anim1));

        rootLayout = findViewById(R.id.root);
        progressLayout = findViewById(R.id.my_progress);
        progressImage = progressLayout.findViewById(R.id.my_progressIV);
        canvasLayout = findViewById(R.id.canvas);
        picaRecycler = findViewById(R.id.picaRc);
        picaRecycler.setAdapter(optionAdapter);
        branchLabel = findViewById(R.id.picaBranchTextView);
        // A one-span grid laid out horizontally acts as a single scrolling row of options.
        picaRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        picaRecycler.setHasFixedSize(true);


        borderImage = new ImageView(this);

        LinearLayout toolStk = findViewById(R.id.editor_tool2);
        toolStk.findViewById(R.id.action_photo_change).setOnClickListener(this);
        toolStk.findViewById(R.id.action_add_my_text).setOnClickListener(this);

        LinearLayout bottomMenu = findViewById(R.id.editor_tool);
        bottomMenu.findViewById(R.id.action_save).setOnClickListener(this);
        bottomMenu.findViewById(R.id.action_share).setOnClickListener(this);
        bottomMenu.findViewById(R.id.action_sticker).setOnClickListener(this);
        bottomMenu.findViewById(R.id.action_img_border).setOnClickListener(this);
        bottomMenu.findViewById(R.id.action_frames).setOnClickListener(this);

        canvasView = new TransformImageView(this);
        canvasLayout.addView(canvasView);
        canvasLayout.addView(borderImage);

        addPhotoTip = findViewById(R.id.addPhotoTip);

        // Posted so it runs after the first layout pass, forcing the root to measure and redraw
        // once the views added above are attached.
        rootLayout.post(() -> {
            rootLayout.invalidate();
            rootLayout.requestLayout();
            rootLayout.postInvalidate();
        });

        borderSizeSpinner = findViewById(R.id.borderSizeSpinner);
        // Changing the size redraws the current border at the new size. With no border selected
        // the change is ignored, and the new position is used when a border is next picked.
        borderSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (selectedBorder != null) {
                    applyBorder(selectedBorder, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Entry point for save and share. Every sticker view is first made inactive with its border
     * hidden, so the capture taken in saveImage holds no selection state. Then, from Android 6,
     * the permissions in Permissions.permissions must already be held, or be granted through the
     * handler, before saveImage runs.
     */
    private void requestSaveAccess() {

        for (int i = 0; i < stickerViews.size(); i++) {
            stickerViews.get(i).setActive(false);
            stickerViews.get(i).setShowBorder(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!app.util.AppUtils.hasPermissions(this, Permissions.permissions)) {
                // saveImage runs only after onRequestPermissionsResult reports every permission
                // granted and calls setPermissionsGranted(true). A denial hides the progress shown
                // by the tap.
                this.permissionHandler = new AbstractBooleanListener(this, Permissions.permissions, RC_PERMISSION) {
                    @Override
                    public void setPermissionsGranted(boolean granted) {
                        super.setPermissionsGranted(granted);
                        if (granted) {
                            saveImage();
                        } else {
                            hideProgress();
                            Toast.makeText(Er.this, "Permission denied", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
            } else {
                saveImage();
            }
        } else {
            saveImage();
        }
    }

    /**
     * Captures canvasLayout as one bitmap, so the file holds the background, the overlay photo,
     * the border and every sticker view as drawn. The file name is Pic_ plus the current timestamp
     * plus .png.
     */
    private void saveImage() {
        outputFileName = "Pic_" + app.util.AppUtils.currentTimestamp() + ".png";
        Bitmap bitmap = app.util.AppUtils.captureView(canvasLayout);


        // From Android 10 the bitmap is written within this call through the content resolver, and
        // the preview opens with the returned content Uri; a null Uri means the write failed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showProgress();
            Uri uri = MediaStoreUtils.saveBitmapToGallery(getContentResolver(), bitmap, outputFileName, "CupPhotoFrames");
            hideProgress();
            if (uri != null) {
                openPhotoPreview(uri.toString());

            } else {
                Toast.makeText(this, getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no app folder nothing is saved, and the progress shown by the tap is hidden.
            File folder = com.bravono.cupphotoframes.helper.AppUtils.getAppFolder();
            if (folder != null) {
                PicaSaveRequest saveData = new PicaSaveRequest(outputFileName, folder, bitmap, null);
                // Below Android 10 saving continues through the view model, which posts LOADING,
                // SUCCESS or ERROR for this file name; observeSaveResult then opens the preview
                // with the file path.
                saveViewModel.saveBitmap(saveData);
            } else {
                hideProgress();
                Toast.makeText(this, getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the animated add-photo hint while canvasView has no overlay bitmap, and hides it and
     * stops its animation once a photo is set. Called after every overlay or background load.
     */
    private void updateAddPhotoTip() {
        if (addPhotoTip != null) {
            if (canvasView.getOverlayBM() != null) {
                addPhotoTip.clearAnimation();
                addPhotoTip.setVisibility(View.GONE);
            } else {
                addPhotoTip.setVisibility(View.VISIBLE);
                addPhotoTip.startAnimation(AnimationUtils.loadAnimation(this, R.anim.sliding_it));
            }

        }
    }

    /**
     * Starts the spinner only when it is not already visible, so repeated calls during one save or
     * load do not restart its rotation. hideProgress, by contrast, always stops and hides it.
     */
    private void showProgress() {
        if (progressLayout != null) {
            if (progressLayout.getVisibility() != View.VISIBLE) {
                progressLayout.setVisibility(View.VISIBLE);
                progressImage.clearAnimation();
                progressImage.startAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.rotate_2));
            }
        }
    }

    private void hideProgress() {
        if (progressLayout != null) {
            progressImage.clearAnimation();
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        onToolSelected(v);
    }

    /**
     * Loads photoPath as a bitmap and sets it as the canvas overlay. Both memory and disk caches
     * are skipped, so a new file at a path used before is read fresh. A failed load keeps any
     * earlier overlay and shows a toast.
     */
    private void loadPhotoOverlay() {
        RequestBuilder photoRequest = Glide
                .with(getApplicationContext())
                .asBitmap()
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                );

        photoRequest.load(photoPath);

        photoRequest.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                canvasView.setOverlayBM(resource);
                updateAddPhotoTip();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Toast.makeText(Er.this, "Failed to load the image", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);

            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }


    /**
     * Plays the press animation on the tapped button and runs its action only when the animation
     * ends, so every tool action waits for the animation to finish.
     */
    private void onToolSelected(final View view) {
        view.clearAnimation();
        Animation animPress = AnimationUtils.loadAnimation(this, R.anim.anim1);
        view.startAnimation(animPress);
        animPress.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Frames, Stickers and Borders toggle the option panel. Text opens the text editor
                // with a banner id extra, and photo change opens the gallery. Save and share both
                // show progress and take the same save path, differing only in shareAfterSave.
                switch (view.getId()) {
                    case R.id.action_frames:
                    case R.id.action_sticker:
                    case R.id.action_img_border:
                        showBranch(view);
                        break;
                    case R.id.action_add_my_text:
                        Intent editorIntent = new Intent(Er.this, DitText.class);
                        editorIntent.putExtra("dit_txt_ad_mob_banner_id", getResources().getString(R.string.adm_bnr_k));
                        startActivityForResult(editorIntent, RC_ADD_TEXT);
                        break;
                    case R.id.action_photo_change:

                        openFolderForResult(RC_OPEN_PHOTO_CHANGE);
                        break;
                    case R.id.action_save:
                        shareAfterSave = false;
                        showProgress();
                        requestSaveAccess();
                        break;
                    case R.id.action_share:
                        shareAfterSave = true;
                        showProgress();
                        requestSaveAccess();
                        break;

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * Tapping the button of the branch already shown hides the panel. Any other branch button
     * switches currentBranch, reloads the list and animates the label, the list and, for Borders
     * only, the size spinner into view. For example, with Frames open, Borders switches the panel
     * to borders, and a second Borders tap hides it.
     */
    private void showBranch(View view) {
        switch (view.getId()) {
            case R.id.action_frames:
                if (picaRecycler.getVisibility() == View.VISIBLE && currentBranch.equalsIgnoreCase("Frames")) {
                    hideBranchPanel();
                    return;
                }
                currentBranch = "Frames";
                break;
            case R.id.action_img_border:
                if (picaRecycler.getVisibility() == View.VISIBLE && currentBranch.equalsIgnoreCase("Borders")) {
                    hideBranchPanel();
                    return;
                }
                currentBranch = "Borders";
                break;
            case R.id.action_sticker:
                if (picaRecycler.getVisibility() == View.VISIBLE && currentBranch.equalsIgnoreCase("Stickers")) {
                    hideBranchPanel();
                    return;
                }
                currentBranch = "Stickers";
                break;
        }

        loadBranchItems();
        // Update UI
        branchLabel.setText(currentBranch);
        branchLabel.setVisibility(View.VISIBLE);
        branchLabel.clearAnimation();
        Animation animShow = AnimationUtils.loadAnimation(this, R.anim.teft_to_right_animation_1);
        branchLabel.startAnimation(animShow);
        if (currentBranch.equalsIgnoreCase("Borders")) {
            borderSizeSpinner.setVisibility(View.VISIBLE);
            borderSizeSpinner.clearAnimation();
            borderSizeSpinner.startAnimation(animShow);
        } else {
            borderSizeSpinner.clearAnimation();
            borderSizeSpinner.setVisibility(View.GONE);
        }
        picaRecycler.clearAnimation();
        picaRecycler.setVisibility(View.VISIBLE);
        picaRecycler.startAnimation(AnimationUtils.loadAnimation(Er.this,
                R.anim.right_to_left_animation_0));
    }


    /**
     * Builds the option list in a fixed order: the branch's leading action tiles, the photo-list
     * tile, the built-in items for the branch, then stored items whose cached file exists. Borders
     * gives no-border, add-image, photo-list and so on; Stickers starts at add-image and Frames at
     * photo-list. onPicaItemClick tells the action tiles apart by these drawable ids.
     */
    private void loadBranchItems() {
        List<Object> dataItems = new ArrayList<>();

        if (currentBranch.equalsIgnoreCase("Stickers")) {
            dataItems.add(new Frame(R.drawable.ic_add_my_image));
        } else if (currentBranch.equalsIgnoreCase("Borders")) {
            dataItems.add(new Frame(R.drawable.img_border_0));
            dataItems.add(new Frame(R.drawable.ic_add_my_image));
        }

        dataItems.add(new Frame(R.drawable.ic_photo_list));
        dataItems.addAll(Arrays.asList(FrameUtils.getFrameList(currentBranch)));

        // Stored items of this branch whose files are present locally
        ArrayList<PicaItem> newItems = new ArrayList<>();
        List<PicaItem> downloads = frameDb.queryByBranch(currentBranch);

        for (int i = 0; i < downloads.size(); i++) {
            PicaItem picaItem = downloads.get(i);

            File stickerFile = FrameUtils.getCachedFile(this, currentBranch,
                    FrameUtils.getFileName(picaItem));
            // A null file means no cached copy, so the item is left out. Kept items are marked
            // downloaded with their local path, which the Borders and Stickers taps require.
            if (stickerFile != null) {
                picaItem.setLoading(false);
                picaItem.setNewLabel(false);
                picaItem.setDownloaded(true);
                picaItem.setLocalPath(stickerFile.getPath());
                newItems.add(picaItem);
            }
        }

        dataItems.addAll(newItems);
        if (optionAdapter != null) {
            optionAdapter.setItems(dataItems);
        }
    }

    /**
     * Animates the label and spinner out with one shared animation and the list with another,
     * setting each to GONE only when its animation ends. If building the animations throws, the
     * list is hidden at once.
     */
    private void hideBranchPanel() {
        try {
            branchLabel.clearAnimation();
            borderSizeSpinner.clearAnimation();
            Animation animHide = AnimationUtils.loadAnimation(Er.this, R.anim.right_to_left_animation_1);
            animHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    branchLabel.setVisibility(View.GONE);
                    borderSizeSpinner.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            branchLabel.startAnimation(animHide);
            borderSizeSpinner.startAnimation(animHide);
            picaRecycler.clearAnimation();
            Animation animListHide = AnimationUtils.loadAnimation(Er.this, R.anim.teft_to_right_animation_0);
            picaRecycler.startAnimation(animListHide);
            animListHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    picaRecycler.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            picaRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Interprets a tap by currentBranch. Tiles whose drawable id is one of the action icons open
     * the gallery or the pica browser 350 ms later on the main looper. Any other Frame, or a
     * downloaded PicaItem, is applied at once as background, border or sticker.
     */
    @Override
    public void onPicaItemClick(Object item, final int position) {
        switch (currentBranch) {
            case "Frames":
                // In Frames, anything but the photo-list tile is loaded as the background,
                // including a PicaItem whether or not it is downloaded.
                if (!(item instanceof Frame) || ((Frame) item).getResId() != R.drawable.ic_photo_list) {
                    loadCanvasBackground(item);
                } else {
                    // Opens the pica browser for this branch with ads on; its pick returns as
                    // RC_PICA. Borders and Stickers open it with ads off and a span count of 3.
                    new Handler(getMainLooper()).postDelayed(() -> runOnUiThread(() -> {
                        Intent intent = new Intent(Er.this, PicaActivity.class);
                        intent.putExtra("pica_branch", currentBranch);
                        intent.putExtra("is_act_for_result", true);
                        intent.putExtra("show_ads", true);
                        startActivityForResult(intent, RC_PICA);
                    }), 350);
                }
                break;
            case "Borders":
                // Frame tiles become their Integer resource id and downloaded PicaItems their path
                // before applyBorder, which accepts either. Tapping a PicaItem that is not
                // downloaded does nothing.
                Object borderModelAsObj = null;
                if (item instanceof Frame) {
                    // The no-border tile clears the image and selectedBorder, so later spinner
                    // changes do nothing until another border is chosen.
                    if (((Frame) item).getResId() == R.drawable.img_border_0) {
                        borderImage.setImageBitmap(null);
                        selectedBorder = null;
                    } else if (((Frame) item).getResId() == R.drawable.ic_add_my_image) {
                        new Handler(getMainLooper()).postDelayed(() -> runOnUiThread(() -> openFolderForResult(RC_OPEN_BORDER_PHOTO_GALLERY)), 350);

                    } else if (((Frame) item).getResId() == R.drawable.ic_photo_list) {
                        new Handler(getMainLooper()).postDelayed(() -> runOnUiThread(() -> {
                            Intent intent = new Intent(Er.this, PicaActivity.class);
                            intent.putExtra("pica_branch", currentBranch);
                            intent.putExtra("is_act_for_result", true);
                            intent.putExtra("show_ads", false);
                            intent.putExtra("SPAN_COUNT", 3);
                            startActivityForResult(intent, RC_PICA);
                        }), 350);
                    } else {
                        borderModelAsObj = ((Frame) item).getResId();
                        applyBorder(borderModelAsObj, borderSizeSpinner.getSelectedItemPosition());
                    }

                } else if (item instanceof PicaItem) {
                    if (((PicaItem) item).isDownloaded()) {
                        borderModelAsObj = ((PicaItem) item).getPath();
                        applyBorder(borderModelAsObj, borderSizeSpinner.getSelectedItemPosition());
                    }
                }


                break;
            case "Stickers":

                // A built-in sticker Frame goes to addStickerItem, which turns it into its
                // resource id. The add-image and photo-list tiles open the gallery or the pica
                // browser instead.
                if (item instanceof Frame) {
                    if (((Frame) item).getResId() == R.drawable.ic_add_my_image) {
                        new Handler(getMainLooper()).postDelayed(() -> runOnUiThread(() -> openFolderForResult(RC_OPEN_PHOTO_GALLERY)), 350);

                    } else if (((Frame) item).getResId() == R.drawable.ic_photo_list) {
                        new Handler(getMainLooper()).postDelayed(() -> runOnUiThread(() -> {
                            Intent intent = new Intent(Er.this, PicaActivity.class);
                            intent.putExtra("SPAN_COUNT", 3);
                            intent.putExtra("pica_branch", currentBranch);
                            intent.putExtra("is_act_for_result", true);
                            intent.putExtra("show_ads", false);
                            startActivityForResult(intent, RC_PICA);
                        }), 350);
                    } else {
                        addStickerItem(item);
                    }
                } else if (item instanceof PicaItem) {
                    if (((PicaItem) item).isDownloaded()) {
                        addStickerItem(item);
                    }
                }
                break;
        }

    }


    /**
     * Stores the border so the size spinner can redraw it, then draws the tiled bitmap on the next
     * pre-draw pass of canvasLayout, once the layout has been measured.
     */
    private void applyBorder(Object item, int sizePos) {
        selectedBorder = item;
        // Tiles across the canvas by spinner position: more tiles make a thinner border
        int borderSize = 50;

        // Spinner position to tiles across: 1 → 40, 2 → 30, 3 → 20, 4 → 10. Position 0 or any
        // other value keeps 50.
        switch (sizePos) {
            case 1:
                borderSize = 40;
                break;
            case 2:
                borderSize = 30;
                break;
            case 3:
                borderSize = 20;
                break;
            case 4:
                borderSize = 10;
                break;
        }

        // Copied into a final local so the listener below can read it.
        final int tilesAcross = borderSize;
        ViewTreeObserver vto = canvasLayout.getViewTreeObserver();
        // The listener removes itself on its first call, so the tiling runs once per applyBorder
        // call, and returning true lets that draw go ahead. A null bitmap from tileBorder keeps
        // the previous border shown.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver obs = canvasLayout.getViewTreeObserver();
                if (obs.isAlive()) {
                    obs.removeOnPreDrawListener(this);
                }
                Bitmap tiledBorderBM = com.bravono.cupphotoframes.helper.AppUtils
                        .tileBorder(Er.this, item, canvasLayout, tilesAcross);
                if (tiledBorderBM != null) {
                    borderImage.setImageBitmap(tiledBorderBM);
                }
                return true;

            }
        });
    }

    /**
     * Picks the starting background and overlay from the launch extras. The background defaults to
     * frame_000 and changes only when pica_branch is Frames, in any case, and MyPicaRes is
     * present. The overlay loads only when a _photo_path extra exists; otherwise the add-photo tip
     * shows once the background loads.
     */
    private void handleIntent(Intent intent) {
        Object backIndex = R.drawable.frame_000;

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {

                String branch = extras.getString("pica_branch", "");

                if (branch.equalsIgnoreCase("Frames") && extras.get("MyPicaRes") != null) {
                    backIndex = extras.get("MyPicaRes");
                }

                // The extra must be a String or absent, since it is cast directly.
                photoPath = (String) intent.getExtras().get("_photo_path");
            }
        }

        loadCanvasBackground(backIndex);
        if (photoPath != null) {
            loadPhotoOverlay();
        }
    }


    /**
     * Adds one image sticker view to the canvas. A downloaded PicaItem with a path becomes its
     * path and a Frame its resource id. A String is loaded with Glide at 200 by 200, as a File
     * when isFileUri accepts it, and an Integer is used directly as a drawable. Anything else,
     * such as a PicaItem not yet downloaded, shows the error toast.
     */
    private void addStickerItem(Object item) {

        try {

            if (item instanceof PicaItem) {
                if (((PicaItem) item).isDownloaded() && ((PicaItem) item).getPath() != null) {
                    item = ((PicaItem) item).getPath();
                }
            } else if (item instanceof Frame) {
                item = ((Frame) item).getResId();
            }

            if (item instanceof String) {
                if (com.bravono.cupphotoframes.helper.AppUtils
                        .isFileUri((String) item)) {
                    item = new File((String) item);
                }
                // The view is added only when Glide delivers the drawable, so a failed load adds
                // nothing and shows no message.
                Glide
                        .with(this)
                        .load(item)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).override(200, 200))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                DrawableSticker imgSticker = new DrawableSticker(resource);
                                StickerView stkView = new StickerView(Er.this);
                                // Each view gets the next id and joins stickerViews, so later
                                // sticker callbacks can locate it by that id.
                                stkView.setId(nextViewId);
                                stkView.setOnStickerListener(Er.this);
                                stkView.addSticker(imgSticker);
                                canvasLayout.addView(stkView);
                                stickerViews.add(stkView);
                                nextViewId += 1;
                                stkView.startAnimation(AnimationUtils.loadAnimation(Er.this, R.anim.anim_2));
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
            } else if (item instanceof Integer) {
                Drawable drawable = ContextCompat.getDrawable(this, (Integer) item);
                DrawableSticker stkDrawable = new DrawableSticker(drawable);
                StickerView stkView = new StickerView(this);
                stkView.setId(nextViewId);
                stkView.setOnStickerListener(this);
                stkView.addSticker(stkDrawable);
                canvasLayout.addView(stkView);
                stickerViews.add(stkView);
                nextViewId += 1;
                stkView.startAnimation(AnimationUtils.loadAnimation(Er.this, R.anim.anim_2));
            } else {
                Toast.makeText(this, getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
            Toast.makeText(this, getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a text sticker styled from the text editor's saved preferences and adds it in its own
     * sticker view, registered the same way as image stickers. Any exception while styling or
     * adding shows the error toast.
     */
    private void addTextSticker(String myText) {

        try {
            Typeface typeface = Typeface.DEFAULT;
            // A stored font of -1 keeps the default typeface; any other value is used as a font
            // resource id.
            if (DitTextPrefs.getFont(this) != -1) {
                typeface = ResourcesCompat.getFont(this, DitTextPrefs.getFont(this));
            }

            TextSticker textStk = new TextSticker(this);
            textStk.setText(myText);
            textStk.setTextColor(DitTextPrefs.getColor(this));
            // Size = sizeMin + stored step × sizeStep. For example, a stored step
            // of 3 gives MIN + 3 × STEP. Alpha below follows the same pattern, and the shadow
            // offsets use a step of 1.
            textStk.setTextSize(DitTextConfig.sizeMin + DitTextPrefs.getTextSize(this)
                    * DitTextConfig.sizeStep);
            textStk.setTypeface(typeface);
            textStk.resizeText();
            textStk.setAlpha(DitTextConfig.opacityMin + DitTextPrefs.getAlpha(this)
                    * DitTextConfig.opacityStep);
            textStk.setShadowRadius(DitTextPrefs.getShadowR(this));
            textStk.setShadowColor(DitTextPrefs.getShadowColor(this));
            textStk.setShadowDx(DitTextConfig.shadowDxMin + DitTextPrefs.getShadowDx(this) * 1);
            textStk.setShadowDy(DitTextConfig.shadowDyMin + DitTextPrefs.getShadowDy(this) * 1);

            StickerView stkView = new StickerView(this);
            stkView.setId(nextViewId);
            stkView.setOnStickerListener(Er.this);
            stkView.addSticker(textStk);
            canvasLayout.addView(stkView);
            stickerViews.add(stkView);
            nextViewId += 1;
            stkView.animateIn();
        } catch (Exception ign) {
            Toast.makeText(this, "" + getResources().getString(R.string.something_wrong_dialog),
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStickerAdded(Sticker sticker) {

    }

    /**
     * Makes the view whose id matches the only active, bordered one and redraws every view; an id
     * of -1 changes nothing. For example, selecting the view with id 1551 deactivates 1550 and
     * 1552.
     */
    @Override
    public void onStickerSelected(Sticker sticker, int stkId) {
        if (stkId != -1) {

            try {
                for (int i = 0; i < stickerViews.size(); i++) {
                    boolean isCurrent = stickerViews.get(i).getId() == stkId;
                    stickerViews.get(i).setActive(isCurrent);
                    stickerViews.get(i).setShowBorder(isCurrent);
                    stickerViews.get(i).invalidate();

                }
            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public void onStickerClicked(Sticker sticker) {

    }

    @Override
    public void onStickerRemoved(Sticker sticker, int stkId) {
        for (int i = 0; i < stickerViews.size(); i++) {
            if (stickerViews.get(i).getId() == stkId) {
                canvasLayout.removeView(stickerViews.get(i));
                break;
            }
        }
    }

    @Override
    public void onStickerDragged(Sticker sticker) {

    }

    @Override
    public void onStickerScaled(Sticker sticker, int stkId) {

    }

    @Override
    public void onStickerFlipped(Sticker sticker) {

    }

    /**
     * Reopens the text editor for the text sticker in the matching view, passing its trimmed text
     * and view id. The RC_ADD_TEXT result then removes that view and adds a new sticker with the
     * edited text, so editing replaces the view. If the current sticker is not a TextSticker, the
     * cast throws and the request is dropped without a message.
     */
    @Override
    public void onStickerEditRequested(Sticker sticker, int stkId) {

        int idx = -1;
        for (int i = 0; i < stickerViews.size(); i++) {
            if (stickerViews.get(i).getId() == stkId) {
                idx = i;
                break;
            }
        }

        if (idx != -1) {
            try {
                Intent textEditorIntent = new Intent(Er.this, DitText.class);
                TextSticker txtSticker = (TextSticker) stickerViews.get(idx).getCurrentSticker();
                if (txtSticker != null && txtSticker.getText() != null) {
                    textEditorIntent.putExtra("dit_txt_my_txt", txtSticker.getText().trim());
                }
                textEditorIntent.putExtra("dit_txt_my_text_stk_id", stickerViews.get(idx).getId());
                startActivityForResult(textEditorIntent, RC_ADD_TEXT);
            } catch (Exception ignored) {

            }
        } else {
            // No view carries that id, so only a short toast is shown.
            Toast.makeText(this, "A O...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStickerMoved(Sticker sticker) {

    }


    /**
     * Opens the folder gallery asking it to return a photo. requestCode is carried through so
     * onActivityResult knows whether the pick replaces the overlay, becomes a sticker or becomes a
     * border. Below Android 6, or with the gallery permissions held, it opens at once. Otherwise
     * it opens only after a grant is reported, and a denial does nothing further here.
     */
    private void openFolderForResult(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!app.util.AppUtils.hasPermissions(this, GalleryConstants.requiredPermissions)) {
                permissionHandler = new AbstractBooleanListener(this,
                        GalleryConstants.requiredPermissions, RC_PERMISSION) {
                    @Override
                    public void setPermissionsGranted(boolean granted) {
                        super.setPermissionsGranted(granted);
                        if (granted) {
                            Intent intent = new Intent(Er.this, FolderActivity.class);
                            intent.putExtra(GalleryConstants.galleryIntentAction, GALLERY_ACTION_RETURN_PHOTO);
                            startActivityForResult(intent, requestCode);
                        }
                    }
                };
            } else {
                Intent intent = new Intent(this, FolderActivity.class);
                intent.putExtra(GalleryConstants.galleryIntentAction, GALLERY_ACTION_RETURN_PHOTO);
                startActivityForResult(intent, requestCode);
            }
        } else {
            Intent intent = new Intent(this, FolderActivity.class);
            intent.putExtra(GalleryConstants.galleryIntentAction, GALLERY_ACTION_RETURN_PHOTO);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Applies an item returned by the pica browser according to the branch it reports, not
     * currentBranch. It then reloads the current branch's list so a newly stored item appears, and
     * 600 ms later scrolls the list to the first entry matching the result.
     */
    private void handlePicaResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {


            String branch = bundle.getString("pica_branch");
            if (branch != null) {

                Object result = bundle.get("MyPicaRes");
                if (result != null) {

                    if (branch.equalsIgnoreCase("Stickers")) {
                        addStickerItem(result);
                    } else if (branch.equalsIgnoreCase("Borders")) {
                        applyBorderFromItem(result);
                    } else if (branch.equalsIgnoreCase("Frames")) {
                        loadCanvasBackground(result);
                    }

                    loadBranchItems();
                    // Scroll the list to the picked item once it has been refreshed
                    new Handler(getMainLooper()).postDelayed(() -> runOnUiThread(() -> {
                        List<Object> items = optionAdapter.getItems();
                        int count = items.size();
                        for (int i = 0; i < count; i++) {
                            boolean matchFound = false;
                            // PicaItems match by name, ignoring case, and Frames by resource id. A
                            // result of any other type never matches, so no scroll happens.
                            if (items.get(i) instanceof PicaItem && result instanceof PicaItem) {
                                PicaItem picaItem1 = (PicaItem) items.get(i);
                                PicaItem picaItem2 = (PicaItem) result;
                                if (picaItem1.getName().equalsIgnoreCase(picaItem2.getName())) {
                                    matchFound = true;
                                }
                            } else if (items.get(i) instanceof Frame && result instanceof Frame) {
                                Frame frame1 = (Frame) items.get(i);
                                Frame frame2 = (Frame) result;
                                if (frame1.getResId() == frame2.getResId()) {
                                    matchFound = true;
                                }
                            }

                            if (matchFound) {
                                picaRecycler.smoothScrollToPosition(i);
                                break;
                            }
                        }
                    }), 600);
                }
            }
        }
    }

    /**
     * Normalises a returned item as addStickerItem does: a downloaded PicaItem with a path becomes
     * that path and a Frame its resource id. Any other object, including a PicaItem not yet
     * downloaded, goes to applyBorder unchanged.
     */
    private void applyBorderFromItem(Object item) {
        if (item instanceof PicaItem) {
            if (((PicaItem) item).isDownloaded() && ((PicaItem) item).getPath() != null) {
                item = ((PicaItem) item).getPath();
            }
        } else if (item instanceof Frame) {
            item = ((Frame) item).getResId();
        }
        applyBorder(item, borderSizeSpinner.getSelectedItemPosition());
    }

    /**
     * Receives a content Uri string from Android 10 on, or a file path below that. The share extra
     * is added only when the save came from the share button.
     */
    private void openPhotoPreview(String uriString) {
        Intent intent = new Intent(this, PhotoAct.class);
        intent.putExtra("photo", uriString);
        if (shareAfterSave) {
            intent.putExtra("share", true);
        }
        startActivity(intent);
    }


    /**
     * Loads the frame or background into canvasView. PicaItems become their path and Frames their
     * resource id, while Integers and Strings such as the frame_000 default go straight to Glide.
     * Progress shows when loading starts and hides on success or failure, and the add-photo tip is
     * refreshed after success. Nothing happens before initViews has created canvasView.
     */
    private void loadCanvasBackground(Object item) {

        if (canvasView != null) {

            if (item instanceof PicaItem) {
                item = ((PicaItem) item).getPath();
            } else if (item instanceof Frame) {
                item = ((Frame) item).getResId();
            }

            RequestBuilder photoRequest = Glide
                    .with(getApplicationContext())
                    .asBitmap()
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.loading_1));

            photoRequest.load(item);

            photoRequest.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    canvasView.setImageBitmap(resource);
                    canvasView.requestLayout();
                    hideProgress();
                    updateAddPhotoTip();

                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    hideProgress();
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    showProgress();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
    }

    /**
     * Only RESULT_OK with data is handled, so a cancelled gallery, editor or browser leaves the
     * canvas as it was. RC_APP_PERMS_OPEN_APP_SETTINGS has no case below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {


            switch (requestCode) {

                case RC_ADD_TEXT:
                    if (data.getStringExtra("dit_txt_editor_text") != null) {
                        try {
                            // An id other than -1 means the editor was opened from
                            // onStickerEditRequested, so the old text view is removed before the
                            // new one is added; new text carries -1 and is only added. For
                            // example, editing view 1551 removes it, and the edited text gets the
                            // next id, not 1551.
                            int currTextStkId = data.getIntExtra("dit_txt_my_text_stk_id", -1);
                            if (currTextStkId != -1) {
                                int idx = -1;
                                for (int i = 0; i < stickerViews.size(); i++) {
                                    if (stickerViews.get(i).getId() == currTextStkId) {
                                        idx = i;
                                        break;
                                    }
                                }

                                if (idx != -1) {
                                    canvasLayout.removeView(stickerViews.get(idx));
                                    stickerViews.remove(idx);
                                }
                            }
                        } catch (Exception ignored) {
                        }


                        addTextSticker(data.getStringExtra("dit_txt_editor_text"));
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.something_wrong_dialog), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RC_OPEN_PHOTO_CHANGE:
                    // Replaces only the overlay photo; the background, border and stickers stay as
                    // they were.
                    if (data.getStringExtra("_photo_path") != null) {
                        photoPath = data.getStringExtra("_photo_path");
                        loadPhotoOverlay();
                    }
                    break;


                case RC_OPEN_PHOTO_GALLERY:
                    if (data.getStringExtra("_photo_path") != null) {
                        addStickerItem(data.getStringExtra("_photo_path"));
                    }
                    break;

                case RC_OPEN_BORDER_PHOTO_GALLERY:
                    // A gallery photo used as a border is stored as a String path in
                    // selectedBorder, so spinner changes retile it too.
                    String path = data.getStringExtra("_photo_path");
                    if (path != null) {
                        applyBorder(path, borderSizeSpinner.getSelectedItemPosition());
                    }
                    break;

                case RC_PICA:
                    handlePicaResult(data);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation first; only the yes button finishes the activity.
        AlertDialog.Builder exit = new AlertDialog.Builder(this);
        exit.setTitle(getResources().getString(R.string.exit_editor));
        exit.setMessage(getResources().getString(R.string.dialog_are_you_sure));
        exit.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
            //Do nothing
        });

        exit.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> finish());
        exit.show();
    }


    /**
     * Handles only RC_PERMISSION, which the save and gallery requests share. When every result is
     * granted, true goes to permissionHandler, and an empty result reports false. Any denial
     * reports false first, then shows a dialog about the first denied permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == RC_PERMISSION) {
            boolean permissionAccept;
            // -2 is only a starting value. It is replaced whenever a denial is found and is read
            // only in that case.
            int deniedPermIdx = -2;
            if (grantResults.length > 0) {
                permissionAccept = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionAccept = false;
                        deniedPermIdx = i;
                        break;
                    }
                }
            } else {
                // An interrupted request comes back empty and counts as a cancellation.
                if (permissionHandler != null) {
                    permissionHandler.setPermissionsGranted(false);
                }
                return;
            }


            if (!permissionAccept) {

                if (permissionHandler != null) {
                    permissionHandler.setPermissionsGranted(false);
                }

                String alertMessage;
                DialogInterface.OnClickListener listen;
                // When shouldShowRequestPermissionRationale returns true for that permission, the
                // dialog offers a retry that requests Permissions.permissions again. Otherwise it
                // offers the app details settings screen. The choice is passed to the handler as
                // retry chosen or settings opened.
                if (ActivityCompat
                        .shouldShowRequestPermissionRationale(this, permissions[deniedPermIdx])) {
                    alertMessage = getResources().getString(R.string.app_perms_hint_do_you_want_to_try_again);
                    listen = (dialog, which) -> {
                        boolean resp;
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            // Cancel button clicked
                            resp = false;
                        } else if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Yes button clicked.


                            resp = true;
                            app.util.AppUtils.requestPermissions(Er.this, Permissions.permissions,
                                    RC_PERMISSION);

                        } else {
                            resp = false;
                        }
                        if (permissionHandler != null) {
                            permissionHandler.setRetryChosen(resp);
                        }

                    };
                } else {
                    alertMessage = getResources().getString(R.string.app_perms_open_sett_hint);
                    listen = (dialog, which) -> {
                        boolean resp;
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            // Cancel button clicked
                            resp = false;
                        } else if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Yes button clicked.
                            Toast.makeText(Er.this, getResources().getString(R.string.app_perms_msg), Toast.LENGTH_LONG).show();
                            Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            myAppSettings.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(myAppSettings, RC_APP_PERMS_OPEN_APP_SETTINGS);
                            resp = true;
                        } else {
                            resp = false;
                        }
                        if (permissionHandler != null) {
                            permissionHandler.setSettingsOpened(resp);
                        }
                    };
                }

                AppUtils.showConfirmDialog(this, alertMessage, listen);
            } else {
                if (permissionHandler != null) {
                    permissionHandler.setPermissionsGranted(true);
                }
            }
        }
    }
}
