/*
 * Holds the root and three child views of one screen layout, resolved once so callers use fields
 * instead of repeated lookups. inflate creates the tree, optionally adds it to a parent, then
 * delegates to bind. bind checks ALyt, my_actionbar and viewPager in that order and throws on the
 * first missing one. Fields are final and set only by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.res.AppId;
import app.res.AppLayout;

/** View binding implementation for the {@code dit_gallery_my_photo_act} layout resource. */
public final class GalleryMyPhotoBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout aLyt;

    @NonNull
    public final Toolbar myActionbar;

    @NonNull
    public final ViewPager viewPager;

    private GalleryMyPhotoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout aLyt,
            @NonNull Toolbar myActionbar, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.aLyt = aLyt;
        this.myActionbar = myActionbar;
        this.viewPager = viewPager;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static GalleryMyPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryMyPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false. A given parent only shapes the root's
        // layout params, and attaching happens below, so bind always receives the new root itself.
        View root = inflater.inflate(AppLayout.dit_gallery_my_photo_act, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryMyPhotoBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        // missingId is updated before each search, so the first absent view is the one named in
        // the exception and later views are not searched.
        missingId: {
            id = AppId.ALyt;
            missingId = "ALyt";
            // The resource is ALyt but the field is aLyt; the exception text keeps the resource
            // spelling, ALyt.
            LinearLayout aLyt = rootView.findViewById(id);
            if (aLyt == null) {
                break missingId;
            }

            id = AppId.my_actionbar;
            missingId = "myActionbar";
            Toolbar myActionbar = rootView.findViewById(id);
            if (myActionbar == null) {
                break missingId;
            }

            id = AppId.viewPager;
            missingId = "viewPager";
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when the given root is not a RelativeLayout.
            return new GalleryMyPhotoBinding((RelativeLayout) rootView, aLyt, myActionbar, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
