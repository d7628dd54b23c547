/*
 * Builds a progress dialog in code that cannot be cancelled. Its show() starts a Glide bitmap load
 * of url and reports to the callback. The setters must be called before show(), because show()
 * calls the callback at once and a null callback throws. On success the callback gets onShareImage
 * and then onDownloadFinished, and on failure it gets only onDownloadFinished. Both calls pass
 * fileName, and the dialog is dismissed after them.
 */
package lib.kit.gallery.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the download of one image and hands the image to the callback. The dialog closes when the
 * download ends, whether it worked or not.
 */
public class ShareDialog extends Dialog {

    private final Activity activity;
    private String fileName;
    private String url;
    private ShareCallback callback;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Back presses and outside taps cannot close the dialog; only the load result dismisses
        // it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(activity));
        TextView textView = new TextView(activity);
        textView.setText("Downloading…");
        textView.setPadding(32, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
        callback.onDownloadStarted(fileName);
        // Glide.with(activity) ties the load to the activity's lifecycle.
        Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onShareImage(fileName, resource);
                callback.onDownloadFinished(fileName);
                dismiss();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onDownloadFinished(fileName);
                dismiss();
            }

            // The target keeps no bitmap, so there is nothing to release when Glide clears it.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
